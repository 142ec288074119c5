/*
 * A WebView that reports every touch-down to a listener set with setOnClick, while still scrolling
 * and handling touches as usual. It also turns on the wide viewport.
 */
package com.zalrorix.newdnstwitter_package341.son_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

public class MyWebView extends WebView {
	private OnClickListener clickListener;

	public MyWebView(Context context, AttributeSet set) {
		super(context, set);
		getSettings().setUseWideViewPort(true);
	}

	public void setOnClick(OnClickListener l) {
		clickListener = l;
	}

	GestureDetector.SimpleOnGestureListener gestureListener = new DefaultGestureDetector();
	private GestureDetector detector = new GestureDetector(getContext(), gestureListener);

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees each event first. super still handles it, so scrolling and links keep
		// working.
		detector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	private class DefaultGestureDetector extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// onDown fires at the start of every touch, including scrolls and flings, so the
			// listener runs for those too.
			if (clickListener != null) {
				clickListener.onClick(MyWebView.this);
			}
			return super.onDown(e);
		}
	}
}
