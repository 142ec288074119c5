/*
 * Runs the Sina authorization dialog and, on success, puts the new token on the shared Weibo
 * instance, replaces the saved token, expiry and uid, and marks the ShareApi as authorized. It
 * then asks the account API for the uid, using a token rebuilt from the just-saved values, and
 * saves that uid too. The auth result goes to ShareApi in both the success and failure cases, and
 * dialog errors go to errorTip with code 101.
 */
package basic.jar.share.api.action.action_sina;

import android.os.Bundle;

import basic.jar.share.api.db.SinaManager;
import basic.jar.share.api.parse.auth.SinaAuthParse;
import basic.jar.share.com.weibo.net.AccessToken;
import basic.jar.share.com.weibo.net.DialogError;
import basic.jar.share.com.weibo.net.Weibo;
import basic.jar.share.com.weibo.net.WeiboDialogListener;
import basic.jar.share.com.weibo.net.WeiboException;

import com.weibo.sdk.android.api.AccountAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

public class Action_AuthBind_Sina extends AbsAction_Sina {

	/**
	 * Only starts the dialog; the outcome arrives later in AuthDialogListener.
	 */
	public void bind_auth(Weibo mWeibo) {
		mWeibo.authorize(activity, new AuthDialogListener());
	}

	private class AuthDialogListener implements WeiboDialogListener {

		/**
		 * Reports a cancel only when an auth listener is registered.
		 */
		@Override
		public void onCancel() {
			if (shareApi.authListener != null) {
				shareApi.authListener.OnCancel(101);
			}
		}

		@Override
		public void onComplete(Bundle values) {
			SinaManager manager = new SinaManager(activity);
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");

			/* 重新设定accessToken和openId */
			Weibo mWeibo = Weibo.getInstance();
			// Both token and expiry must be present; if either is missing the saved data is wiped
			// and auth is marked as failed.
			if (token != null && expires_in != null) {
				AccessToken accessToken = new AccessToken(token,
						shareApi.App_Secret);
				accessToken.setExpiresIn(expires_in);
				mWeibo.setAccessToken(accessToken);
				// The old saved info is cleared before the new values are written, so no value
				// from an earlier account remains.
				manager.clearWeiboInfo();
				manager.saveAccessToken(token);
				manager.saveExpiresIn(expires_in);
				String openid = values.getString("uid");
				manager.saveOpenId(openid);
				/* 微博绑定认证标志 */
				shareApi.setIsAuthPass(true);

				// This runs after the saves above because getOauth2AccessToken reads the token
				// back from SinaManager.
				AccountAPI mUserApi = new AccountAPI(
						getOauth2AccessToken());
				mUserApi.getUid(new UidRequestListener());
			} else {
				/* 认证失败，清除已保存的微博信息 */
				manager.clearWeiboInfo();
				/* 微博绑定认证标志 */
				shareApi.setIsAuthPass(false);
			}
			// Called in both branches; on failure token is null.
			shareApi.handleAuthResult(token, new SinaAuthParse(101));
		}

		@Override
		public void onError(DialogError e) {
			shareApi.errorTip(e.getMessage(), 101, shareApi.authListener);
		}

		@Override
		public void onWeiboException(WeiboException e) {
			shareApi.errorTip(e.getMessage(), 101, shareApi.authListener);
		}

	}
	
	/**
	 * Saves the uid from the account API response, overwriting the uid saved from the dialog
	 * bundle.
	 */
	private class UidRequestListener implements RequestListener {

		@Override
		public void onComplete(String response) {
			// 返回格式：{"uid":"xxxxxx"}
			String result = response.split(":")[1].replace("}", "");
			// For a response {"uid":"123"}, splitting on ":" and dropping "}" leaves "123" with
			// its quote marks, and that text is saved.
			SinaManager manager = new SinaManager(activity);
			manager.saveOpenId(result);
		}

		@Override
		public void onError(com.weibo.sdk.android.WeiboException e) {
			
		}

		@Override
		public void onIOException(IOException e) {
			shareApi.errorTip(e.getMessage(), 101, shareApi.authListener);
		}
		
	}
	
	
}
