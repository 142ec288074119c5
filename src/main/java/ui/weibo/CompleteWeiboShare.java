/*
 * Maps a share result's error code to one Toast text and shows it. Share codes come from
 * ShareWeiboResult, not from the ShareCommentResult codes that codeText reads, so this switch has
 * its own table.
 */
package ui.weibo;

import android.app.Activity;

import basic.jar.share.api.result.ShareWeiboResult;

/**
 * 分享结果的提示
 */
public class CompleteWeiboShare extends WeiboTip {

	public CompleteWeiboShare(Activity activity) {
		super(activity);
	}

	public void handle(ShareWeiboResult result) {
		String msg;
		switch (result.getErrCode()) {
		case ShareWeiboResult.ERRCODE_SUCCESS:
			msg = "分享成功";
			break;
		// The four token, OAuth and signature failures share one text, which asks the user to
		// authorize again.
		case ShareWeiboResult.ERRCODE_ACCESSTOKEN_EXPIRED:
		case ShareWeiboResult.ERRCODE_UNKNOW_ACCESSTOKEN:
		case ShareWeiboResult.ERRCODE_OAUTH:
		case ShareWeiboResult.ERRCODE_SIGN:
			msg = "授权已失效，请重新授权";
			break;
		case ShareWeiboResult.ERRCODE_REPEATCONTENT:
			msg = "请不要重复分享相同的内容";
			break;
		case ShareWeiboResult.ERRCODE_CONTENTLENGTH:
			msg = "内容为空或超过字数限制";
			break;
		case ShareWeiboResult.ERRCODE_FREQUENTLY:
			msg = "分享太频繁，请稍后再试";
			break;
		case ShareWeiboResult.ERRCODE_NET:
			msg = "网络异常，请稍后再试";
			break;
		case ShareWeiboResult.ERRCODE_PERMISSION:
			msg = "没有权限，分享失败";
			break;
		// Any code not listed gets the generic failure text.
		default:
			msg = "分享失败，请重试！";
			break;
		}
		show(msg);
	}
}
