/*
 * Opens the Map activity from the main menu after the main activity's start has filled
 * Constants.positionList from the content server, then checks the MapView through its projection.
 * Helpers turn a latitude and longitude into screen pixels, draw a frame onto a canvas that
 * records where each bitmap marker points, and replay a touch gesture followed by a redraw. The
 * tests cover where the markers stand, the my-position and company buttons recentring the map, a
 * tap on a marker leading to a route intent, and a drag not counting as a tap.
 */
package com.zalrorix.newdnstwitter_package341.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.autonavi.mapapi.GeoPoint;
import com.autonavi.mapapi.MapView;
import com.zalrorix.newdnstwitter_package341.DnsTwitter_package341;
import com.zalrorix.newdnstwitter_package341.Host;
import com.zalrorix.newdnstwitter_package341.R;
import com.zalrorix.newdnstwitter_package341.constant.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.ContentServer;

/** The company map as the main menu opens it, with the places the start's channel list gave. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	/**
	 * Kept so a test can drive the map through pause, stop and destroy.
	 */
	private ActivityController<Map> screen;
	private Map map;
	private MapView view;

	@Before
	public void setUp() throws Exception {
		ContentServer.start(18080);
		Host.wifi(RuntimeEnvironment.getApplication());
		// Cleared so the wait below ends only once this start has filled it again.
		Constants.positionList = null;
		// the start sends the channel list (2.1), which fills Constants.positionList
		DnsTwitter_package341 main = Robolectric.buildActivity(DnsTwitter_package341.class).setup().get();
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				return Constants.positionList != null;
			}
		});
		assertTrue(shadowOf(main).clickMenuItem(R.id.map));
		screen = Robolectric.buildActivity(Map.class, shadowOf(main).getNextStartedActivity()).setup();
		map = screen.get();
		view = (MapView) map.findViewById(R.id.map_view);
	}

	private Point pixel(double lat, double lng) {
		// GeoPoint takes microdegrees, so 39.9151 becomes about 39915100, truncated by the int
		// cast.
		return view.getProjection().toPixels(new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6)), null);
	}

	private Point centre() {
		// Integer halves, so an odd width or height rounds down.
		return new Point(view.getWidth() / 2, view.getHeight() / 2);
	}

	/** Draws a frame and returns where its markers point: each bitmap's bottom centre. */
	private List<Point> draw() {
		final List<Point> markers = new ArrayList<Point>();
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				// Records each bitmap's bottom centre: a 20 by 30 bitmap drawn at left 100, top 40
				// gives (110, 70). Nothing is painted, and only this drawBitmap overload is
				// recorded.
				markers.add(new Point((int) left + bitmap.getWidth() / 2, (int) top + bitmap.getHeight()));
			}
		});
		return markers;
	}

	/** A gesture on the map: down at the first point, moves through the next ones, up at the last. */
	private void touch(int... xy) {
		// All events share one down time and event time.
		long time = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			// Values come in x,y pairs: with six values, index 0 is DOWN, 2 is MOVE and 4 is UP;
			// with four, 0 is DOWN and 2 is UP. A single pair gives DOWN only, since index 0 is
			// checked first.
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, xy[i], xy[i + 1], 0));
		}
		// A frame is drawn after the gesture, and its marker points are discarded.
		draw();
	}

	@Test
	public void theMarkersStandAtThePlacesAroundTheFirst() {
		// Two places, kept as strings in the order the channel list gave them; the map starts
		// centred on the first.
		assertArrayEquals(new String[][] { { "39.9151", "116.4040" }, { "39.8800", "116.4300" } },
				Constants.positionList);
		assertEquals(centre(), pixel(39.9151, 116.4040));
		assertTrue(draw().containsAll(Arrays.asList(pixel(39.9151, 116.4040), pixel(39.8800, 116.4300))));
	}

	@Test
	public void myPositionThenATapOnACompanyGivesTheRouteFromItThere() {
		LocationManager locations = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
		// The network provider is enabled with a last known location at 39.9, 116.41 for the
		// my-position button.
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.41);
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		FrameLayout frame = (FrameLayout) map.findViewById(R.id.mapmain);
		// Child 1 is the large bar and child 2 the small one; mapbarchange swaps which one shows.
		View large = frame.getChildAt(1), small = frame.getChildAt(2);
		small.findViewById(R.id.mapbarchange).performClick();
		assertEquals(View.VISIBLE, large.getVisibility());
		assertEquals(View.INVISIBLE, small.getVisibility());

		// My position recentres on the last known location and draws a marker pointing at the
		// centre; the company button then recentres on the first place.
		large.findViewById(R.id.mapbarmyposition).performClick();
		assertEquals(centre(), pixel(39.9, 116.41));
		assertTrue(draw().contains(centre()));
		large.findViewById(R.id.mapbarsj).performClick();
		assertEquals(centre(), pixel(39.9151, 116.4040));

		Point second = pixel(39.8800, 116.4300);
		// Pressing 15 px above the second marker's point and moving 3 px each way before lifting
		// counts as a tap on it, which opens a dialog whose item 1 is mapstyle2.
		touch(second.x, second.y - 15, second.x + 3, second.y - 12);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(map.getString(R.string.mapstyle2), shadowOf(dialog).getItems()[1].toString());
		shadowOf(dialog).clickOnItem(1);
		// Item 1 starts a VIEW intent whose route URL uses the current location as the start and
		// the company, written as the list gave it, as the destination.
		Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		assertEquals("http://ditu.google.cn/maps?f=d&source=s_d&saddr=39.9,116.41"
				+ "&daddr=39.8800,116.4300&hl=zh&t=m&&dirflg=w", route.getDataString());
		// leaving the map ends its location updates
		screen.pause().stop().destroy();
		// No location listeners remain registered after destroy.
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void aDragAlongOneAxisIsNoTap() {
		Point first = pixel(39.9151, 116.4040);
		// The finger moves 20 px straight down with x fixed, ending 8 px above the marker's point,
		// and no dialog may be showing afterward.
		touch(first.x, first.y - 28, first.x, first.y - 18, first.x, first.y - 8);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog == null || !dialog.isShowing());
	}
}
