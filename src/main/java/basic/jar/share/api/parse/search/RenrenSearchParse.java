/*
 * Turns Renren search responses into result objects: a weibo search expects a top-level JSON array
 * of statuses, and a user search expects an object with a "friends" array. Each element is copied
 * into a fresh item in an array sized to the JSON array. The filled array is stored on the result
 * only after every element has been read. Results carry provider tag 103 and start with the
 * success code.
 */
package basic.jar.share.api.parse.search;

import basic.jar.share.api.adapter.AbsShareSearchResult;
import basic.jar.share.api.parse.search.parseobj.renren.RenrenSearchUserItem;
import basic.jar.share.api.parse.search.parseobj.renren.RenrenSearchWeiboItem;
import basic.jar.share.api.parse.search.parseobj.renren.RenrenUserInfo;
import basic.jar.share.api.result.ShareSearchUserResult;
import basic.jar.share.api.result.ShareSearchWeiboResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe:搜索解析
 */
public class RenrenSearchParse extends ShareSearchParse {

	public RenrenSearchParse(int searchType) {
		super(searchType);
	}

	@Override
	public ShareSearchWeiboResult parseWeiboSearch(String result) {
		ShareSearchWeiboResult ssr = new ShareSearchWeiboResult();
		ssr.setWeiboTag(103);
		// Error code 31 is set before parsing; a failure partway through reports 30 with no items
		// stored.
		ssr.setErrorCode(AbsShareSearchResult.SEARCH_SUCESS);
		try {
			// An empty array yields a zero-length item array and still counts as success.
			JSONArray statuses = new JSONArray(result);
			RenrenSearchWeiboItem[] items = new RenrenSearchWeiboItem[statuses.length()];
			for (int i = 0; i < items.length; i++) {
				items[i] = new RenrenSearchWeiboItem();
				JSONObject status = statuses.optJSONObject(i);
				// Every field except source_url is required; a missing one raises JSONException
				// and fails the whole search.
				items[i].setUId(status.getString("uid"));
				items[i].setComment_count(status.getString("comment_count"));
				items[i].setForward_count(status.getString("forward_count"));
				items[i].setMessage(status.getString("message"));
				items[i].setStatus_id(status.getString("status_id"));
				items[i].setSource_name(status.getString("source_name"));
				if (!status.isNull("source_url")) {
					items[i].setSource_url(status.getString("source_url"));
				}
				// The time string is stored as received, without passing through formatTimeStamp.
				items[i].setTime(status.getString("time"));
			}
			ssr.setWeiboItems_Renren(items);
		} catch (JSONException e) {
			ssr.setErrorCode(AbsShareSearchResult.SEARCH_FAIL);
			e.printStackTrace();
		}
		return ssr;
	}

	@Override
	public ShareSearchUserResult parseUserSearch(String result) {
		ShareSearchUserResult ssur = new ShareSearchUserResult();
		ssur.setWeiboTag(103);
		// 31 is set before parsing; a parse failure sets 30.
		ssur.setErrorCode(AbsShareSearchResult.SEARCH_SUCESS);
		try {
			JSONObject json = new JSONObject(result);
			// The friends array is wrapped in a RenrenUserInfo before being attached, so callers
			// read the items through that info object.
			JSONArray friends = json.getJSONArray("friends");
			RenrenUserInfo info = new RenrenUserInfo();
			RenrenSearchUserItem[] items = new RenrenSearchUserItem[friends.length()];
			for (int i = 0; i < items.length; i++) {
				items[i] = new RenrenSearchUserItem();
				JSONObject friend = friends.optJSONObject(i);
				items[i].setId(friend.getString("id"));
				// Only "1", ignoring case, marks a friend, and any other string gives false. A
				// missing key fails the parse.
				if (friend.getString("isFriend").equalsIgnoreCase("1")) {
					items[i].setFriend(true);
				} else {
					items[i].setFriend(false);
				}
				items[i].setImgUrl(friend.getString("tinyurl"));
				items[i].setInfo(friend.getString("info"));
				items[i].setName(friend.getString("name"));
			}
			info.setRenrenSearchUserItems(items);
			ssur.setInfo_renren(info);
		} catch (JSONException e) {
			ssur.setErrorCode(AbsShareSearchResult.SEARCH_FAIL);
			e.printStackTrace();
		}
		return ssur;
	}

}
