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
		ShareSearchWeiboResult ssur = new ShareSearchWeiboResult();
		ssur.setWeiboTag(103);
		// Error code 31 is set before parsing; a failure partway through reports 30 with no items
		// stored.
		ssur.setErrorCode(AbsShareSearchResult.SEARCH_SUCESS);
		try {
			// The reply is expected to be a bare JSON array of statuses; an empty array yields an
			// empty item array.
			JSONArray temp = new JSONArray(result);
			RenrenSearchWeiboItem[] items = new RenrenSearchWeiboItem[temp.length()];
			for (int i = 0; i < items.length; i++) {
				items[i] = new RenrenSearchWeiboItem();
				// optJSONObject returns null for a non-object element, and the next line then
				// throws NullPointerException.
				JSONObject jb = temp.optJSONObject(i);
				items[i].setUId(jb.getString("uid"));
				items[i].setComment_count(jb.getString("comment_count"));
				items[i].setForward_count(jb.getString("forward_count"));
				items[i].setMessage(jb.getString("message"));
				items[i].setStatus_id(jb.getString("status_id"));
				items[i].setSource_name(jb.getString("source_name"));
				// "source_url" is optional; every other field is required and a missing one aborts
				// the whole parse.
				if (!jb.isNull("source_url")) {
					items[i].setSource_url(jb.getString("source_url"));
				}
				items[i].setTime(jb.getString("time"));
			}
			ssur.setWeiboItems_Renren(items);
		} catch (JSONException e) {
			ssur.setErrorCode(AbsShareSearchResult.SEARCH_FAIL);
			e.printStackTrace();
		}
		return ssur;
	}

	@Override
	public ShareSearchUserResult parseUserSearch(String result) {
		ShareSearchUserResult ssur = new ShareSearchUserResult();
		ssur.setWeiboTag(103);
		// 31 is set before parsing; a parse failure sets 30.
		ssur.setErrorCode(AbsShareSearchResult.SEARCH_SUCESS);
		try {
			JSONObject temp = new JSONObject(result);
			JSONArray friends = temp.getJSONArray("friends");
			RenrenUserInfo info = new RenrenUserInfo();
			RenrenSearchUserItem[] items = new RenrenSearchUserItem[friends.length()];
			for (int i = 0; i < items.length; i++) {
				items[i] = new RenrenSearchUserItem();
				JSONObject friend = friends.optJSONObject(i);
				items[i].setId(friend.getString("id"));
				// "isFriend" is treated as a flag where only "1" means true.
				if (friend.getString("isFriend").equalsIgnoreCase("1")) {
					items[i].setFriend(true);
				} else {
					items[i].setFriend(false);
				}
				items[i].setImgUrl(friend.getString("tinyurl"));
				items[i].setInfo(friend.getString("info"));
				items[i].setName(friend.getString("name"));
			}
			// Items reach the result only after every friend parses, so one bad entry drops the
			// whole list.
			info.setRenrenSearchUserItems(items);
			ssur.setInfo_renren(info);
		} catch (JSONException e) {
			ssur.setErrorCode(AbsShareSearchResult.SEARCH_FAIL);
			e.printStackTrace();
		}
		return ssur;
	}

}
