/*
 * Drives the TagConfig screen with synthetic touches on its draggable list: a drag by a row's
 * handle, a delete confirmed in an alert dialog, then a press on save. It checks the saved order
 * twice: as a comma-terminated string under "sectionNames" in the "tagConfig_info" preferences,
 * and as the rows a newly built screen shows. A small-screen configuration shows that rows never
 * laid out are still saved, and that deleting every row saves an empty list. The touch and names
 * helpers idle the main looper, so work posted by one step has run before the next step reads the
 * list.
 */
package com.zalrorix.framework.tagconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrorix.newdnstwitter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TagConfigTest {

	@Test
	public void dragDeleteAndSaveKeepTheOrder() {
		// setup() takes the Activity through create, start and resume, so the list is laid out and
		// has child views to touch; it starts with rows 1 to 5.
		TagConfig screen = Robolectric.buildActivity(TagConfig.class).setup().get();
		ListView list = screen.findViewById(R.id.draggable_list);
		assertEquals("1 2 3 4 5", names(list));

		// drag row 0 by its handle onto row 2, then press row 3's delete and confirm
		View handle = list.getChildAt(0).findViewById(R.id.iconimg);
		touch(list, handle, MotionEvent.ACTION_DOWN, 0);
		// The move offset is the distance between the tops of rows 0 and 1, so the finger moves
		// down exactly one row.
		touch(list, handle, MotionEvent.ACTION_MOVE, list.getChildAt(1).getTop() - list.getChildAt(0).getTop());
		// Letting go at row 2's offset drops row "1" into position 2, giving "2 3 1 4 5".
		touch(list, handle, MotionEvent.ACTION_UP, list.getChildAt(2).getTop() - list.getChildAt(0).getTop());
		assertEquals("2 3 1 4 5", names(list));
		View delete = list.getChildAt(3).findViewById(R.id.delete);
		touch(list, delete, MotionEvent.ACTION_DOWN, 0);
		touch(list, delete, MotionEvent.ACTION_UP, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The message is checked word for word for the fourth row, whose name is 4.
		assertEquals("delete 4 4?", shadowOf(dialog).getMessage().toString());
		// The row goes only when the positive button is pressed.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("2 3 1 5", names(list));

		screen.findViewById(R.id.save).performClick();
		assertTrue(screen.isFinishing());
		// Every name is followed by a comma, the last one included, so four rows give "2,3,1,5,".
		assertEquals("2,3,1,5,", screen.getSharedPreferences("tagConfig_info", Context.MODE_PRIVATE).getString("sectionNames", ""));

		// A new screen must read back the order saved above.
		TagConfig again = Robolectric.buildActivity(TagConfig.class).setup().get();
		assertEquals("2 3 1 5", names((ListView) again.findViewById(R.id.draggable_list)));
	}

	@Test
	@Config(qualifiers = "w320dp-h240dp")
	public void savesRowsOutOfViewAndAnEmptyList() {
		TagConfig screen = Robolectric.buildActivity(TagConfig.class).setup().get();
		ListView list = screen.findViewById(R.id.draggable_list);
		assertTrue(list.getChildCount() < 5);
		screen.findViewById(R.id.save).performClick();
		assertEquals("1,2,3,4,5,", screen.getSharedPreferences("tagConfig_info", Context.MODE_PRIVATE).getString("sectionNames", ""));

		// every row deleted and saved, the screen opens again with no rows
		screen = Robolectric.buildActivity(TagConfig.class).setup().get();
		list = screen.findViewById(R.id.draggable_list);
		for (int i = 0; i < 5; i++) {
			// The first child is always used, because each confirmed delete moves the next row up
			// into position 0.
			View delete = list.getChildAt(0).findViewById(R.id.delete);
			touch(list, delete, MotionEvent.ACTION_DOWN, 0);
			touch(list, delete, MotionEvent.ACTION_UP, 0);
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The result is ignored; the call idles the looper, so the list lays itself out again
			// before the next delete button is looked up.
			names(list);
		}
		screen.findViewById(R.id.save).performClick();
		TagConfig again = Robolectric.buildActivity(TagConfig.class).setup().get();
		// With no rows the loop in names never runs, which gives the empty string.
		assertEquals("", names((ListView) again.findViewById(R.id.draggable_list)));
	}

	/** Sends one touch event to the list at the centre of view v, moved down by dy. */
	private static void touch(ListView list, View v, int action, int dy) {
		// The rectangle starts in v's own coordinates and is moved into the list's, so the event
		// lands on v's centre wherever v sits among the rows.
		Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
		list.offsetDescendantRectToMyCoords(v, r);
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, r.centerX(), r.centerY() + dy, 0);
		list.dispatchTouchEvent(e);
		// The event goes back to MotionEvent's pool once dispatched; it is not used again.
		e.recycle();
		// Runs what the touch posted to the main thread, such as the confirm dialog or a relayout.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The names the rows show, in order. */
	private static String names(ListView list) {
		// Idles first, so changes from the last touch or click are laid out before the rows are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++)
			b.append(i == 0 ? "" : " ").append(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText());
		return b.toString();
	}
}
