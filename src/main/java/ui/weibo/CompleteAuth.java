/*
 * Shows one of two long Toasts: on success it asks the user to tap share again, and for any other
 * error code it says authorization failed.
 */
package ui.weibo;

import android.app.Activity;

import basic.jar.share.api.result.ShareAuthorizeResult;

/**
 * 授权结果的提示
 */
public class CompleteAuth extends WeiboTip {

	public CompleteAuth(Activity activity) {
		super(activity);
	}

	public void handle(ShareAuthorizeResult result) {
		if (result.getErrorCode() == ShareAuthorizeResult.ERRCODE_SUCCESS) {
			show("授权成功，请再点分享");
		} else {
			show("授权失败，请重试！");
		}
	}
}
