/*
 * Shares a text status: a fresh TAPI posts content with the inherited oAuthV2 and format, and the
 * raw reply goes to shareApi.handleShareResult with a TecentResultParser.
 */
package basic.jar.share.api.action.action_tecent;

import basic.jar.share.api.parse.share.TecentResultParser;
import basic.jar.share.api.result.ShareWeiboResult;
import basic.jar.share.com.tencent.weibo.api.TAPI;

/**
 * 
 * 支持腾讯微博的文字分享
 *
 */
public class Action_ShareContent_Tecent extends Abs_Action_Tecent {

	private TAPI tAPI = null;

	public void shareContent(final String content) {
		this.tAPI = new TAPI("2.a");
		try {
			String result = tAPI.add(oAuthV2, format, content, "");
			shareApi.handleShareResult(result, new TecentResultParser());
		} catch (Exception e) {
			if (shareApi.shareListener != null) {
				ShareWeiboResult result = new ShareWeiboResult(102);
				result.setErrCode(ShareWeiboResult.ERRCODE_FAIL);
				shareApi.shareListener.OnCompleteWeiboShare(result);
			}
		}
		tAPI.shutdownConnection();
	}
}
