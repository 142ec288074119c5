/*
 * Settings screen where the user picks an automatic download cycle and a download frequency from
 * two spinners. onCreate builds the option labels from string resources, preselects the labels
 * read back through SystemSetupManage, and wires one shared listener that copies each spinner's
 * chosen text into strCycle or strFre. The save button turns those texts into milliseconds, stores
 * both forms and closes the screen.
 */
package com.zalrorix.newdnstwitter_package341.setup;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.zalrorix.newdnstwitter_package341.R;

public class SystemSetting extends Activity{
	private static final String TAG = "SystemSetting";
	private void sysout(Object str)
	{
		Log.i(TAG, TAG + "-"+ str.toString());
	}
	/**
	 * These fields stay null. onCreate declares local arrays with the same names, and those locals
	 * are the ones used.
	 */
	private String []cycles = null;
	private String[] frequency = null;
	
	// UI 控件
		private Spinner spinCycle;			// 自动下载的周期
		private Spinner spinFre;			// 下载频率
	private String strCycle;    // 选择的周期
	private String strFre;      // 选择的频率
		
	// 系统设置管理
	private SystemSetupManage setupManage = new SystemSetupManage(this, MODE_PRIVATE);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String[] cycles = new String[] {  
		        getString(R.string.minutes15),
		        getString(R.string.minutes30),
		        getString(R.string.minutes60)};
		String[] frequency = new String[]{getString(R.string.seconds60),
				getString(R.string.seconds30),
				getString(R.string.seconds90)};
		
		
         setContentView(R.layout.system_setup);

         // 获得配置的信息[周期，频率]
         String[] setInfo = setupManage.getSetupStringInfo();

         spinCycle = (Spinner) findViewById(R.id.spinnerAutoCycle);
         // 设置显示内容
         ArrayAdapter<String> cycleAdapter = new ArrayAdapter<String>(this,
        		 android.R.layout.simple_spinner_item, cycles); 
         cycleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

         spinCycle.setAdapter(cycleAdapter);
         spinCycle.setOnItemSelectedListener(spinSel);
         // If the saved label matches no entry, getIndex returns 0 and the first option is shown.
         // The selection listener then fills strCycle from whatever is selected.
         spinCycle.setSelection(getIndex(cycles,setInfo[0]));
     
         
         spinFre = (Spinner) findViewById(R.id.spinnerFre);
         // 设置显示内容
         ArrayAdapter<String> frequencyAdapter = new ArrayAdapter<String>(this,
        		 android.R.layout.simple_spinner_item, frequency); 
         frequencyAdapter.setDropDownViewResource(
        		 android.R.layout.simple_spinner_dropdown_item);

         spinFre.setAdapter(frequencyAdapter);
         spinFre.setOnItemSelectedListener(spinSel);
         spinFre.setSelection(getIndex(frequency,setInfo[1]));

         Button btnSave = (Button) findViewById(R.id.savesetup);
         btnSave.setOnClickListener(clickSave);
	}

	// 下拉框的选择监听
	private AdapterView.OnItemSelectedListener spinSel = new AdapterView.OnItemSelectedListener(){

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Both spinners share this listener, so the view id decides which field is updated.
			switch (parent.getId()) {
	        case R.id.spinnerAutoCycle:
        		strCycle = spinCycle.getSelectedItem().toString();
	            break;
	        case R.id.spinnerFre:
        		strFre = spinFre.getSelectedItem().toString();
	            break;
	        default:
	            break;
	        }
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};
	
	// 保存按钮的点击事件
	private View.OnClickListener clickSave = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// Reads the first two characters as a number: a cycle label starting "15" gives
			// 15*60*1000 = 900000 ms, and a frequency label starting "60" gives 60000 ms. A label
			// that does not begin with two digits makes parseInt throw NumberFormatException.
			int iCycle = Integer.parseInt(strCycle.substring(0,2))*60*1000;
			int iFrequency = Integer.parseInt(strFre.substring(0,2))*1000;
			setupManage.saveInfo(strCycle, strFre, iCycle, iFrequency);
			
			SystemSetting.this.finish();
		}
	};
	
	// 根据字符串，得到其在数组(cycles，frequency)中的索引位置
	private int getIndex(String[] strs, String str) {
		int index = 0;
		if(strs != null && str != null) {
		    for(int i=0;i<strs.length;i++){
			    // There is no break, so the last match wins. If nothing matches, index stays 0.
			    if(strs[i].equals(str) )
			    	index = i;
	    	}
		}
		return index ;
	}
}
