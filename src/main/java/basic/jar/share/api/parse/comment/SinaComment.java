package basic.jar.share.api.parse.comment;

import basic.jar.share.api.result.ShareCommentResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sina returns the created comment itself on success, so the presence of "created_at" is the
 * success test.
 */
public class SinaComment extends AbsWeiboComment {

	@Override
	public ShareCommentResult parseResult(String jsonResult) {
		ShareCommentResult result = new ShareCommentResult();
		result.setWeiboTag(101);
		// Stays 1 for unmapped error codes and when parsing throws.
		result.setCode(1);
		try {
			JSONObject temp = new JSONObject(jsonResult);
			if(!temp.isNull("created_at")){
				result.setCode(0);
			}else{
				// Read as a string and parsed, so a numeric or quoted code both work; a
				// non-numeric value throws NumberFormatException, which the JSONException catch
				// does not handle.
				int errcode = Integer.parseInt(temp.getString("error_code"));
				switch (errcode) {
				// Three token codes share result code 6 and ask for re-authorisation.
				case SINA_ERRORCODE_ILLEGALTOKEN1:
				case SINA_ERRORCODE_ILLEGALTOKEN2:
				case SINA_ERRORCODE_ILLEGALTOKEN3:
					result.setCode(6);
					break;
				case SINA_ERRORCODE_AUTHFAIL:
					result.setCode(3);
					break;
				case SINA_ERRORCODE_OAUTH:
					result.setCode(4);
					break;
				case SINA_ERRORCODE_TOKENTIMEOUT:
					result.setCode(5);
					break;
				case SINA_ERRORCODE_CONTENTLENGTH1:
				case SINA_ERRORCODE_CONTENTLENGTH2:
					result.setCode(8);
					break;
				case SINA_ERRORCODE_FREQUENTLY:
					result.setCode(9);
					break;
				case SINA_ERRORCODE_NET1:
				case SINA_ERRORCODE_NET2:
				case SINA_ERRORCODE_NET3:
					result.setCode(10);
					break;
				case SINA_ERRORCODE_PERMISSION:
					result.setCode(13);
					break;
				case SINA_ERRORCODE_PARAMS1:
				case SINA_ERRORCODE_PARAMS2:
					result.setCode(7);
					break;
				case SINA_ERRORCODE_REPEATCONETNT:
					result.setCode(2);
					break;
				case SINA_ERRORCODE_UNEXIST:
					result.setCode(11);
					break;
				case SINA_ERRORCODE_ILLEGALAPPKEY:
					result.setCode(12);
					break;
				// Unknown codes leave the preset failure code 1.
				default:
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
