/*
 * Stand-in for a part of the map SDK (com.autonavi.mapapi, a map renderer), which no registry
 * serves: a layer that a MapView draws over its map and hands its touches to.
 */
package com.autonavi.mapapi;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Overlay {

	/** Draws the layer; the MapView calls it once per frame, with shadow false. */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** Returns true if the layer consumed the touch, so the layers below don't get it. */
	public boolean onTouchEvent(MotionEvent e, MapView mapView) {
		return false;
	}
}
