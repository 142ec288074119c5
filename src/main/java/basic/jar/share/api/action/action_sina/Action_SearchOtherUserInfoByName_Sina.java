/*
 * Looks up a Sina user's profile by screen name and hands the response, or the API error message,
 * to ShareApi's search handler as a user search; I/O errors go to errorTip with the search
 * listener.
 */
package basic.jar.share.api.action.action_sina;

import basic.jar.share.api.adapter.AbsShareSearchResult;
import basic.jar.share.api.parse.search.SinaSearchParse;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

public class Action_SearchOtherUserInfoByName_Sina extends AbsAction_Sina {

	/**
	 * The name is passed as is, with no id parsing, so no NumberFormatException can occur here.
	 */
	public void searchOtherUserInfoByName(String name) {
		UsersAPI mUsersAPI = new UsersAPI(getOauth2AccessToken());
		mUsersAPI.show(name, new InfoRequestListener());
	}

	private class InfoRequestListener implements RequestListener {

		@Override
		public void onComplete(String response) {
			shareApi.handleSearchResult(response, new SinaSearchParse(AbsShareSearchResult.SEARCH_TYPE_USER),
					AbsShareSearchResult.SEARCH_TYPE_USER);
		}

		@Override
		public void onError(WeiboException e) {
			// API errors are reported through the search handler as a user search, the same way as
			// a success.
			shareApi.handleSearchResult(e.getMessage(), new SinaSearchParse(AbsShareSearchResult.SEARCH_TYPE_USER),
					AbsShareSearchResult.SEARCH_TYPE_USER);
		}

		@Override
		public void onIOException(IOException e) {
			// Network failures go to errorTip with code 101 in place of the search handler.
			shareApi.errorTip(e.getMessage(), 101, shareApi.searchListener);
		}

	}

}
