/*
 * Stand-in for a part of the SDK of the first microblog service (its newer API, package
 * com.weibo.sdk.android), which no registry serves: 
 * the base of its API classes, with the enums the share library passes. Each call sends one
 * request with the token to the platforms' stand-in (stubs/server) at API_SERVER, on a background
 * thread. Arguments the stand-in does not read (the enums, flags, since and max ids, the place)
 * are not sent.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import stub.sdk.StubHttp;

public abstract class WeiboAPI {

	public enum AUTHOR_FILTER {
		ALL
	}

	public enum COMMENTS_TYPE {
		NONE
	}

	public enum FEATURE {
		ORIGINAL
	}

	/** Base of the platform's API (the stand-in's Sina part). */
	public static final String API_SERVER = StubHttp.BASE + "/sina/2/";

	private Oauth2AccessToken accessToken = null;

	public WeiboAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * keyValues: name, value, name, value...; an empty token is left out.
	 */
	protected void request(final String method, final String path,
			final RequestListener listener, String... keyValues) {
		final Map<String, String> params = new LinkedHashMap<String, String>();
		if (accessToken.getToken().length() > 0) {
			params.put("access_token", accessToken.getToken());
		}
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		new Thread() {
			public void run() {
				try {
					listener.onComplete(StubHttp.request(method, API_SERVER + path, params, null));
				} catch (StubHttp.StatusException e) {
					listener.onError(new WeiboException(e.getMessage()));
				} catch (IOException e) {
					listener.onIOException(e);
				}
			}
		}.start();
	}
}
