/*
 * Connects the OAuth V2 web login to the bind action. A caller sets the static authBindAction and
 * starts this activity with FROM_KEY. onCreate opens OAuthV2AuthorizeWebView for a result, and
 * onActivityResult hands the returned OAuthV2 to finishOAuthV2 or reports a cancel. back then
 * finishes and clears the static action, and the back key also reports a cancel.
 */
package basic.jar.share.api.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import basic.jar.share.api.action.action_tecent.Action_AuthBind_Tecent;
import basic.jar.share.api.parents.WeiboAuthListener;
import basic.jar.share.com.tencent.weibo.oauthv2.OAuthV2;
import basic.jar.share.com.tencent.weibo.webview.OAuthV2AuthorizeWebView;

public final class TecentResultActivity extends Activity {

	public static final String FROM_KEY = "TecentApi";
	public static final String FROM_V1 = "OAuthV1";
	public static final String FROM_V2 = "OAuthV2";
	public static Action_AuthBind_Tecent authBindAction = null;

	private final int AuthRequestCode = 234;
	private WeiboAuthListener authListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 若启动的方法为v1,则直接返回
		if (getIntent().getStringExtra(FROM_KEY).equals(FROM_V1)) {
			return;
		}
		// authBindAction must be set before launch; its listener is cached so that a cancel can
		// still be reported once back clears the static field.
		authListener = authBindAction.getAuthListener();
		Intent intent = new Intent(this, OAuthV2AuthorizeWebView.class);
		intent.putExtra("oauth", authBindAction.getOAuthV2());
		this.startActivityForResult(intent, AuthRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == AuthRequestCode) {
			// Only RESULT_CODE counts as success; any other result for this request is treated as
			// a user cancel.
			if (resultCode == OAuthV2AuthorizeWebView.RESULT_CODE) {
				OAuthV2 oAuth = (OAuthV2) data.getExtras().getSerializable("oauth");
				authBindAction.finishOAuthV2(oAuth);
			} else {
				// 若人为取消
				if (authListener != null) {
					authListener.OnCancel(102);
				}
			}
		}
		// Runs for every request code, so any result closes this activity.
		back();
	}

	private void back() {
		finish();
		authBindAction = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (authListener != null) {
				authListener.OnCancel(102);
			}
			back();
		}
		// Returning true consumes every key, not only back.
		return true;
	}

}
