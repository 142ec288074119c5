/*
 * Shows one Toast: "unbound" when code equals Unbind_SUCCESS, otherwise "not yet bound". TAG is
 * ignored.
 */
package ui.weibo;

import android.app.Activity;

import basic.jar.share.api.result.ShareUnbindResult;

/**
 * 解除绑定结果的提示
 */
public class Unbind extends WeiboTip {

	public Unbind(Activity activity) {
		super(activity);
	}

	public void handle(int code, int TAG) {
		if (code == ShareUnbindResult.Unbind_SUCCESS) {
			show("已解除绑定");
		} else {
			show("尚未绑定");
		}
	}
}
