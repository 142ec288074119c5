/*
 * Looks up another Tencent Weibo user's profile by name and passes the response to
 * shareApi.handleSearchResult as a user search. Failures go to searchListener with code 102, and
 * the connection is shut down in finally.
 */
package basic.jar.share.api.action.action_tecent;

import basic.jar.share.api.adapter.AbsShareSearchResult;
import basic.jar.share.api.parse.search.TecentSearchParse;
import basic.jar.share.com.tencent.weibo.api.UserAPI;

public class Action_SearchOtherUserInfoByName_Tecent extends Abs_Action_Tecent{

	public void searchOtherUserInfoByName(String name) {
		UserAPI userAPI = new UserAPI("2.a");
		try {
		    // The id argument is left empty, the reverse of the by-id lookup.
		    String response = userAPI.otherInfo(oAuthV2, format, name, "");
			shareApi.handleSearchResult(response, new TecentSearchParse(AbsShareSearchResult.SEARCH_TYPE_USER),
					AbsShareSearchResult.SEARCH_TYPE_USER);
		} catch (Exception e) {
			shareApi.errorTip(e.getMessage(), 102, shareApi.searchListener);
		} finally {
		    userAPI.shutdownConnection();
		}
	}
}
