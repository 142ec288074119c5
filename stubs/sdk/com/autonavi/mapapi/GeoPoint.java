/*
 * Stand-in for a part of the map SDK (com.autonavi.mapapi, a map renderer), which no registry
 * serves: a point on the map in millionths of a degree.
 */
package com.autonavi.mapapi;

public class GeoPoint {

	private final int latE6;
	private final int lonE6;

	public GeoPoint(int latE6, int lonE6) {
		this.latE6 = latE6;
		this.lonE6 = lonE6;
	}

	public int getLatitudeE6() {
		return latE6;
	}

	public int getLongitudeE6() {
		return lonE6;
	}
}
