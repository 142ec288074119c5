/*
 * Replies to a comment on a Sina weibo and passes the response, or the API error message, to
 * ShareApi through the SinaReply parser; I/O errors go to errorTip with the comment listener.
 */
package basic.jar.share.api.action.action_sina;

import basic.jar.share.api.parse.reply.SinaReply;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.CommentsAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

public class Action_Reply_Sina extends AbsAction_Sina {

	/**
	 * The API call takes commentID first and then weiboID; both must parse as longs.
	 */
	public void reply(String content, String weiboID, String commentID) {
		CommentsAPI mCommentsAPI = new CommentsAPI(getOauth2AccessToken());
		mCommentsAPI.reply(Long.parseLong(commentID),
				Long.parseLong(weiboID), content, true, true,
				new ReplyListener());
	}

	private class ReplyListener implements RequestListener {

		@Override
		public void onComplete(String response) {
			shareApi.handleReplyResult(response, new SinaReply());
		}

		@Override
		public void onError(WeiboException e) {
			shareApi.handleReplyResult(e.getMessage(), new SinaReply());
		}

		@Override
		public void onIOException(IOException e) {
			// Uses commentListener, the same listener as the comment actions.
			shareApi.errorTip(e.getMessage(), 101, shareApi.commentListener);
		}

	}

}
