/*
 * Shows the reply result as a Toast, with its code worded by WeiboTip.codeText using the reply
 * action word.
 */
package ui.weibo;

import android.app.Activity;

import basic.jar.share.api.result.ShareReplyResult;

/**
 * 回复结果的提示
 */
public class CompleteWeiboReply extends WeiboTip {

	public CompleteWeiboReply(Activity activity) {
		super(activity);
	}

	public void handle(ShareReplyResult result) {
		show(codeText("回复", result.getCode()));
	}
}
