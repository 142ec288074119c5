/*
 * Stand-in for a part of the vendored SDK of the first microblog service (its older API), which
 * the first commit does not hold: its Weibo entry point, with only the members the share library
 * calls. Requests go to the platforms' stand-in (stubs/server) at SERVER. authorize is a plain
 * sign-in: it asks that stand-in for a token for the app key and completes as the SDK's dialog
 * would, with a Bundle holding access_token, expires_in and uid.
 */
package basic.jar.share.com.weibo.net;

import android.app.Activity;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import stub.sdk.StubHttp;

public class Weibo {

	/** Base of the platform's API (the stand-in's Sina part). */
	public static final String SERVER = StubHttp.BASE + "/sina/2/";

	private static Weibo instance = null;

	private String appKey = null;
	private String appSecret = null;
	private String redirectUrl = null;
	private AccessToken accessToken = null;

	public static synchronized Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public void setupConsumerConfig(String appKey, String appSecret) {
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * Signs in on a background thread; the listener is called on the UI thread.
	 */
	public void authorize(final Activity activity, final WeiboDialogListener listener) {
		new Thread() {
			public void run() {
				Map<String, String> params = new LinkedHashMap<String, String>();
				params.put("client_id", appKey);
				params.put("client_secret", appSecret);
				params.put("redirect_uri", redirectUrl);
				Runnable done;
				try {
					JSONObject json = new JSONObject(StubHttp.request("POST", StubHttp.BASE
							+ "/sina/oauth2/access_token", params, null));
					final Bundle values = new Bundle();
					values.putString("access_token", json.getString("access_token"));
					values.putString("expires_in", json.getString("expires_in"));
					values.putString("uid", json.getString("uid"));
					done = new Runnable() {
						public void run() {
							listener.onComplete(values);
						}
					};
				} catch (final StubHttp.StatusException e) {
					done = new Runnable() {
						public void run() {
							listener.onWeiboException(new WeiboException(e.getMessage()));
						}
					};
				} catch (final Exception e) {
					done = new Runnable() {
						public void run() {
							listener.onError(new DialogError(e.getMessage()));
						}
					};
				}
				activity.runOnUiThread(done);
			}
		}.start();
	}
}
