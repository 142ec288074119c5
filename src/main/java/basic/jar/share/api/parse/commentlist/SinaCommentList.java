/*
 * Parses a Sina comment list reply into a ShareCommentsListResult tagged 101. A reply with a
 * non-null "comments" field goes to parseSuccess, which builds one SinaCListItem per comment from
 * the comment and its nested user object. Any other reply has its "error_code" mapped through the
 * Sina constants in AbsWeiboCommentList. The result starts as ERROR_FAIL and keeps it for unmapped
 * codes or JSON errors.
 */
package basic.jar.share.api.parse.commentlist;

import basic.jar.share.api.parse.commentlist.parseobj.SinaCListItem;
import basic.jar.share.api.result.ShareCommentsListResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SinaCommentList extends AbsWeiboCommentList{

	@Override
	public ShareCommentsListResult parseResult(String jsonResult) {
		ShareCommentsListResult result = new ShareCommentsListResult();
		result.setCode(ShareCommentsListResult.ERROR_FAIL);
		result.setWeiboTag(101);

		try {
			JSONObject json = new JSONObject(jsonResult);
			if(!json.isNull("comments")){
				// parseSuccess runs before the code is switched to success. If any comment lacks a
				// field, the JSONException skips that step, and the result stays ERROR_FAIL with
				// no items.
				parseSuccess(result,json);
				result.setCode(ShareCommentsListResult.ERROR_SUCCESS);
			}else{
				// A missing error_code throws JSONException, so the result stays ERROR_FAIL.
				int errcode = Integer.parseInt(json.getString("error_code"));
				// This switch has no case for the duplicate-content code, so 20019 falls to
				// default and stays ERROR_FAIL.
				switch (errcode) {
				case SINA_ERRORCODE_ILLEGALTOKEN1:
				case SINA_ERRORCODE_ILLEGALTOKEN2:
				case SINA_ERRORCODE_ILLEGALTOKEN3:
					result.setCode(ShareCommentsListResult.ERROR_ILLEGALTOKEN);
					break;
				case SINA_ERRORCODE_AUTHFAIL:
					result.setCode(ShareCommentsListResult.ERROR_AUTHFAIL);
					break;
				case SINA_ERRORCODE_OAUTH:
					result.setCode(ShareCommentsListResult.ERROR_AUTH);
					break;
				case SINA_ERRORCODE_TOKENTIMEOUT:
					result.setCode(ShareCommentsListResult.ERROR_TOKENTIMEOUT);
					break;
				case SINA_ERRORCODE_CONTENTLENGTH1:
				case SINA_ERRORCODE_CONTENTLENGTH2:
					result.setCode(ShareCommentsListResult.ERROR_CONTENTLENGTH);
					break;
				case SINA_ERRORCODE_FREQUENTLY:
					result.setCode(ShareCommentsListResult.ERROR_FREQUENTLY);
					break;
				case SINA_ERRORCODE_NET1:
				case SINA_ERRORCODE_NET2:
				case SINA_ERRORCODE_NET3:
					result.setCode(ShareCommentsListResult.ERROR_NET);
					break;
				case SINA_ERRORCODE_PERMISSION:
					result.setCode(ShareCommentsListResult.ERROR_PERMISSION);
					break;
				case SINA_ERRORCODE_PARAMS1:
				case SINA_ERRORCODE_PARAMS2:
					result.setCode(ShareCommentsListResult.ERROR_PARAMS);
					break;
				case SINA_ERRORCODE_UNEXIST:
					result.setCode(ShareCommentsListResult.ERROR_UNEXIST);
					break;
				case SINA_ERRORCODE_ILLEGALAPPKEY:
					result.setCode(ShareCommentsListResult.ERROR_ILLEGALAPPKEY);
					break;
				default:
					break;
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Fills the whole array before calling setSinaItems. A missing field in any comment therefore
	 * leaves the result without items.
	 */
	private void parseSuccess(ShareCommentsListResult result, JSONObject json) throws JSONException{
		JSONArray comments = json.getJSONArray("comments");
		SinaCListItem[] items = new SinaCListItem[comments.length()];

		JSONObject comment;
		JSONObject user;
		for(int n = 0;n<items.length;n++){
			comment = comments.optJSONObject(n);
			items[n] =new SinaCListItem();
			items[n].setId(comment.getString("id"));
			items[n].setText(comment.getString("text"));
			items[n].setFrom(comment.getString("source"));

			// Nick, name, location, url and head image come from the nested user object. A comment
			// without that object, or missing any of these fields, throws.
			user = comment.getJSONObject("user");
			items[n].setCommentPersonNick(user.getString("screen_name"));
			items[n].setCommentPersonName(user.getString("name"));
			items[n].setLocation(user.getString("location"));
			items[n].setFromUrl(user.getString("url"));
			items[n].setHeadImg(user.getString("profile_image_url"));
		}
		result.setSinaItems(items);
	}
}
