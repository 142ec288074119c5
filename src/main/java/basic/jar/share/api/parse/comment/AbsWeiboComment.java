package basic.jar.share.api.parse.comment;

import basic.jar.share.api.result.ShareCommentResult;

/**
 * Base for parsers that turn one platform's raw JSON reply to a comment post into a
 * ShareCommentResult. Codes set by the shown subclasses: 0 success, 1 default or unmapped failure,
 * 2 duplicate, 3 auth failed, 4 oauth, 5 token expired, 6 illegal token, 7 parameters, 8 content
 * length, 9 too frequent, 10 net, 11 missing post, 12 daily limit, 13 permission.
 */
public abstract class AbsWeiboComment {
	
	/**
	 * 代表新浪的返回值 判断其是否为成功 只有评论成功除外，因为新浪的评论成功返回一条评论的内容
	 */

	protected static final int SINA_ERRORCODE_CONTENTLENGTH1 = 20012;
	//msg:contentlength
	//Too long message
	
	protected static final int SINA_ERRORCODE_CONTENTLENGTH2 = 20013;
	//msg:contentlength
	//Only one way
	
	protected static final int SINA_ERRORCODE_REPEATCONETNT = 20019;
	//msg:content
	//Duplicate content
	
	protected static final int SINA_ERRORCODE_FREQUENTLY = 20016;
	//msg:frequency
	//Too frequently
	
	protected static final int SINA_ERRORCODE_NET1 = 10009;
	//net error
	
	protected static final int SINA_ERRORCODE_NET2 = 10010;
	//msg:Per UID API access rate limit
	//net error
	
	protected static final int SINA_ERRORCODE_NET3 = 10011;
	//Per IP API access rate limit
	//net error
	
	protected static final int SINA_ERRORCODE_PERMISSION = 10014;
	//msg:permission denied
	//permission
	
	protected static final int SINA_ERRORCODE_ILLEGALTOKEN1 = 21316;
	//msg:token rejected
	//not legal token  reauth
	
	protected static final int SINA_ERRORCODE_ILLEGALTOKEN2 = 21317;
	//msg:invalid parameter
	//not legal token  reauth
	
	protected static final int SINA_ERRORCODE_ILLEGALTOKEN3 = 21501;
	//msg:invalid action
	//not legal token  reauth
	
	
	protected static final int SINA_ERRORCODE_AUTHFAIL = 21301;
	//msg:authentication failed
	//auth fail
	
	protected static final int SINA_ERRORCODE_OAUTH = 21306;
	//msg:oauth failed
	//auth fail
	
	protected static final int SINA_ERRORCODE_TOKENTIMEOUT = 21315;
	//msg:token expired
	//you token haved expired
	
	
	protected static final int SINA_ERRORCODE_PARAMS1 = 21305;
	//msg:Parameter absent
	//you paramsters are absent
	
	
	protected static final int SINA_ERRORCODE_PARAMS2 = 20014;
	//Invalid paramter
	//you paramsters are absent
	
	protected static final int SINA_ERRORCODE_UNEXIST = 20101;
	//msg:weibo does not exist
	//the weibo you want is deleted
	
	protected static final int SINA_ERRORCODE_ILLEGALAPPKEY = 21611;
	//msg:hit the api rate limit for trusted clients per token per day
	//you date limited
	
	/**
	 * 代表腾讯返回值 成功与否判断标准  errcode !=0 说明有错误了
	 */
	protected static final int TECENT_ERRORCODE_SUCCESS = 0;
	
	
	/**
	 * Tencent codes 5 and 6 both map to result code 4, the same code as Sina 21306.
	 */
	protected static final int TECENT_ERRORCODE_OAUTH1 = 5;
	protected static final int TECENT_ERRORCODE_OAUTH2 = 6;
	/**
	 * Code 3 maps to result code 6 and code 4 maps to result code 5, so the two token cases stay
	 * distinct for callers.
	 */
	protected static final int TECENT_ERRORCODE_UNKNOWTOKEN = 3;
	protected static final int TECENT_ERRORCODE_TOKENTIMEOUT = 4;//3、4 是处理token的，
	/**
	 * The only negative Tencent code here; it maps to result code 3.
	 */
	protected static final int TECENT_ERRORCODE_AUTHFAIL = -101;//未认证
	
	
	/**
	 * Codes 7 and 11 both map to result code 7.
	 */
	protected static final int TECENT_ERRORCODE_PARAMS = 7;//7,11 是处理 参数的
	protected static final int TECENT_ERRORCODE_PARAMSLENGTH = 11;
	
	/**
	 * Codes 10 and 8 map to result codes 9 and 8, the same values Sina's frequency and length
	 * errors use, so callers can treat both platforms alike.
	 */
	protected static final int TECENT_ERRORCODE_FREQUENTLY = 10;//10 是处理 评论过于频繁
	protected static final int TECENT_ERRORCODE_CONTENTLENGTH = 8;//8 是处理 内容超长
	
	/**
	 * 用来将各个微博的返回值转换成为封装到 ShareCommentResult中的code
	 * @param jsonResult
	 */
	public abstract  ShareCommentResult parseResult(String jsonResult);
}
