/*
 * Stand-in for a part of the SDK of the first microblog service (its newer API, package
 * com.weibo.sdk.android), which no registry serves: 
 * the access token, with only the members the share library calls.
 */
package com.weibo.sdk.android;

public class Oauth2AccessToken {

	private String token = "";
	private String expiresIn = "";

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}
}
