/*
 * Launches whichever activity the manifest registers for the launcher intent, with the content,
 * Weibo and push servers on ports 18080 to 18082. It waits until that screen's news list has more
 * than one row, prints every visible non-empty text, and saves a PNG of the window. Native
 * graphics mode and a 360 by 640 dp screen give the drawing real pixels at a fixed size.
 */
package com.zalrorix.newdnstwitter_package341;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.server.ContentServer;
import stub.server.PushServer;
import stub.server.WeiboServer;

/**
 * The start: runs the launcher Activity from the manifest's launcher intent with the stand-in
 * servers up, prints the texts its first screen shows and writes target/start.png.
 * Run by name: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

	@Test
	public void start() throws Exception {
		ContentServer.start(18080);
		WeiboServer.start(18081);
		PushServer.start(18082);
		Host.wifi(RuntimeEnvironment.getApplication());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first activity that resolves for MAIN with the LAUNCHER category in this package is
		// used; its name goes on the intent and is loaded by reflection.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		final Activity activity = (Activity) Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
				.setup().get();
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				ListView list = (ListView) activity.findViewById(R.id.listview);
				return list != null && list.getChildCount() > 1;
			}
		});
		// The one-second sleep followed by an idle gives late background results a chance to reach
		// the screen before it is captured.
		Thread.sleep(1000);
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				return true;
			}
		});
		View root = activity.getWindow().getDecorView();
		print(root);
		// The bitmap matches the decor view's laid-out size, and compressing at quality 100 writes
		// target/start.png, so the target directory must exist.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: target/start.png");
	}

	private static void print(View view) {
		// A view that is not visible is skipped together with its whole subtree, so text prints in
		// depth-first layout order from visible branches only.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
