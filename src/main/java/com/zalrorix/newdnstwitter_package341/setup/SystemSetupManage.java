/*
 * Stores and reads the download cycle and frequency in the SharedPreferences file "_db", each both
 * as the label text shown on the settings screen and as an int in milliseconds. Every method opens
 * the preferences again with the mode given to the constructor, so no values are cached here.
 */
package com.zalrorix.newdnstwitter_package341.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalrorix.newdnstwitter_package341.R;

public class SystemSetupManage
{
	private static final String TAG = "SystemSetupManage";
	private void sysout(Object str)
	{
		Log.i(TAG, TAG + "-"+ str.toString());
	}
	// 以下为系统设置所需的信息： SharedPreferences
	// 周期，频率
	private final String  pref_name = "_db";
	private final String key_str_cycle = "cycle";
	private final String key_int_cycle = "iCycle";
	private final String key_str_frequency = "frequency";
	private final String key_int_frequency = "iFrequency";
	private Context mContext = null;
	private int mMode = -1;

	public SystemSetupManage(Context context, int mode)
	{
		mContext = context;
		mMode = mode;
	}

	/**
	 * 保存系统设置信息
	 */
	public void saveInfo(String strCycle,String strFre, int iCycle,int iFrequency)
	{
		SharedPreferences pref = mContext.getSharedPreferences(pref_name, mMode);
	    SharedPreferences.Editor editor = pref.edit();
	    
	    // clear() drops every key in "_db" before the four values are written, so any other key
	    // kept in this file is lost on each save. commit writes synchronously.
	    editor.clear();
	    editor.putString(key_str_cycle, strCycle);
	    editor.putString(key_str_frequency, strFre);
	    editor.putInt(key_int_cycle, iCycle);
	    editor.putInt(key_int_frequency, iFrequency);
	    
	    editor.commit();
	}	
	
	/**
	 * 获取系统设置信息(String)
	 */
	public String[] getSetupStringInfo()
	{
		SharedPreferences pref = mContext.getSharedPreferences(pref_name, mMode);
		// Before the first save the labels fall back to the minutes15 and seconds60 strings, while
		// the int getters below return 0.
		return new String[] {
                pref.getString(key_str_cycle, mContext.getResources().getString(R.string.minutes15)),
                pref.getString(key_str_frequency, mContext.getResources().getString(R.string.seconds60) )
               };
	}
	
	public int  getCycle(){
		// Milliseconds, for example 900000 after saving a cycle label starting "15", and 0 if
		// nothing has been saved.
		return mContext.getSharedPreferences(pref_name, mMode).getInt(key_int_cycle, 0);
	}
	
	public int getFrequency(){
		return mContext.getSharedPreferences(pref_name, mMode).getInt(key_int_frequency, 0);
	}
	
	/**
	 * 获取系统设置信息(int)
	 */
	public int[] getSetupIntInfo()
	{
		SharedPreferences pref = mContext.getSharedPreferences(pref_name, mMode);
		return new int[] {
                pref.getInt(key_int_cycle, 0),
                pref.getInt(key_int_frequency, 0)
               };
	}
}
