/*
 * Reads a reply response as a JSON object and reports success only when its "result" field equals
 * "1", ignoring case; any other value, a missing field or unparseable text leaves the failure
 * code.
 */
package basic.jar.share.api.parse.reply;

import basic.jar.share.api.result.ShareReplyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class RenrenReply extends AbsWeiboReply {

	@Override
	public ShareReplyResult parseResult(String result) {
		ShareReplyResult srr = new ShareReplyResult();
		srr.setCode(ShareReplyResult.ERROR_FAIL);
		srr.setWeiboTag(103);
		try {
			JSONObject json = new JSONObject(result);
			if (json.getString("result").equalsIgnoreCase("1")) {
				srr.setCode(ShareReplyResult.ERROR_SUCCESS);
			} else {
				srr.setCode(ShareReplyResult.ERROR_FAIL);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return srr;
	}

}
