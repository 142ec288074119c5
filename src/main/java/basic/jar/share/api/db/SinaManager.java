/*
 * Persists the sina account's open id, access token and expiry under tokenDb_sina in private
 * preferences and returns them as strings. Every setter writes a single key and commits at once,
 * every getter returns "" for a missing key, and clearWeiboInfo empties the file.
 */
package basic.jar.share.api.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 新浪信息保存类
 * 
 */
public final class SinaManager extends ShareManager {

	public SinaManager(final Context context) {
		super(context);
	}

	/**
	 * The expiry is stored as the given string without parsing, so callers must convert it
	 * themselves.
	 */
	public void saveExpiresIn(final String timeStamp) {
		final SharedPreferences pref = context.getSharedPreferences(tokenDb_sina, this.mode);
		final SharedPreferences.Editor editor = pref.edit();
		editor.putString(ShareManager.TIMEKEY_SINA, timeStamp);
		editor.commit();
	}

	public void saveAccessToken(final String token) {
		final SharedPreferences pref = context.getSharedPreferences(tokenDb_sina, this.mode);
		final SharedPreferences.Editor editor = pref.edit();
		editor.putString(ShareManager.TOKENKEY_SINA, token);
		editor.commit();
	}

	public void saveOpenId(final String uid) {
		final SharedPreferences pref = context.getSharedPreferences(tokenDb_sina, this.mode);
		final SharedPreferences.Editor editor = pref.edit();
		editor.putString(ShareManager.OPENID_SINA, uid);
		editor.commit();
	}

	public String getOpenId() {
		return context.getSharedPreferences(tokenDb_sina, this.mode).getString(ShareManager.OPENID_SINA,
				"");
	}
	public String getAccessToken() {
		return context.getSharedPreferences(tokenDb_sina, this.mode).getString(ShareManager.TOKENKEY_SINA,
				"");
	}

	/**
	 * Returns exactly the string passed to saveExpiresIn, or "" if none was saved or after a
	 * clear, so check for empty before parsing.
	 */
	public String getExpiresIn() {
		return context.getSharedPreferences(tokenDb_sina, this.mode).getString(ShareManager.TIMEKEY_SINA,
				"");
	}

	@Override
	public void clearWeiboInfo() {
		final SharedPreferences pref = context.getSharedPreferences(tokenDb_sina, this.mode);
		final SharedPreferences.Editor editor = pref.edit();
		// Removes the token, open id and expiry together, so the getters afterwards all return "".
		editor.clear();
		editor.commit();
	}

}
