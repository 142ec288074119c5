/*
 * Fetches the comment list of a weibo one page at a time and keeps the page number between calls.
 * FIRST resets to page 1 and enables paging; NEXT and LAST step the page up or down only after a
 * FIRST, and no request is sent before then. When a request fails, the listener undoes the last
 * step so the page number matches the last page that loaded.
 */
package basic.jar.share.api.action.action_sina;

import basic.jar.share.api.parents.PAGE;
import basic.jar.share.api.parse.commentlist.SinaCommentList;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.CommentsAPI;
import com.weibo.sdk.android.api.WeiboAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

public class Action_CommentsList_Sina extends AbsAction_Sina {

	/**
	 * The 1-based page sent to the API; it changes only in commentsList and resetPageNum.
	 */
	private int pageNum_CommentsList = 1;
	/* 用来控制逻辑正确性 */
	private PAGE currentPage_CommentList = null;
	/* 用来防止第一次请求之前，就出现了上一页，下一页操作，只有从第一次请求成功，才能进行上一页，下一页操作 */
	private boolean isRequestFirst_CommentList = false;

	public int getPageNum_CommentsList() {
		return pageNum_CommentsList;
	}

	public void setPageNum_CommentsList(int pageNum_CommentsList) {
		this.pageNum_CommentsList = pageNum_CommentsList;
	}

	public PAGE getCurrentPage_CommentList() {
		return currentPage_CommentList;
	}

	public void setCurrentPage_CommentList(PAGE currentPage_CommentList) {
		this.currentPage_CommentList = currentPage_CommentList;
	}

	public boolean isRequestFirst_CommentList() {
		return isRequestFirst_CommentList;
	}

	public void setRequestFirst_CommentList(boolean isRequestFirst_CommentList) {
		this.isRequestFirst_CommentList = isRequestFirst_CommentList;
	}

	/**
	 * page must not be null, since equals is called on it. For example, after FIRST (page 1) and
	 * then NEXT twice, the request asks for page 3.
	 */
	public void commentsList(String weiboID, PAGE page, int rowCount) {
		CommentsAPI mCommentsAPI = new CommentsAPI(getOauth2AccessToken());

		// Recorded before the request so a failure callback knows which step to undo.
		currentPage_CommentList = page;
		if (page.equals(PAGE.FIRST)) {
			pageNum_CommentsList = 1;
			isRequestFirst_CommentList = true;
		} else if (page.equals(PAGE.NEXT) && isRequestFirst_CommentList) {
			pageNum_CommentsList++;
		} else if (page.equals(PAGE.LAST) && isRequestFirst_CommentList) {
			pageNum_CommentsList--;
		}
		// Before any FIRST this stays false, so NEXT or LAST does nothing and sends nothing.
		if (isRequestFirst_CommentList) {
			mCommentsAPI.show(Long.parseLong(weiboID), 0L, 0L, rowCount,
					pageNum_CommentsList, WeiboAPI.AUTHOR_FILTER.ALL,
					new CommentsListListener());
		}
	}

	private class CommentsListListener implements RequestListener {

		@Override
		public void onComplete(String response) {
			shareApi.handleCommentsList(response, new SinaCommentList());
		}

		@Override
		public void onError(WeiboException e) {
			// The page step is undone before the error reaches ShareApi.
			resetPageNum();
			shareApi.handleCommentsList(e.getMessage(), new SinaCommentList());
		}

		@Override
		public void onIOException(IOException e) {
			resetPageNum();
			shareApi.errorTip(e.getMessage(), 101, shareApi.commentListener);
		}

		/**
		 * Reverses the step for the recorded page: from page 3, NEXT makes 4 and a failure brings
		 * it back to 3; a failed FIRST resets to 1 and turns paging off until the next FIRST.
		 */
		private void resetPageNum() {
			if (currentPage_CommentList != null) {
				if (currentPage_CommentList.equals(PAGE.FIRST)) {
					pageNum_CommentsList = 1;
					isRequestFirst_CommentList = false;
				} else if (currentPage_CommentList.equals(PAGE.LAST)) {
					pageNum_CommentsList++;
				} else if (currentPage_CommentList.equals(PAGE.NEXT)) {
					pageNum_CommentsList--;
				}
			}
		}

	}

}
