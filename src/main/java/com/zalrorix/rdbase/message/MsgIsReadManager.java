/*
 * Keeps a record of read messages in the private SharedPreferences file "msg_db". Each saved key
 * is a value under its own timestamp key, and callers read all entries back or clear them.
 */
package com.zalrorix.rdbase.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class MsgIsReadManager {
	private final int mMode = Context.MODE_PRIVATE;
	private Context mContext = null;
	private final String prefs_Name = "msg_db";

	public MsgIsReadManager(Context context) {
		mContext = context;
	}

	/**
	 * 保存消息为已读
	 * 
	 * @param tkey
	 */
	public void saveMsgIsRead(String tkey) {
		SharedPreferences pref = mContext.getSharedPreferences(
				prefs_Name, mMode);
		SharedPreferences.Editor editor = pref.edit();

		// The key is the current time in milliseconds, bumped until it is unused, so two saves in
		// the same millisecond get keys such as 1000 and 1001 and never overwrite each other.
		long time = System.currentTimeMillis();
		while (pref.contains("" + time))
			time++;
		editor.putString("" + time,tkey);
		editor.commit();
	}

	/**
	 * 获取消息是否已读
	 */
	public Map<String, ?> getMsg() {
		SharedPreferences pref = mContext.getSharedPreferences(prefs_Name,
				mMode);
		// The returned map's keys are timestamps and its values are the saved message keys.
		return pref.getAll();
	}

	/**
	 * 清空数据
	 * 
	 */
	public void clearMsgIsRead() {
		SharedPreferences pref = mContext.getSharedPreferences(prefs_Name,
				mMode);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}
}
