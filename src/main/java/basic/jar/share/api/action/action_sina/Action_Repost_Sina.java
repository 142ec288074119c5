/*
 * Reposts a Sina weibo with optional text and passes the response, or the API error message, to
 * ShareApi through the SinaRepost parser; I/O errors go to errorTip with the share listener.
 */
package basic.jar.share.api.action.action_sina;

import basic.jar.share.api.parse.repost.SinaRepost;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.api.WeiboAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

public class Action_Repost_Sina extends AbsAction_Sina {

	/**
	 * A null content becomes an empty string, so a repost with no text still sends a value.
	 */
	public void repost(String repostedStatusId, String content) {
		// 转发的文本内容
		content = (content == null) ? "" : content;
		StatusesAPI api = new StatusesAPI(getOauth2AccessToken());
		// The status id must parse as a long; COMMENTS_TYPE.NONE is passed as the comment option.
		api.repost(Long.parseLong(repostedStatusId), content,
				WeiboAPI.COMMENTS_TYPE.NONE, new RepostListener());
	}

	private class RepostListener implements RequestListener {

		@Override
		public void onComplete(String response) {
			shareApi.handleRepostResult(response, new SinaRepost());
		}

		@Override
		public void onError(WeiboException e) {
			shareApi.handleRepostResult(e.getMessage(), new SinaRepost());
		}

		@Override
		public void onIOException(IOException e) {
			// Unlike comment and reply, the error goes to shareListener.
			shareApi.errorTip(e.getMessage(), 101, shareApi.shareListener);
		}

	}

}
