/*
 * Base for the Sina actions that builds an OAuth 2 token from the values SinaManager has saved, so
 * each request uses whatever the last successful bind stored.
 */
package basic.jar.share.api.action.action_sina;

import basic.jar.share.api.action.AbsAction;
import basic.jar.share.api.db.SinaManager;

import com.weibo.sdk.android.Oauth2AccessToken;

public abstract class AbsAction_Sina extends AbsAction {

	/**
	 * 新浪微博获得Oauth2AccessToken；
	 * 
	 * @return
	 */
	protected Oauth2AccessToken getOauth2AccessToken() {
		// A new SinaManager is built on each call, so the token always reflects the latest saved
		// values; activity must already be set.
		SinaManager manager = new SinaManager(activity);
		Oauth2AccessToken mAccessToken = new Oauth2AccessToken();
		String expiresValue = manager.getExpiresIn();
		// An empty saved value leaves that field unset on the token, so with nothing stored the
		// token carries neither expiry nor token text.
		if (expiresValue.length() > 0) {
			mAccessToken.setExpiresIn(expiresValue);
		}
		String tokenValue = manager.getAccessToken();
		if (tokenValue.length() > 0) {
			mAccessToken.setToken(tokenValue);
		}
		return mAccessToken;
	}
}
