/*
 * Stand-in for a part of the vendored SDK of the second microblog service, which the first commit
 * does not hold: 
 * the OAuth 1 request. The share library only uses OAuth 2 ("2.a"); BasicAPI names this class for
 * "1.0", so only its constructors are here and it sends as OAuthV2Request does.
 */
package basic.jar.share.com.tencent.weibo.oauthv1;

import basic.jar.share.com.tencent.weibo.oauthv2.OAuthV2Request;
import basic.jar.share.com.tencent.weibo.utils.QHttpClient;

public class OAuthV1Request extends OAuthV2Request {

	public OAuthV1Request() {
	}

	public OAuthV1Request(QHttpClient qHttpClient) {
		super(qHttpClient);
	}
}
