/*
 * Stand-in for a part of the vendored SDK of the second microblog service, which the first commit
 * does not hold: 
 * the OAuth 2 bean: the app's key, secret and redirect URI, and the token with the user's
 * openid and openkey that the authorisation gives.
 */
package basic.jar.share.com.tencent.weibo.oauthv2;

import basic.jar.share.com.tencent.weibo.beans.OAuth;

public class OAuthV2 extends OAuth {

	private static final long serialVersionUID = 1L;

	private String redirectUri = null;
	private String clientId = null;
	private String clientSecret = null;
	private String accessToken = null;
	private String expiresIn = null;
	private String openid = null;
	private String openkey = null;

	public OAuthV2(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getOpenkey() {
		return openkey;
	}

	public void setOpenkey(String openkey) {
		this.openkey = openkey;
	}
}
