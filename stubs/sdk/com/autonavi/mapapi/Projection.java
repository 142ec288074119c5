/*
 * Stand-in for a part of the map SDK (com.autonavi.mapapi, a map renderer), which no registry
 * serves: the conversion of map points to the MapView's pixels. It uses the Web Mercator
 * projection (a world 256 * 2^zoom pixels wide) with the MapView's centre at its middle.
 */
package com.autonavi.mapapi;

import android.graphics.Point;

public class Projection {

	private final MapView view;

	Projection(MapView view) {
		this.view = view;
	}

	/** The pixel of the point in the MapView, into out (or a new Point if out is null). */
	public Point toPixels(GeoPoint point, Point out) {
		double world = 256.0 * Math.pow(2, view.zoom);
		if (out == null)
			out = new Point();
		out.x = view.getWidth() / 2 + (int) Math.round((x(point) - x(view.centre)) * world);
		out.y = view.getHeight() / 2 + (int) Math.round((y(point) - y(view.centre)) * world);
		return out;
	}

	/** Longitude as a fraction of the world's width, from 180 degrees west. */
	private static double x(GeoPoint p) {
		return (p.getLongitudeE6() / 1e6 + 180) / 360;
	}

	/** Mercator latitude as a fraction of the world's height, from the top. */
	private static double y(GeoPoint p) {
		double lat = Math.toRadians(p.getLatitudeE6() / 1e6);
		return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
	}
}
