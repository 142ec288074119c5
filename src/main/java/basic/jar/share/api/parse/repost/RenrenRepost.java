package basic.jar.share.api.parse.repost;

import basic.jar.share.api.result.ShareRepostResult;

import org.json.JSONException;
import org.json.JSONObject;

public class RenrenRepost extends AbsWeiboRepost {

	@Override
	public ShareRepostResult parseResult(String result) {
		ShareRepostResult srr = new ShareRepostResult();
		srr.setWeiboTag(103);
		srr.setCode(ShareRepostResult.ERROR_FAIL);
		try {
			JSONObject json = new JSONObject(result);
			// The repost counts as successful only when "id" parses as a number; a long id such as
			// 3000000000 counts too.
			String status_id = json.getString("id");
			try {
				Long.parseLong(status_id);
				srr.setCode(ShareRepostResult.ERROR_SUCCESS);
			} catch (NumberFormatException e) {
				srr.setWeiboTag(103);
				srr.setCode(ShareRepostResult.ERROR_FAIL);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return srr;
	}

}
