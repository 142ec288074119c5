/*
 * Base of the weibo result tips. Each subclass keeps the Activity it was built with and shows its
 * text through show. The comment, reply and repost tips share codeText for their codes.
 */
package ui.weibo;

import android.app.Activity;
import android.widget.Toast;

import basic.jar.share.api.result.ShareCommentResult;

/**
 * 微博操作结果的提示：各个handle把结果码转成文字，用Toast告诉用户
 */
abstract class WeiboTip {

	protected Activity activity = null;

	WeiboTip(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Every tip is a long Toast shown on the kept activity.
	 */
	protected void show(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 评论、回复、转发的结果码相同（0~13），见ShareCommentResult
	 */
	protected String codeText(String action, int code) {
		// The action word is spliced into the texts, so one table serves three tips. For example,
		// ERROR_FREQUENTLY with the comment word asks the user to comment again later.
		switch (code) {
		case ShareCommentResult.ERROR_SUCCESS:
			return action + "成功";
		case ShareCommentResult.ERROR_CONTENT_REPEAT:
			return "内容重复，请修改后再" + action;
		case ShareCommentResult.ERROR_AUTHFAIL:
		case ShareCommentResult.ERROR_AUTH:
		case ShareCommentResult.ERROR_TOKENTIMEOUT:
		case ShareCommentResult.ERROR_ILLEGALTOKEN:
			return "授权已失效，请重新授权";
		case ShareCommentResult.ERROR_CONTENTLENGTH:
			return "内容为空或超过字数限制";
		case ShareCommentResult.ERROR_FREQUENTLY:
			return "发表太频繁，请稍后再" + action;
		case ShareCommentResult.ERROR_NET:
			return "网络异常，请稍后再" + action;
		case ShareCommentResult.ERROR_UNEXIST:
			return "原微博已不存在";
		case ShareCommentResult.ERROR_ILLEGALAPPKEY:
		case ShareCommentResult.ERROR_PERMISSION:
			return "没有权限，" + action + "失败";
		default:
			return action + "失败，请重试！";
		}
	}
}
