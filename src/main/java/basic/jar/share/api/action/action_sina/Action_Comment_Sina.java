/*
 * Posts a comment on a Sina weibo and passes the outcome to ShareApi: the response text on
 * success, the exception message on an API error, and errorTip with the comment listener on an I/O
 * error.
 */
package basic.jar.share.api.action.action_sina;

import basic.jar.share.api.parse.comment.SinaComment;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.CommentsAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

public class Action_Comment_Sina extends AbsAction_Sina {

	/**
	 * weiboID must be a decimal long, or Long.parseLong throws NumberFormatException before any
	 * request is sent.
	 */
	public void comment(String content, String weiboID) {
		CommentsAPI mCommentsAPI = new CommentsAPI(getOauth2AccessToken());
		mCommentsAPI.create(content, Long.parseLong(weiboID), true,
				new CommentListener());
	}

	private class CommentListener implements RequestListener {

		@Override
		public void onComplete(String response) {
			shareApi.handleCommentResult(response, new SinaComment());
		}

		@Override
		public void onError(WeiboException e) {
			// An API error goes through the same parser as a success, so SinaComment receives the
			// message text in place of a response.
			shareApi.handleCommentResult(e.getMessage(), new SinaComment());
		}

		@Override
		public void onIOException(IOException e) {
			shareApi.errorTip(e.getMessage(), 101, shareApi.commentListener);
		}

	}

}
