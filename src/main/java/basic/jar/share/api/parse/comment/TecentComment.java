package basic.jar.share.api.parse.comment;

import basic.jar.share.api.result.ShareCommentResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tencent always sends "errcode"; 0 is success and any other value is an error.
 */
public class TecentComment extends AbsWeiboComment {

	@Override
	public ShareCommentResult parseResult(String jsonResult) {
		ShareCommentResult result = new ShareCommentResult();
		result.setWeiboTag(102);
		// If parsing fails before setCode(1), the result keeps its default code from
		// ShareCommentResult.
		try {
			JSONObject temp = new JSONObject(jsonResult);
			// A missing "errcode" throws and is only logged.
			int errcode = Integer.parseInt(temp.getString("errcode"));
			result.setCode(1);
			switch (errcode) {
			case TECENT_ERRORCODE_AUTHFAIL:
				result.setCode(3);
				break;
			case TECENT_ERRORCODE_CONTENTLENGTH:
				result.setCode(8);
				break;
			case TECENT_ERRORCODE_FREQUENTLY:
				result.setCode(9);
				break;	
			case TECENT_ERRORCODE_OAUTH1:
			case TECENT_ERRORCODE_OAUTH2:
				result.setCode(4);
				break;	
			case TECENT_ERRORCODE_PARAMS:
			case TECENT_ERRORCODE_PARAMSLENGTH:
				result.setCode(7);
				break;	
			case TECENT_ERRORCODE_SUCCESS:
				result.setCode(0);
				break;	
			case TECENT_ERRORCODE_UNKNOWTOKEN:
				result.setCode(6);
				break;	
			case TECENT_ERRORCODE_TOKENTIMEOUT:
				result.setCode(5);
				break;
			// Unmapped codes stay at 1.
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
