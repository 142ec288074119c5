/*
 * Shows a long Toast saying the authorization was cancelled, and ignores TAG.
 */
package ui.weibo;

import android.app.Activity;

/**
 * 取消授权的提示
 */
public class CancelWeibo extends WeiboTip {

	public CancelWeibo(Activity activity) {
		super(activity);
	}

	public void handle(int TAG) {
		show("已取消授权");
	}
}
