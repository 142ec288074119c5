/*
 * Looks up a Sina user's profile by numeric id and hands the response, or the API error message,
 * to ShareApi's search handler marked as a user search; I/O errors go to errorTip with the search
 * listener.
 */
package basic.jar.share.api.action.action_sina;

import basic.jar.share.api.adapter.AbsShareSearchResult;
import basic.jar.share.api.parse.search.SinaSearchParse;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

public class Action_SearchOtherUserInfoById_Sina extends AbsAction_Sina {

	/**
	 * id must be a decimal long or Long.parseLong throws before the request is sent.
	 */
	public void searchOtherUserInfoById(String id) {
		UsersAPI mUsersAPI = new UsersAPI(getOauth2AccessToken());
		mUsersAPI.show(Long.parseLong(id), new InfoRequestListener());
	}

	private class InfoRequestListener implements RequestListener {

		@Override
		public void onComplete(String response) {
			// SEARCH_TYPE_USER marks a user-info search; the weibo timeline searches pass
			// SEARCH_TYPE_WEIBO.
			shareApi.handleSearchResult(response, new SinaSearchParse(AbsShareSearchResult.SEARCH_TYPE_USER),
					AbsShareSearchResult.SEARCH_TYPE_USER);
		}

		@Override
		public void onError(WeiboException e) {
			// The error message goes through the same parser and search type as a success.
			shareApi.handleSearchResult(e.getMessage(), new SinaSearchParse(AbsShareSearchResult.SEARCH_TYPE_USER),
					AbsShareSearchResult.SEARCH_TYPE_USER);
		}

		@Override
		public void onIOException(IOException e) {
			// I/O failures skip the parser and go straight to errorTip with code 101.
			shareApi.errorTip(e.getMessage(), 101, shareApi.searchListener);
		}

	}

}
