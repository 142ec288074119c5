/*
 * Words a comment result's code through WeiboTip.codeText with the comment action word and shows
 * it as a Toast.
 */
package ui.weibo;

import android.app.Activity;

import basic.jar.share.api.result.ShareCommentResult;

/**
 * 评论结果的提示
 */
public class CompleteWeiboComment extends WeiboTip {

	public CompleteWeiboComment(Activity activity) {
		super(activity);
	}

	public void handle(ShareCommentResult result) {
		show(codeText("评论", result.getCode()));
	}
}
