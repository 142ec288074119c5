/*
 * Stand-in for a part of the vendored SDK of the second microblog service, which the first commit
 * does not hold: 
 * the user API, with only the call the share library makes. Its base URL is the
 * platforms' stand-in (stubs/server).
 */
package basic.jar.share.com.tencent.weibo.api;

import basic.jar.share.com.tencent.weibo.beans.OAuth;
import basic.jar.share.com.tencent.weibo.utils.QHttpClient;

import stub.sdk.StubHttp;

public class UserAPI extends BasicAPI {

	public UserAPI(String OAuthVersion) {
		super(OAuthVersion);
		setAPIBaseUrl(StubHttp.BASE + "/tecent/api");
	}

	@Override
	public void setAPIBaseUrl(String apiBaseUrl) {
		this.apiBaseUrl = apiBaseUrl;
	}

	/**
	 * The user named name, or else the one with openid fopenid.
	 */
	public String otherInfo(OAuth oAuth, String format, String name, String fopenid)
			throws Exception {
		return requestAPI.getResource(apiBaseUrl + "/user/other_info",
				QHttpClient.params("format", format, "name", name, "fopenid", fopenid), oAuth);
	}
}
