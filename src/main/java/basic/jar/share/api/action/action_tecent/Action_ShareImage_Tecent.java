/*
 * Shares an image with a caption through TAPI.addPic, the same way the text share posts a status,
 * after giving URL-type paths an http prefix.
 */
package basic.jar.share.api.action.action_tecent;

import basic.jar.share.api.parents.IMGTYPE;
import basic.jar.share.api.parse.share.TecentResultParser;
import basic.jar.share.api.result.ShareWeiboResult;
import basic.jar.share.com.tencent.weibo.api.TAPI;

/**
 * 
 * 支持腾讯微博分享图片
 *
 */
public class Action_ShareImage_Tecent extends Abs_Action_Tecent {

	private TAPI tAPI = null;

	public void shareImg(final String content, final String imgFilePath,
			final IMGTYPE type) {
		this.tAPI = new TAPI("2.a");
		String imgPath = imgFilePath;
		if (type.equals(IMGTYPE.URL) && !imgFilePath.startsWith("http")) {
			imgPath = "http://" + imgFilePath;
		}
		try {
			String result = tAPI.addPic(oAuthV2, format, content, "", imgPath);
			shareApi.handleShareResult(result, new TecentResultParser());
		} catch (Exception e) {
			// A failure reaches the listener as ERRCODE_FAIL rather than propagating, and
			// shutdownConnection below runs on both paths.
			if (shareApi.shareListener != null) {
				ShareWeiboResult result = new ShareWeiboResult(102);
				result.setErrCode(ShareWeiboResult.ERRCODE_FAIL);
				shareApi.shareListener.OnCompleteWeiboShare(result);
			}
		}
		tAPI.shutdownConnection();
	}
}
