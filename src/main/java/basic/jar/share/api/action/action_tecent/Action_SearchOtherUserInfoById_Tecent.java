/*
 * Looks up another Tencent Weibo user's profile by id and passes the response to
 * shareApi.handleSearchResult as a user search. Failures go to searchListener with code 102, and
 * the connection is shut down in finally whether or not the call succeeded.
 */
package basic.jar.share.api.action.action_tecent;

import basic.jar.share.api.adapter.AbsShareSearchResult;
import basic.jar.share.api.parse.search.TecentSearchParse;
import basic.jar.share.com.tencent.weibo.api.UserAPI;

public class Action_SearchOtherUserInfoById_Tecent extends Abs_Action_Tecent{

	public void searchOtherUserInfoById(String id) {
		UserAPI userAPI = new UserAPI("2.a");
		try {
			// An empty string stands where the by-name lookup passes the name, so only the id is
			// sent.
			String response = userAPI.otherInfo(oAuthV2, format, "", id);
			shareApi.handleSearchResult(response, new TecentSearchParse(AbsShareSearchResult.SEARCH_TYPE_USER),
					AbsShareSearchResult.SEARCH_TYPE_USER);
		} catch (Exception e) {
			shareApi.errorTip(e.getMessage(), 102, shareApi.searchListener);
		} finally {
			userAPI.shutdownConnection();
		}
	}
	
}
