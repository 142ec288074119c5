/*
 * Caches the pixel size of the given activity's default display in two static fields, filled by
 * the first init call and shared by every subclass.
 */
package basic.jar;

import android.app.Activity;
import android.util.DisplayMetrics;

public abstract class BasicApi {

	public static int ScreenWidth = 0;
	public static int ScreenHieght = 0;
	public String from = null;

	/**
	 * 初始化分享API，记录屏幕尺寸
	 * 
	 * @param activity
	 *            高级别的Activity，尽量是MainAcitvity
	 */
	public static void init(Activity activity) {
		initScreen(activity);
	}

	private static void initScreen(Activity activity) {
		// Re-queried only while either size is still zero, so later calls keep the first values.
		if (BasicApi.ScreenWidth == 0 || BasicApi.ScreenHieght == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			ScreenWidth = dm.widthPixels;
			ScreenHieght = dm.heightPixels;
		}
	}

}
