/*
 * Stand-in for a part of the vendored SDK of the second microblog service, which the first commit
 * does not hold: 
 * the OAuth 2 request, which adds the app key, token and openid of the OAuthV2 to the
 * parameters and sends them with its QHttpClient.
 */
package basic.jar.share.com.tencent.weibo.oauthv2;

import basic.jar.share.com.tencent.weibo.api.RequestAPI;
import basic.jar.share.com.tencent.weibo.beans.OAuth;
import basic.jar.share.com.tencent.weibo.utils.QHttpClient;

import java.util.List;

import org.apache.http.NameValuePair;

public class OAuthV2Request implements RequestAPI {

	private QHttpClient qHttpClient = null;

	public OAuthV2Request() {
		this(new QHttpClient());
	}

	public OAuthV2Request(QHttpClient qHttpClient) {
		this.qHttpClient = qHttpClient;
	}

	public String getResource(String url, List<NameValuePair> params, OAuth oauth)
			throws Exception {
		return qHttpClient.request("GET", url, withToken(params, oauth), null);
	}

	public String postContent(String url, List<NameValuePair> params, OAuth oauth)
			throws Exception {
		return qHttpClient.request("POST", url, withToken(params, oauth), null);
	}

	public String postFile(String url, List<NameValuePair> params, List<NameValuePair> files,
			OAuth oauth) throws Exception {
		return qHttpClient.request("POST", url, withToken(params, oauth), files);
	}

	public void shutdownConnection() {
		qHttpClient.shutdownConnection();
	}

	private List<NameValuePair> withToken(List<NameValuePair> params, OAuth oauth) {
		OAuthV2 oAuthV2 = (OAuthV2) oauth;
		List<NameValuePair> all = QHttpClient.params("oauth_consumer_key",
				oAuthV2.getClientId(), "access_token", oAuthV2.getAccessToken(), "openid",
				oAuthV2.getOpenid(), "oauth_version", "2.a");
		all.addAll(params);
		return all;
	}
}
