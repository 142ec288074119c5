/*
 * Shows the repost result as a Toast, with its code worded by WeiboTip.codeText using the repost
 * action word.
 */
package ui.weibo;

import android.app.Activity;

import basic.jar.share.api.result.ShareRepostResult;

/**
 * 转发结果的提示
 */
public class CompleteWeiboRepost extends WeiboTip {

	public CompleteWeiboRepost(Activity activity) {
		super(activity);
	}

	public void handle(ShareRepostResult result) {
		show(codeText("转发", result.getCode()));
	}
}
