/*
 * Base for Tencent weibo API classes. The OAuth version string picks the request implementation
 * that sends calls and the base URL that calls are built on. Subclasses decide how the URL may be
 * changed.
 */
package basic.jar.share.com.tencent.weibo.api;

import basic.jar.share.com.tencent.weibo.oauthv1.OAuthV1Request;
import basic.jar.share.com.tencent.weibo.oauthv2.OAuthV2Request;
import basic.jar.share.com.tencent.weibo.utils.QHttpClient;

public abstract class BasicAPI {
	protected RequestAPI requestAPI;
	protected String apiBaseUrl = null;
	
	/**
	 * Only "1.0" (OAuth v1 request, http URL) and "2.a" (OAuth v2 request, https URL) are handled;
	 * any other string leaves requestAPI and apiBaseUrl null.
	 */
	public BasicAPI(String OAuthVersion) {
		if("1.0".equals(OAuthVersion))
		{
			requestAPI = new OAuthV1Request();
			apiBaseUrl = "http://open.t.qq.com/api";
		}else if("2.a".equals(OAuthVersion))
		{
			requestAPI = new OAuthV2Request();
			apiBaseUrl = "https://open.t.qq.com/api";
		}
	}

	/**
	 * Same version choice, but hands the given HTTP client to the request object.
	 */
	public BasicAPI(String OAuthVersion, QHttpClient qHttpClient) {
		if("1.0".equals(OAuthVersion))
		{
			requestAPI = new OAuthV1Request(qHttpClient);
			apiBaseUrl = "http://open.t.qq.com/api";
		}else if("2.a".equals(OAuthVersion))
		{
			requestAPI = new OAuthV2Request(qHttpClient);
			apiBaseUrl = "https://open.t.qq.com/api";
		}
	}
	
	/**
	 * Passes through to requestAPI, so it throws NullPointerException when no recognised version
	 * was given.
	 */
	public void shutdownConnection() {
		requestAPI.shutdownConnection();
	}
	
	public String getAPIBaseUrl() {
		return apiBaseUrl;
	}
	
	public abstract void setAPIBaseUrl(String apiBaseUrl);
}
