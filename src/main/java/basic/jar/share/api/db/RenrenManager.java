/*
 * Stores the secret, access token and open id in the private preference file tokenDb_renren, one
 * key each, and reads them back. Each save opens the file, writes one key and commits
 * synchronously. Getters return an empty string when a key is absent, and clearWeiboInfo wipes the
 * whole file.
 */
package basic.jar.share.api.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 人人信息保存类
 *
 */
public final class RenrenManager extends ShareManager {

	public RenrenManager(final Context context) {
		super(context);
	}

	public void saveSecert(final String secert) {
		SharedPreferences pref = context.getSharedPreferences(tokenDb_renren,
				this.mode);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(SECERTKEY_RENREN, secert);
		// commit writes synchronously and returns a success flag, which is ignored here.
		editor.commit();
	}

	public void saveAccessToken(final String token) {
		SharedPreferences pref = context.getSharedPreferences(tokenDb_renren,
				this.mode);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(TOKENKEY_RENREN, token);
		editor.commit();
	}

	public String getAccessToken() {
		// Returns "" both when nothing was saved and after clearWeiboInfo.
		return context.getSharedPreferences(tokenDb_renren, this.mode)
				.getString(TOKENKEY_RENREN, "");
	}

	public String getSecert() {
		return context.getSharedPreferences(tokenDb_renren, this.mode)
				.getString(SECERTKEY_RENREN, "");
	}

	@Override
	public void clearWeiboInfo() {
		SharedPreferences pref = context.getSharedPreferences(tokenDb_renren,
				this.mode);
		SharedPreferences.Editor editor = pref.edit();
		// clear removes every key in this file, the open id included, and leaves the other
		// services' files untouched.
		editor.clear();
		editor.commit();
	}

	public void saveOpenId(final String uid) {
		final SharedPreferences pref = context.getSharedPreferences(
				tokenDb_renren, this.mode);
		final SharedPreferences.Editor editor = pref.edit();
		editor.putString(ShareManager.OPENID_RENREN, uid);
		editor.commit();
	}

	public String getOpenId() {
		return context.getSharedPreferences(tokenDb_renren, this.mode)
				.getString(ShareManager.OPENID_RENREN, "");
	}

}
