/*
 * Base for parsers that turn a provider's raw reply response text into a ShareReplyResult. Each
 * subclass implements parseResult and maps the provider's own numeric error codes onto the shared
 * result codes, and the constants below hold those provider codes so the subclasses can switch on
 * them. TecentReply compares the TECENT codes with the "errcode" field, and SinaReply compares the
 * SINA codes with the "error_code" field. Several provider codes can map to one result code.
 */
package basic.jar.share.api.parse.reply;

import basic.jar.share.api.result.ShareReplyResult;

public abstract class AbsWeiboReply {
	protected static final int TECENT_ERRORCODE_SUCCESS = 0;
	protected static final int TECENT_ERRORCODE_AUTHFAIL = -101;
	protected static final int TECENT_ERRORCODE_UNKNOWTOKEN = 3;
	protected static final int TECENT_ERRORCODE_TOKENTIMEOUT = 4;
	protected static final int TECENT_ERRORCODE_OAUTH1 = 5;
	protected static final int TECENT_ERRORCODE_OAUTH2 = 6;
	protected static final int TECENT_ERRORCODE_PARAMS = 7;
	protected static final int TECENT_ERRORCODE_CONTENTLENGTH = 8;
	protected static final int TECENT_ERRORCODE_FREQUENTLY = 10;
	protected static final int TECENT_ERRORCODE_PARAMSLENGTH = 11;
	
	protected static final int SINA_ERRORCODE_NET1 = 10009;
	protected static final int SINA_ERRORCODE_NET2 = 10010;
	protected static final int SINA_ERRORCODE_NET3 = 10011;
	protected static final int SINA_ERRORCODE_PERMISSION  = 10014;
	protected static final int SINA_ERRORCODE_CONTENTLENGTH1 = 20012;
	protected static final int SINA_ERRORCODE_CONTENTLENGTH2 = 20013;
	protected static final int SINA_ERRORCODE_PARAMS2 = 20014;
	protected static final int SINA_ERRORCODE_FREQUENTLY = 20016;
	protected static final int SINA_ERRORCODE_REPEATCONETNT = 20019;
	protected static final int SINA_ERRORCODE_UNEXIST = 20101;
	protected static final int SINA_ERRORCODE_AUTHFAIL = 21301;
	protected static final int SINA_ERRORCODE_OAUTH = 21306;
	protected static final int SINA_ERRORCODE_PARAMS1 = 21305;
	protected static final int SINA_ERRORCODE_TOKENTIMEOUT = 21315;
	protected static final int SINA_ERRORCODE_ILLEGALTOKEN1 = 21316;
	protected static final int SINA_ERRORCODE_ILLEGALTOKEN2 = 21317;
	protected static final int SINA_ERRORCODE_ILLEGALTOKEN3 = 21501;
	protected static final int SINA_ERRORCODE_ILLEGALAPPKEY = 21611;
	
	/**
	 * Receives the raw response body. Each shown implementation catches JSONException itself and
	 * returns a result object rather than null.
	 */
	public abstract ShareReplyResult parseResult(String result);
}
