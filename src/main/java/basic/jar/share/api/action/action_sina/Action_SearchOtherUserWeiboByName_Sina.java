/*
 * Fetches a user's original weibos by screen name, one page at a time, and passes each page to
 * ShareApi's search handler as a weibo search. FIRST resets to page 1 and enables paging; NEXT and
 * LAST move the page only after that, and nothing is requested before a FIRST. On failure, the
 * listener undoes the page step so the stored page stays on the last page that loaded.
 */
package basic.jar.share.api.action.action_sina;

import basic.jar.share.api.adapter.AbsShareSearchResult;
import basic.jar.share.api.parents.PAGE;
import basic.jar.share.api.parse.search.SinaSearchParse;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.api.WeiboAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

public class Action_SearchOtherUserWeiboByName_Sina extends AbsAction_Sina {

	/**
	 * The 1-based page number sent to userTimeline.
	 */
	private int pageNum_SearchWeibo = 1;
	/* 用来防止第一次请求之前，就出现了上一页，下一页操作，只有从第一次请求成功，才能进行上一页，下一页操作 */
	private boolean isRequestFirst_SearchWeibo = false;
	/* 用来控制逻辑正确性 */
	private PAGE curretPage_SearchWeibo = null;

	public int getPageNum_SearchWeibo() {
		return pageNum_SearchWeibo;
	}

	public void setPageNum_SearchWeibo(int pageNum_SearchWeibo) {
		this.pageNum_SearchWeibo = pageNum_SearchWeibo;
	}

	public boolean isRequestFirst_SearchWeibo() {
		return isRequestFirst_SearchWeibo;
	}

	public void setRequestFirst_SearchWeibo(boolean isRequestFirst_SearchWeibo) {
		this.isRequestFirst_SearchWeibo = isRequestFirst_SearchWeibo;
	}

	public PAGE getCurretPage_SearchWeibo() {
		return curretPage_SearchWeibo;
	}

	public void setCurretPage_SearchWeibo(PAGE curretPage_SearchWeibo) {
		this.curretPage_SearchWeibo = curretPage_SearchWeibo;
	}

	/**
	 * page must not be null. For example, FIRST, NEXT, NEXT requests pages 1, 2 and 3 in turn.
	 */
	public void seachWeibo(String name, PAGE page, int rowCount) {
		StatusesAPI mStatusesAPI = new StatusesAPI(getOauth2AccessToken());
		// Kept so that a failed request can undo the matching step.
		curretPage_SearchWeibo = page;
		if (page.equals(PAGE.FIRST)) {
			pageNum_SearchWeibo = 1;
			isRequestFirst_SearchWeibo = true;
		} else if (page.equals(PAGE.NEXT) && isRequestFirst_SearchWeibo) {
			pageNum_SearchWeibo++;
		} else if (page.equals(PAGE.LAST) && isRequestFirst_SearchWeibo) {
			pageNum_SearchWeibo--;
		}
		// Before any FIRST this is false, so page moves are ignored and no request is sent.
		if (isRequestFirst_SearchWeibo) {
			// The name is passed straight to the timeline call, which gets FEATURE.ORIGINAL as its
			// feature filter.
			mStatusesAPI.userTimeline(name, 0L, 0L, rowCount,
					pageNum_SearchWeibo, false, WeiboAPI.FEATURE.ORIGINAL, false,
					new WeiboRequestListener());
		}
	}

	private class WeiboRequestListener implements RequestListener {

		@Override
		public void onComplete(String response) {
			shareApi.handleSearchResult(response, new SinaSearchParse(AbsShareSearchResult.SEARCH_TYPE_WEIBO),
					AbsShareSearchResult.SEARCH_TYPE_WEIBO);
		}

		@Override
		public void onError(WeiboException e) {
			// The step is undone first, then the message goes through the same parser as a
			// success.
			resetPageNum();
			shareApi.handleSearchResult(e.getMessage(), new SinaSearchParse(AbsShareSearchResult.SEARCH_TYPE_WEIBO),
					AbsShareSearchResult.SEARCH_TYPE_WEIBO);
		}

		@Override
		public void onIOException(IOException e) {
			resetPageNum();
			shareApi.errorTip(e.getMessage(), 101, shareApi.searchListener);
		}

		/**
		 * Undoes the last move: NEXT from 3 to 4 that fails returns to 3, a failed LAST adds one
		 * back, and a failed FIRST resets to 1 and disables paging until the next FIRST.
		 */
		private void resetPageNum() {
			if (curretPage_SearchWeibo != null) {
				if (curretPage_SearchWeibo.equals(PAGE.FIRST)) {
					pageNum_SearchWeibo = 1;
					isRequestFirst_SearchWeibo = false;
				} else if (curretPage_SearchWeibo.equals(PAGE.LAST)) {
					pageNum_SearchWeibo++;
				} else if (curretPage_SearchWeibo.equals(PAGE.NEXT)) {
					pageNum_SearchWeibo--;
				}
			}
		}

	}

}
