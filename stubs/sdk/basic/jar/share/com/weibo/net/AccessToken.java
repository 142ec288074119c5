/*
 * Stand-in for a part of the vendored SDK of the first microblog service (its older API), which
 * the first commit does not hold: the access token, with only the members the share library calls.
 */
package basic.jar.share.com.weibo.net;

public class AccessToken {

	private String token = null;
	private String secret = null;
	private String expiresIn = null;

	public AccessToken(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	public String getToken() {
		return token;
	}

	public String getSecret() {
		return secret;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}
}
