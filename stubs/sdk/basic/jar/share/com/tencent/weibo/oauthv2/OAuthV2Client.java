/*
 * Stand-in for a part of the vendored SDK of the second microblog service, which the first commit
 * does not hold: 
 * the OAuth 2 client, with only the shared HTTP client the share library asks it for.
 */
package basic.jar.share.com.tencent.weibo.oauthv2;

import basic.jar.share.com.tencent.weibo.utils.QHttpClient;

public class OAuthV2Client {

	private static final QHttpClient qHttpClient = new QHttpClient();

	public static QHttpClient getQHttpClient() {
		return qHttpClient;
	}
}
