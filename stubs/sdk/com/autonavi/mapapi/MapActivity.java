/*
 * Stand-in for a part of the map SDK (com.autonavi.mapapi, a map renderer), which no registry
 * serves: the base Activity of a screen that shows a MapView, with only the member the app's map
 * screen answers.
 */
package com.autonavi.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	/** Whether the screen shows a route; each map screen answers it. */
	protected abstract boolean isRouteDisplayed();
}
