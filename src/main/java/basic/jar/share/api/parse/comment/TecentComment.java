/*
 * Maps a Tencent comment reply to a ShareCommentResult tagged 102. It reads the "errcode" field
 * and translates it through the Tencent constants from AbsWeiboComment, where errcode 0 is the
 * only success value.
 */
package basic.jar.share.api.parse.comment;

import basic.jar.share.api.result.ShareCommentResult;

import org.json.JSONException;
import org.json.JSONObject;

public class TecentComment extends AbsWeiboComment {

	@Override
	public ShareCommentResult parseResult(String jsonResult) {
		ShareCommentResult result = new ShareCommentResult();
		result.setWeiboTag(102);
		// If parsing fails before setCode(ERROR_FAIL), the result keeps its default code from
		// ShareCommentResult.
		try {
			JSONObject json = new JSONObject(jsonResult);
			int errcode = Integer.parseInt(json.getString("errcode"));
			// ERROR_FAIL is set only after errcode has parsed, so it serves as the fallback for
			// codes the switch does not list, such as 9.
			result.setCode(ShareCommentResult.ERROR_FAIL);
			switch (errcode) {
			case TECENT_ERRORCODE_AUTHFAIL:
				result.setCode(ShareCommentResult.ERROR_AUTHFAIL);
				break;
			case TECENT_ERRORCODE_CONTENTLENGTH:
				result.setCode(ShareCommentResult.ERROR_CONTENTLENGTH);
				break;
			case TECENT_ERRORCODE_FREQUENTLY:
				result.setCode(ShareCommentResult.ERROR_FREQUENTLY);
				break;	
			case TECENT_ERRORCODE_OAUTH1:
			case TECENT_ERRORCODE_OAUTH2:
				result.setCode(ShareCommentResult.ERROR_AUTH);
				break;	
			case TECENT_ERRORCODE_PARAMS:
			case TECENT_ERRORCODE_PARAMSLENGTH:
				result.setCode(ShareCommentResult.ERROR_PARAMS);
				break;	
			// Unlike the Sina reply, success here is an explicit errcode of 0, not the presence of
			// a returned comment.
			case TECENT_ERRORCODE_SUCCESS:
				result.setCode(ShareCommentResult.ERROR_SUCCESS);
				break;	
			case TECENT_ERRORCODE_UNKNOWTOKEN:
				result.setCode(ShareCommentResult.ERROR_ILLEGALTOKEN);
				break;	
			case TECENT_ERRORCODE_TOKENTIMEOUT:
				result.setCode(ShareCommentResult.ERROR_TOKENTIMEOUT);
				break;
			// Codes with no case, for example 1 or 2, leave the result at ERROR_FAIL.
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
