package com.zalrorix.framework.tagconfig;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zalrorix.newdnstwitter.R;

/**
 * A list whose rows are reordered by dragging their handle (R.id.iconimg) and removed by their
 * delete button (R.id.delete). The list changes nothing itself: it tells its DropListener the row
 * dragged and the position it was dropped on, or the row whose delete button was pressed.
 */
public class DraggableListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);

		void onDeleteClicked(int index);
	}

	private DropListener dropListener;
	/** The row touched and the view touched in it (R.id.iconimg or R.id.delete), 0 if none. */
	private int from = INVALID_POSITION;
	/**
	 * R.id.iconimg, R.id.delete, or 0 when the gesture is left to the list's own scrolling and
	 * clicks.
	 */
	private int target;

	public DraggableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX(), y = (int) ev.getY();
			from = pointToPosition(x, y);
			// The handle is tested first, so it wins where the two views overlap.
			target = hit(from, R.id.iconimg, x, y) ? R.id.iconimg : hit(from, R.id.delete, x, y) ? R.id.delete : 0;
			// Intercepting on ACTION_DOWN hands the whole gesture to onTouchEvent, so the row's
			// own views never see it.
			if (target != 0)
				return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (target == 0)
			return super.onTouchEvent(ev);
		int x = (int) ev.getX(), y = (int) ev.getY();
		// A drop on the starting row reports nothing. A delete counts only if the finger is lifted
		// still on the button.
		if (ev.getAction() == MotionEvent.ACTION_UP && dropListener != null) {
			if (target == R.id.iconimg && positionAt(y) != from)
				dropListener.drop(from, positionAt(y));
			else if (target == R.id.delete && hit(from, R.id.delete, x, y))
				dropListener.onDeleteClicked(from);
		}
		// Reset on cancel too; otherwise the next gesture would bypass the list's own handling.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
			target = 0;
		return true;
	}

	/** Whether (x, y) lies on the view of that id in the row at that position. */
	private boolean hit(int position, int id, int x, int y) {
		// Only visible rows have child views. The position minus the first visible position gives
		// the child index.
		View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
		View v = row == null ? null : row.findViewById(id);
		if (v == null || v.getVisibility() != VISIBLE)
			return false;
		Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
		// Moves the view's bounds into list coordinates, the same ones the event's x and y use.
		offsetDescendantRectToMyCoords(v, r);
		return r.contains(x, y);
	}

	/** The row at height y: the last row starting above it, so the first above the list, the last below it. */
	private int positionAt(int y) {
		int i = getChildCount() - 1;
		// Stops at 0, so a y above every visible row gives the first visible row.
		while (i > 0 && getChildAt(i).getTop() > y)
			i--;
		return getFirstVisiblePosition() + Math.max(i, 0);
	}
}
