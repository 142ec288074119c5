/*
 * Shows a long Toast made of a fixed error prefix followed by errorInfo, and ignores TAG.
 */
package ui.weibo;

import android.app.Activity;

/**
 * 网络等错误的提示
 */
public class WeiboError extends WeiboTip {

	public WeiboError(Activity activity) {
		super(activity);
	}

	public void handle(String errorInfo, int TAG) {
		show("出错了，" + errorInfo);
	}
}
