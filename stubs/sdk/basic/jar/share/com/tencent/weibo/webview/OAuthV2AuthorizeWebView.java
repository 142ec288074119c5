/*
 * Stand-in for a part of the vendored SDK of the second microblog service, which the first commit
 * does not hold: 
 * the authorisation screen. It is a plain sign-in: it asks the platforms' stand-in
 * (stubs/server) for a token for the app key of the OAuthV2 in the "oauth" extra, fills that
 * OAuthV2 in (status 0, or 1 when the sign-in failed) and finishes with result code 2 and the
 * OAuthV2 in the "oauth" extra, as the SDK's screen does.
 */
package basic.jar.share.com.tencent.weibo.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import basic.jar.share.com.tencent.weibo.oauthv2.OAuthV2;
import basic.jar.share.com.tencent.weibo.oauthv2.OAuthV2Client;
import basic.jar.share.com.tencent.weibo.utils.QHttpClient;

import org.json.JSONObject;

import stub.sdk.StubHttp;

public class OAuthV2AuthorizeWebView extends Activity {

	public static final int RESULT_CODE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final OAuthV2 oAuth = (OAuthV2) getIntent().getSerializableExtra("oauth");
		new Thread() {
			public void run() {
				try {
					JSONObject json = new JSONObject(OAuthV2Client.getQHttpClient().request("POST",
							StubHttp.BASE + "/tecent/cgi-bin/oauth2/access_token", QHttpClient.params(
									"client_id", oAuth.getClientId(), "client_secret",
									oAuth.getClientSecret(), "redirect_uri", oAuth.getRedirectUri()),
							null));
					oAuth.setAccessToken(json.getString("access_token"));
					oAuth.setExpiresIn(json.getString("expires_in"));
					oAuth.setOpenid(json.getString("openid"));
					oAuth.setOpenkey(json.getString("openkey"));
					oAuth.setStatus(0);
				} catch (Exception e) {
					oAuth.setStatus(1);
				}
				runOnUiThread(new Runnable() {
					public void run() {
						Intent data = new Intent();
						data.putExtra("oauth", oAuth);
						setResult(RESULT_CODE, data);
						finish();
					}
				});
			}
		}.start();
	}
}
