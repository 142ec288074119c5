/*
 * Classifies a reply response by its numeric "errcode" field, where 0 means success and each
 * listed nonzero code maps to the matching shared result code.
 */
package basic.jar.share.api.parse.reply;

import basic.jar.share.api.result.ShareReplyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class TecentReply extends AbsWeiboReply {

	@Override
	public ShareReplyResult parseResult(String result) {
		ShareReplyResult srr = new ShareReplyResult();
		srr.setWeiboTag(102);
		try {
			JSONObject json = new JSONObject(result);
			int errcode = Integer.parseInt(json.getString("errcode"));
			// Failure becomes the default only once errcode has been read. Codes with no case
			// below, such as 9, keep it.
			srr.setCode(ShareReplyResult.ERROR_FAIL);
			switch (errcode) {
			case TECENT_ERRORCODE_SUCCESS:
				srr.setCode(ShareReplyResult.ERROR_SUCCESS);
				break;
			case TECENT_ERRORCODE_AUTHFAIL:
				srr.setCode(ShareReplyResult.ERROR_AUTHFAIL);
				break;
			case TECENT_ERRORCODE_UNKNOWTOKEN:
				srr.setCode(ShareReplyResult.ERROR_ILLEGALTOKEN);
				break;
			case TECENT_ERRORCODE_TOKENTIMEOUT:
				srr.setCode(ShareReplyResult.ERROR_TOKENTIMEOUT);
				break;
			// Both 5 and 6 count as an authorization error, and 7 and 11 below both count as a
			// parameter error.
			case TECENT_ERRORCODE_OAUTH1:
			case TECENT_ERRORCODE_OAUTH2:
				srr.setCode(ShareReplyResult.ERROR_AUTH);
				break;
			case TECENT_ERRORCODE_PARAMS:
			case TECENT_ERRORCODE_PARAMSLENGTH:
				srr.setCode(ShareReplyResult.ERROR_PARAMS);
				break;
			case TECENT_ERRORCODE_CONTENTLENGTH:
				srr.setCode(ShareReplyResult.ERROR_CONTENTLENGTH);
				break;
			case TECENT_ERRORCODE_FREQUENTLY:
				srr.setCode(ShareReplyResult.ERROR_FREQUENTLY);
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return srr;
	}

}
