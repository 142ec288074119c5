/*
 * ShareApi.handleSearchResult calls exactly one of these on the UI thread, chosen by its
 * searchType argument.
 */
package basic.jar.share.api.parents;

import basic.jar.share.api.result.ShareSearchUserResult;
import basic.jar.share.api.result.ShareSearchWeiboResult;

/**
 * 搜索用户信息和用户微博的监听
 */
public interface WeiboSearchListener extends WeiboListener {

	public void OnCompleteSearchWeibo(ShareSearchWeiboResult result);

	public void OnCompleteSearchUser(ShareSearchUserResult result);
}
