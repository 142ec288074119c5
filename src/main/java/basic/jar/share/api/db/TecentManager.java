/*
 * Persists the Tencent account's open id, open key, expiry and access token in the private
 * preference file tokenDb_tecent. Each save writes one key with an immediate commit, and each
 * getter reads its key with "" as the default. clearWeiboInfo removes all four keys at once;
 * Action_UnAuthBind_Tecent calls it when unbinding.
 */
package basic.jar.share.api.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 腾讯信息保存类
 * 
 */
public final class TecentManager extends ShareManager {

  public TecentManager(final Context context) {
    super(context);
  }

  /**
   * Saves are independent, so writing only the token leaves an older open id or open key in place
   * until it is overwritten or cleared.
   */
  public void saveOpenId(final String openId) {
    final SharedPreferences pref = context.getSharedPreferences(tokenDb_tecent, // 保存的文件名
        this.mode);
    final SharedPreferences.Editor editor = pref.edit();
    editor.putString(ShareManager.OPENID_TECENT, openId);
    editor.commit();
  }

  public void saveOpenkey(final String openKeyStr) {
    final SharedPreferences pref = context.getSharedPreferences(tokenDb_tecent, // 保存的文件名
        this.mode);
    final SharedPreferences.Editor editor = pref.edit();
    editor.putString(ShareManager.OPENKEY_TECENT, openKeyStr);
    editor.commit();
  }

  /**
   * The time stamp is kept verbatim as a string, with no parsing or checking.
   */
  public void saveExpiresIn(final String timeStamp) {
    final SharedPreferences pref = context.getSharedPreferences(tokenDb_tecent, // 保存的文件名
        this.mode);
    final SharedPreferences.Editor editor = pref.edit();
    editor.putString(ShareManager.TIMEKEY_TECENT, timeStamp);
    editor.commit();
  }

  public void saveAccessToken(final String token) {
    final SharedPreferences pref = context.getSharedPreferences(tokenDb_tecent, // 保存的文件名
        this.mode);
    final SharedPreferences.Editor editor = pref.edit();
    editor.putString(ShareManager.TOKENKEY_TECENT, token);
    editor.commit();
  }

  public String getAccessToken() {
    // Each getter looks the file up again, so it sees values committed through any other
    // TecentManager instance.
    return context.getSharedPreferences(tokenDb_tecent, this.mode).getString(ShareManager.TOKENKEY_TECENT, "");
  }

  public String getExpiresIn() {
    return context.getSharedPreferences(tokenDb_tecent, this.mode).getString(ShareManager.TIMEKEY_TECENT, "");
  }

  public String getOpenId() {
    return context.getSharedPreferences(tokenDb_tecent, this.mode).getString(ShareManager.OPENID_TECENT, "");
  }

  public String getOpenkey() {
    return context.getSharedPreferences(tokenDb_tecent, this.mode).getString(ShareManager.OPENKEY_TECENT, "");
  }

  @Override
  public void clearWeiboInfo() {
    final SharedPreferences pref = context.getSharedPreferences(tokenDb_tecent, this.mode);
    final SharedPreferences.Editor editor = pref.edit();
    // clear plus commit empties the file, so every getter afterwards returns "".
    editor.clear();
    editor.commit();
  }

}
