/*
 * Parses a Renren comment list reply, which must be a top-level JSON array, into RenrenCListItem
 * objects stored on a ShareCommentsListResult tagged 103.
 */
package basic.jar.share.api.parse.commentlist;

import basic.jar.share.api.parse.commentlist.parseobj.RenrenCListItem;
import basic.jar.share.api.result.ShareCommentsListResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenrenCommentList extends AbsWeiboCommentList{

	@Override
	public ShareCommentsListResult parseResult(String jsonResult) {
		ShareCommentsListResult result = new ShareCommentsListResult();
		result.setWeiboTag(103);
		// A JSONException after this sets code 1 and leaves no items set.
		result.setCode(ShareCommentsListResult.ERROR_SUCCESS);
		try {
			// Any reply that is not a JSON array fails here and turns into ERROR_FAIL.
			JSONArray comments = new JSONArray(jsonResult);
			RenrenCListItem[] items = new RenrenCListItem[comments.length()];
			JSONObject comment;
			// Builds one item per array element, in order. Every one of the six fields must be
			// present. Otherwise getString throws, and the partly filled array is never set on the
			// result.
			for(int n=0;n<items.length;n++){
				items[n] = new RenrenCListItem();
				comment = comments.optJSONObject(n);
				items[n].setComment_id(comment.getString("comment_id"));
				items[n].setImgUrl(comment.getString("tinyurl"));
				items[n].setName(comment.getString("name"));
				items[n].setText(comment.getString("text"));
				items[n].setTime(comment.getString("time"));
				items[n].setUid(comment.getString("uid"));
			}
			result.setRenrenItems(items);
		} catch (JSONException e) {
			result.setCode(ShareCommentsListResult.ERROR_FAIL);
			e.printStackTrace();
		}
		return result;
	}

}
