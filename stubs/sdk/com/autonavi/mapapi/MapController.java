/*
 * Stand-in for a part of the map SDK (com.autonavi.mapapi, a map renderer), which no registry
 * serves: the controller that sets a MapView's zoom and centre. It moves at once, without
 * animation.
 */
package com.autonavi.mapapi;

public class MapController {

	private final MapView view;

	MapController(MapView view) {
		this.view = view;
	}

	public void setZoom(int zoom) {
		view.zoom = zoom;
		view.invalidate();
	}

	public void animateTo(GeoPoint point) {
		view.centre = point;
		view.invalidate();
	}
}
