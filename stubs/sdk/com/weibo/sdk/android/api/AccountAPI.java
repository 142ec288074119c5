/*
 * Stand-in for a part of the SDK of the first microblog service (its newer API, package
 * com.weibo.sdk.android), which no registry serves: 
 * the account API, with only the call the share library makes.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class AccountAPI extends WeiboAPI {

	public AccountAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	/** Replies {"uid":number}. */
	public void getUid(RequestListener listener) {
		request("GET", "account/get_uid.json", listener);
	}
}
