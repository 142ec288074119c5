/*
 * Sets up the shared Weibo instance with the app key, secret and redirect URL, then restores any
 * saved token onto it and sets the ShareApi auth flag to match whether a token is stored.
 */
package basic.jar.share.api.action.action_sina;

import basic.jar.share.api.db.SinaManager;
import basic.jar.share.com.weibo.net.AccessToken;
import basic.jar.share.com.weibo.net.Weibo;

public class Action_Init_Sina extends AbsAction_Sina {

	/**
	 * Returns the same instance that Weibo.getInstance() gives, now configured.
	 */
	public Weibo init(String APP_KEY, String App_Secret, String REDIRECT_URI) {
		Weibo mWeibo = Weibo.getInstance();
		mWeibo.setupConsumerConfig(APP_KEY, App_Secret);
		mWeibo.setRedirectUrl(REDIRECT_URI);
		initManager(mWeibo, App_Secret);
		return mWeibo;
	}

	private void initManager(Weibo mWeibo, String App_Secret) {
		SinaManager manager = new SinaManager(activity);
		String accessToken_value = manager.getAccessToken();
		// Only the saved token text is checked and restored here; the saved expiry is not read.
		if (accessToken_value.length() == 0) {
			/* 取消微博绑定认证 */
			shareApi.setIsAuthPass(false);
		} else {
			/* Oauth认证sdk封装 */
			AccessToken accessToken = new AccessToken(accessToken_value,
					App_Secret);
			mWeibo.setAccessToken(accessToken);
			/* 微博绑定认证标志 */
			shareApi.setIsAuthPass(true);
		}
	}

}
