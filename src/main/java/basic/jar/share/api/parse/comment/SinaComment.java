/*
 * Maps a Sina comment reply to a ShareCommentResult tagged 101. A reply with a non-null
 * "created_at" counts as success. Any other reply is read as an error, and its "error_code" is
 * translated through the Sina constants inherited from AbsWeiboComment. The result starts as
 * ERROR_FAIL and keeps it for codes not in the switch or for JSON errors.
 */
package basic.jar.share.api.parse.comment;

import basic.jar.share.api.result.ShareCommentResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaComment extends AbsWeiboComment {

	@Override
	public ShareCommentResult parseResult(String jsonResult) {
		ShareCommentResult result = new ShareCommentResult();
		result.setWeiboTag(101);
		result.setCode(ShareCommentResult.ERROR_FAIL);
		try {
			JSONObject json = new JSONObject(jsonResult);
			// Success is detected by a field of the posted comment, because Sina answers a
			// successful comment with the comment itself rather than a status code.
			if(!json.isNull("created_at")){
				result.setCode(ShareCommentResult.ERROR_SUCCESS);
			}else{
				// A missing error_code throws JSONException and leaves ERROR_FAIL.
				// Integer.parseInt throws NumberFormatException on a non-numeric value, and the
				// catch below does not catch it.
				int errcode = Integer.parseInt(json.getString("error_code"));
				switch (errcode) {
				case SINA_ERRORCODE_ILLEGALTOKEN1:
				case SINA_ERRORCODE_ILLEGALTOKEN2:
				case SINA_ERRORCODE_ILLEGALTOKEN3:
					result.setCode(ShareCommentResult.ERROR_ILLEGALTOKEN);
					break;
				case SINA_ERRORCODE_AUTHFAIL:
					result.setCode(ShareCommentResult.ERROR_AUTHFAIL);
					break;
				case SINA_ERRORCODE_OAUTH:
					result.setCode(ShareCommentResult.ERROR_AUTH);
					break;
				case SINA_ERRORCODE_TOKENTIMEOUT:
					result.setCode(ShareCommentResult.ERROR_TOKENTIMEOUT);
					break;
				case SINA_ERRORCODE_CONTENTLENGTH1:
				case SINA_ERRORCODE_CONTENTLENGTH2:
					result.setCode(ShareCommentResult.ERROR_CONTENTLENGTH);
					break;
				case SINA_ERRORCODE_FREQUENTLY:
					result.setCode(ShareCommentResult.ERROR_FREQUENTLY);
					break;
				case SINA_ERRORCODE_NET1:
				case SINA_ERRORCODE_NET2:
				case SINA_ERRORCODE_NET3:
					result.setCode(ShareCommentResult.ERROR_NET);
					break;
				case SINA_ERRORCODE_PERMISSION:
					result.setCode(ShareCommentResult.ERROR_PERMISSION);
					break;
				case SINA_ERRORCODE_PARAMS1:
				case SINA_ERRORCODE_PARAMS2:
					result.setCode(ShareCommentResult.ERROR_PARAMS);
					break;
				case SINA_ERRORCODE_REPEATCONETNT:
					result.setCode(ShareCommentResult.ERROR_CONTENT_REPEAT);
					break;
				case SINA_ERRORCODE_UNEXIST:
					result.setCode(ShareCommentResult.ERROR_UNEXIST);
					break;
				case SINA_ERRORCODE_ILLEGALAPPKEY:
					result.setCode(ShareCommentResult.ERROR_ILLEGALAPPKEY);
					break;
				// Any code not listed, for example 99999, keeps the ERROR_FAIL set at the start.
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
