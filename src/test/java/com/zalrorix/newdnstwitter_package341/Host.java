package com.zalrorix.newdnstwitter_package341;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's state the app runs in: a connected Wi-Fi network, and a main looper idled while
 * background tasks finish; and what a user's finger does on lists and pages.
 */
public class Host {

	public static void wifi(Context context) {
		network(context, ConnectivityManager.TYPE_WIFI, "WIFI");
	}

	/** A connected network of that type and type name, with no extra info. */
	public static void network(Context context, int type, String typeName) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED);
		// The shadow's factory sets no type name, so the field is set by reflection for
		// getTypeName to return typeName.
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	/** Idles the main looper until done says so, for at most ten seconds. */
	public static void idleUntil(Condition done) throws InterruptedException {
		// 500 rounds of a 20 ms sleep bound the wait at about ten seconds. The sleep gives
		// background threads time while the looper is idle.
		for (int i = 0; i < 500 && !done.met(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One last idle delivers results posted during the final round. A timeout fails nothing
		// here, so callers assert afterwards.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the main Activity and waits for the news channel's first page. */
	public static DnsTwitter_package341 startMain() throws Exception {
		DnsTwitter_package341 main = Robolectric.buildActivity(DnsTwitter_package341.class).setup().get();
		// Twenty-two rows is the news list's first page; reaching that count is how the start is
		// known to be done.
		rows(main, R.id.listview, 22);
		return main;
	}

	/** Waits until the toast has shown, then forgets the toasts shown so far. */
	public static void waitForToast(final String text) throws Exception {
		idleUntil(new Condition() {
			public boolean met() {
				return ShadowToast.showedToast(text);
			}
		});
		// idleUntil returns quietly on timeout, so this assert is the real check.
		assertTrue(ShadowToast.showedToast(text));
		// After the reset, a later wait for the same text needs a new toast.
		ShadowToast.reset();
	}

	public interface Condition {
		boolean met();
	}

	/** Waits until the list or grid with that id shows count rows, and gives it. */
	public static AbsListView rows(final Activity activity, final int id, final int count) throws Exception {
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				AbsListView list = (AbsListView) activity.findViewById(id);
				// While the screen is loading, the view or its adapter may still be null.
				return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
		AbsListView list = (AbsListView) activity.findViewById(id);
		assertEquals(count, list.getAdapter().getCount());
		return list;
	}

	/** Taps the item of the top bar's popup menu, and gives the Activity it started, if any. */
	public static Intent popup(Activity main, int item) {
		main.findViewById(R.id.more).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item)
				.performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	public static String text(AbsListView list, int position, int id) {
		// A null convertView makes the adapter build a fresh row, so positions that are off screen
		// can be read as well.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	public static void nextPage(AbsListView list) {
		// The next-page button sits in the adapter's last row.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.Buttonnext).performClick();
	}

	public static Intent click(Activity activity, AbsListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Presses the row down for a long press and lets go, as a finger does. */
	public static void longPress(AbsListView list, int position) {
		// getChildAt counts from the first visible row, so the row has to be on screen.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		int x = row.getLeft() + row.getWidth() / 2;
		int y = row.getTop() + row.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Two seconds held down is longer than the platform's long-press timeout, so the long
		// click fires before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Object callJs(WebView web, String name, Object... args) throws Exception {
		Object js = shadowOf(web).getJavascriptInterface(name);
		for (Method m : js.getClass().getMethods()) {
			// Only a method named clickMethod that takes as many parameters as args are given is
			// called. If none matches, an AssertionError names the interface.
			if (m.getName().equals("clickMethod") && m.getParameterTypes().length == args.length) {
				// setAccessible lets the method be invoked even when the interface's class is not
				// public.
				m.setAccessible(true);
				return m.invoke(js, args);
			}
		}
		throw new AssertionError(name);
	}

}
