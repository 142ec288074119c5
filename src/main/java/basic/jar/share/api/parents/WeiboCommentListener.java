/*
 * Set with ShareApi.setCommentListener; handleCommentResult, handleReplyResult and
 * handleCommentsList call these on the UI thread.
 */
package basic.jar.share.api.parents;

import basic.jar.share.api.result.ShareCommentResult;
import basic.jar.share.api.result.ShareCommentsListResult;
import basic.jar.share.api.result.ShareReplyResult;

/**
 * 评论，回复和评论列表的监听
 */
public interface WeiboCommentListener extends WeiboListener {

	public void OnCompleteWeiboComment(ShareCommentResult result);

	public void OnCompleteWeiboReply(ShareReplyResult result);

	public void OnCompleteWeiboCommentsListResult(ShareCommentsListResult result);
}
