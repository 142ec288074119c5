/*
 * Settings screen for text size, full-screen browsing and page-turning mode, plus a link to tag
 * configuration. Each control reads its saved value from the "setting" SharedPreferences when the
 * screen opens. Each tap updates the shown state, the matching static field in Constants, and the
 * stored value. Other screens read the choice from Constants; for example, PictorialDetail checks
 * Constants.isFull on a single tap.
 */
package com.zalrorix.newdnstwitter_package341.son_view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrorix.framework.tagconfig.TagConfig;
import com.zalrorix.newdnstwitter_package341.R;
import com.zalrorix.newdnstwitter_package341.constant.Constants;

public class SettingDetail extends Activity{

	private TextView text;
	private int index;
	public static final String TEXTSIZE = "textSize";
	public static final String SETTING = "setting";
	public static final String FULL_SCREEN = "full_screen";
	public static final String PAGE_TURNING = "page_turning";
	/**
	 * Indexed 0 to 2 in the same order as textSizes, so one index picks both the value for
	 * Constants and the shown label.
	 */
	public static String[] fontSize = { "small", "m", "big" };
	private boolean isFull;
	private boolean isTurn;
	
	/**
	 * Label resources shown for index 0, 1 and 2.
	 */
	private int[] textSizes = { R.string.min,R.string.mid,R.string.max};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.son_view);
		initMainView();
	}
	
	private void initMainView() {
		try {
			// The saved index defaults to 1 when nothing is stored; if the read throws, index
			// keeps its default of 0.
			index = getTextSizeIndex();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LinearLayout mainView = (LinearLayout) findViewById(R.id.mainView);
		View view = getLayoutInflater().inflate(R.layout.setting, null);
		mainView.removeAllViews();
		mainView.addView(view);

		TextView btnBack = (TextView) findViewById(R.id.back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		// 字体设置
		ImageView image_add = (ImageView) findViewById(R.id.image_add);
		image_add.setClickable(true);
		text = (TextView) findViewById(R.id.textSize);
		text.setText(getResources().getString(textSizes[index]));
		image_add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// index holds the size shown; each tap applies the next one, wrapping to 0 after 2,
				// so taps cycle small, m, big.
				index++;
				if (index >= 3) {
					index = 0;
				}
				text.setText(getResources().getString(textSizes[index]));
				try {
					// Constants gets the size name from fontSize, while the preference keeps only
					// the index.
					Constants.textSize=fontSize[index];
					saveTextSize(index);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// 全屏
		initIsFullScreen();
		
		//图片浏览翻转
		initIsPageTurning();
		
		//用户可选配置
		initTagConfig();
	}

	private void initIsFullScreen() {
		
		final ImageView isFullScreen = (ImageView) findViewById(R.id.isFullScreen);
		isFull = getFullScreen();
		// The background is set here only when the saved value is true; otherwise the layout's own
		// background stays until the first tap.
		if(isFull){
			isFullScreen.setBackgroundResource(R.drawable.full_screen);
		}
		isFullScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isFull){
					isFullScreen.setBackgroundResource(R.drawable.no_full_screen);
					isFull = false;
				}else{
					isFullScreen.setBackgroundResource(R.drawable.full_screen);
					isFull = true;
				}
				// PictorialDetail reads this field to decide whether a tap toggles its bars.
				Constants.isFull = isFull;
				saveFullState(isFull);
				
			}
		});
	}
	private void initIsPageTurning() {
		
		final ImageView isPageTurning = (ImageView) findViewById(R.id.isPageTurning);
		isTurn = getPageTurning();
		if (isTurn){
			// Uses the same two drawables as the full-screen switch to show on and off.
			isPageTurning.setBackgroundResource(R.drawable.full_screen);
		}
		isPageTurning.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isTurn){
					isPageTurning.setBackgroundResource(R.drawable.no_full_screen);
					isTurn = false;
				}else{
					isPageTurning.setBackgroundResource(R.drawable.full_screen);
					isTurn = true;
				}
				Constants.isTurn = isTurn;
				savePageTurning(isTurn);
			}
		});
	}

	private void initTagConfig(){
		
		LinearLayout tagconfig = (LinearLayout) findViewById(R.id.tagconfig);
		
		tagconfig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the tag configuration screen; this screen stays underneath in the back
				// stack.
				Intent intent = new Intent(SettingDetail.this, TagConfig.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 字体保存
	 */
	private void saveTextSize(int textSize)
	{
		// All settings live in the "setting" preferences file under their own keys.
		SharedPreferences pref = getSharedPreferences(SETTING, MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit(); 
		editor.putInt(TEXTSIZE, textSize);
		// commit writes the value before returning, so the next read sees it.
		editor.commit();
	}
	/**
	 * 全屏保存
	 */
	private void saveFullState(boolean isFull)
	{
		SharedPreferences pref = getSharedPreferences(SETTING, MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit(); 
		editor.putBoolean(FULL_SCREEN, isFull);
		editor.commit();
	}
	/**
	 * 图片浏览方式保存
	 */
	private void savePageTurning(boolean isTurn)
	{
		SharedPreferences pref = getSharedPreferences(SETTING, MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit(); 
		editor.putBoolean(PAGE_TURNING, isTurn);
		editor.commit();
	}
	
	/**
	 * 字体读取
	 */
	private int getTextSizeIndex() {
		SharedPreferences pref = getSharedPreferences(SETTING, MODE_PRIVATE);
		// A missing value gives 1, which selects the middle size.
		return pref.getInt(TEXTSIZE, 1);
	}
	/**
	 * 全屏读取
	 */
	private boolean getFullScreen() {
		SharedPreferences pref = getSharedPreferences(SETTING, MODE_PRIVATE);
		// Full screen is off until the user turns it on.
		return pref.getBoolean(FULL_SCREEN, false);
	}
	/**
	 * 图片浏览方式读取
	 */
	private boolean getPageTurning() {
		SharedPreferences pref = getSharedPreferences(SETTING, MODE_PRIVATE);
		// Page turning is off until the user turns it on.
		return pref.getBoolean(PAGE_TURNING, false);
	}
}
