/*
 * Stand-in for a part of the SDK of the first microblog service (its newer API, package
 * com.weibo.sdk.android), which no registry serves: 
 * the users API, with only the calls the share library makes.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class UsersAPI extends WeiboAPI {

	public UsersAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void show(long uid, RequestListener listener) {
		request("GET", "users/show.json", listener, "uid", "" + uid);
	}

	public void show(String screen_name, RequestListener listener) {
		request("GET", "users/show.json", listener, "screen_name", screen_name);
	}
}
