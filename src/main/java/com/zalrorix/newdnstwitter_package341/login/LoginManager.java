/*
 * Saves and reads login details in one SharedPreferences file, with the name and password Base64
 * encoded before storage and decoded on load, plus two boolean flags. The mode given to the
 * constructor is passed to every getSharedPreferences call, so all methods open the same file in
 * the same way.
 */
package com.zalrorix.newdnstwitter_package341.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalrorix.newdnstwitter_package341.util.Base64;

public class LoginManager {
	/**
	 * 获取登陆信息
	 * 保存登陆信息
	 */
	private final String TAG = "LoginManager";
	
	private int mMode = -1;	
	private Context mContext = null;
	
	//SharedPrefrences名称
	private final String prefs_Name = "db";
	//用户名名称
	private final String key_Name = "name";
	//密码名称
	private final String key_Passsword = "password";
	//是否保存
	private final String key_IsSave = "issave";
	//是否自动登陆
	private final String key_ISAutoLogin = "isauto";
	
	/**
	 *@param context 上下文
	 *@param mode 模式，私有or全局
	 */
	public LoginManager(Context context,int mode){
		mContext = context;
		mMode = mode;
	}
	
	private void sysout(Object message) {
		Log.e(TAG, "LoginManager" + "-" + message.toString());
	}
	
	/**
	 *@param name 用户名
	 *@param password 密码
	 *@param isSaveSelect 是否被选中
	 *@param isAutoLogin 是否自动登陆
	 */
	public void saveUserInfo(String name,String password,boolean isSaveSelect,boolean isAutoLogin){
		//用户名Base64编码
		String name_Base64 = new String(Base64.encode(name.getBytes()));
		//密码Base64编码
		String password_Base64 = new String(Base64.encode(password.getBytes()));
		SharedPreferences pref = mContext.getSharedPreferences(prefs_Name, mMode);
		SharedPreferences.Editor editor = pref.edit();
		// Clearing first means that a call with isSaveSelect false also drops any earlier name and
		// password, leaving only the two flags.
		editor.clear();
		if(isSaveSelect){
		//如果密码被保存	
		editor.putString(key_Name, name_Base64);
		editor.putString(key_Passsword, password_Base64);
		}
		editor.putBoolean(key_IsSave, isSaveSelect);
		editor.putBoolean(key_ISAutoLogin, isAutoLogin);
		// commit writes synchronously, so the values are stored before this method returns.
		editor.commit();
	}
	/*
	 * 加载保存的用户名密码
	 * 
	 */
	public String[] loadUserInfo(){
		SharedPreferences pref = mContext.getSharedPreferences(prefs_Name, mMode);
		// Returns the name at index 0 and the password at index 1. The bytes were produced with
		// getBytes in the platform default charset, and new String decodes them with that same
		// charset.
		return new String[] {new String(Base64.decode(pref.getString(key_Name, ""))),
				new String(Base64.decode(pref.getString(key_Passsword, "")))
		};
	}
	/*
	 * 处理是否保存用户密码
	 */
	
	public boolean loadIsSave(){
		// Reads false when the flag has never been saved.
		return mContext.getSharedPreferences(prefs_Name, mMode)
				.getBoolean(key_IsSave, false);
	}
	/*
	 * 处理是否自动登陆
	 */
	public boolean loadIsAutoLogin(){
		return mContext.getSharedPreferences(prefs_Name, mMode)
		.getBoolean(key_ISAutoLogin, false);
	}
}
