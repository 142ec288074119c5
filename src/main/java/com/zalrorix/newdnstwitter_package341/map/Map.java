/*
 * Shows a map whose overlay holds one personal point and the company points passed in through the
 * lngs and lats intent extras, centred first on the first company. Two inflated bars in a frame
 * swap visibility to reveal the actions for locating the user and returning to the company.
 * Locating picks the network provider, else GPS, seeds the position from the last known fix, then
 * listens for updates. The map methods offer a travel mode dialog whose choice becomes a query
 * parameter for getMap.
 */
package com.zalrorix.newdnstwitter_package341.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.autonavi.mapapi.GeoPoint;
import com.autonavi.mapapi.MapActivity;
import com.autonavi.mapapi.MapController;
import com.autonavi.mapapi.MapView;
import com.autonavi.mapapi.Overlay;
import com.zalrorix.newdnstwitter_package341.R;

import java.util.List;

public class Map extends MapActivity {
	/** 地图View */
	private MapView mapView;
	/** 地图控制对象 */
	private MapController mapController;
	private MapOverlay mMapOverlay = null;

	private final String TAG = "Map";

	private FrameLayout mFrameLayout = null;
	/** 地图功能条1 显示显示隐藏另一个功能条 菜单 定位 */
	private LinearLayout mapbarLarge = null;
	/** 地图功能条2 显示隐藏另一个功能条 */
	private LinearLayout mapbarSmall = null;
	/** 动画 */
	private Animation animationa = null;

	/** 我的位置的经纬度 */
	private double myLat = 0.0;
	private double myLng = 0.0;
	private GeoPoint myGeoPoint = null;
	
	/** 公司的经纬度 */
	private GeoPoint comGeoPoint = null;
	/** 公司经纬度数组 */
	private String[] lngs = null;
	/**
	 * Parallel arrays from the intent: index i of lats and lngs together form company i.
	 */
	private String[] lats = null;
	
	/** 显示一个公司地址 */
	private double mainCompanyLng = 0.0;
	private double mainCompanyLat = 0.0;
	
	private void sysout(Object o) {
		Log.e(TAG, "" + o.toString());
	}
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		lngs = this.getIntent().getStringArrayExtra("lngs");
		lats = this.getIntent().getStringArrayExtra("lats");
		// Both arrays must be present and non-empty before index 0 is read; Double.valueOf throws
		// NumberFormatException on text that is not a number.
		if(lngs != null && lngs.length > 0 && lats != null && lats.length > 0){
			mainCompanyLng = Double.valueOf(lngs[0]);
			mainCompanyLat = Double.valueOf(lats[0]);
		}
		// GeoPoint takes latitude, then longitude, in integer millionths of a degree: 39.908711 *
		// 1E6 gives 39908711 after the cast. This point stays the personal position until a
		// location fix replaces it.
		myGeoPoint = new GeoPoint((int) (Double.valueOf("39.908711") * 1E6),
				(int) (Double.valueOf("116.397506") * 1E6));
		setContentView(R.layout.map);
		mapView = (MapView) this.findViewById(R.id.map_view);
		mapView.setBuiltInZoomControls(true); // 设置启用内置的缩放控件
		mOverLaysp = this.mapView.getOverlays();
		mapController = mapView.getController(); // 得到mapView的控制权,可以用它控制和驱动平移和缩放
		mapController.setZoom(12); // 设置地图zoom级别
		
		mMapOverlay = new MapOverlay(this);
		mOverLaysp.add(mMapOverlay);
		// The loop runs over lngs.length but also indexes lats, so lats must be at least as long
		// as lngs.
		GeoPoint[] points = new GeoPoint[lngs.length];
		for(int i = 0;i< lngs.length ;i++){
			int lat = (int) ( Double.valueOf(lats[i]) * 1e6);
			int lng = (int) ( Double.valueOf(lngs[i]) * 1e6);
			points[i] = new GeoPoint(lat, lng) ;
		}
		mMapOverlay.setPersonalPosition(myGeoPoint);
		mMapOverlay.setCompanyPositionList(points);
		// Centres on the first company; when the arrays are empty this is latitude 0, longitude 0.
		GeoPoint geoPoint  = new GeoPoint((int)(mainCompanyLat * 1E6),(int)(mainCompanyLng * 1E6));
		mapController.animateTo(geoPoint);
		
		mFrameLayout = (FrameLayout) findViewById(R.id.mapmain);
		mapbarLarge = (LinearLayout) getLayoutInflater().inflate(
				R.layout.mapbarlarge, null);
		mapbarLarge.findViewById(R.id.mapbarchange).setOnClickListener(clickMapBarLarge);
		mapbarLarge.findViewById(R.id.mapbarmyposition).setOnClickListener(clickMyPosition);
		mapbarLarge.findViewById(R.id.tvmyposition).setOnClickListener(clickMyPosition);
		mapbarLarge.findViewById(R.id.mapbarsj).setOnClickListener(clickSJposition);
		mapbarLarge.findViewById(R.id.tvsj).setOnClickListener(clickSJposition);
		// The large bar starts hidden and the small bar shown; each click listener below hides one
		// bar and shows the other.
		mapbarLarge.setVisibility(View.INVISIBLE);
		mFrameLayout.addView(mapbarLarge);
		
		mapbarSmall = (LinearLayout) getLayoutInflater().inflate(
				R.layout.mapbarsmall, null);
		mapbarSmall.findViewById(R.id.mapbarchange).setOnClickListener(clickMapBarSmall);
		mFrameLayout.addView(mapbarSmall);
	}
	/** 地图选项1点击事件 */
	private View.OnClickListener clickMapBarLarge = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mapbarSmall.setVisibility(View.VISIBLE);
			mapbarLarge.setVisibility(View.INVISIBLE);
		}
	};
	/** 地图选项2点击事件 */
	private View.OnClickListener clickMapBarSmall = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mapbarSmall.setVisibility(View.INVISIBLE);
			mapbarLarge.setVisibility(View.VISIBLE);
		}
	};
	private LocationManager locationManager = null;
	private List<Overlay> mOverLaysp = null;
	private String provider = "";
	private Location location = null;
	// 注册监听器读取数据
	private final LocationListener locationListener = new LocationListener() {
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
			// A disabled provider is handled like a missing fix, which lets updateWithNewLocation
			// switch from GPS to network.
			updateWithNewLocation(null);
		}

		@Override
		public void onLocationChanged(Location location) {
			updateWithNewLocation(location);
		}
	};

	/** 我的位置的点击事件 */
	private View.OnClickListener clickMyPosition = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 前进到我的位置
			Toast.makeText(Map.this, R.string.nowloaction, Toast.LENGTH_SHORT)
					.show();
			// 获取定位信息
			locationManager = (LocationManager) Map.this
					.getSystemService(Context.LOCATION_SERVICE);
			// Network is preferred over GPS; with neither enabled, no listener is registered and
			// the map does not move.
			if (locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				setLocationListener(LocationManager.NETWORK_PROVIDER);
			} else if (locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				setLocationListener(LocationManager.GPS_PROVIDER);
			}
		}
	};

	/** 公司位置的点击事件 */
	private View.OnClickListener clickSJposition = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 前进到公司的位置
			comGeoPoint = new GeoPoint((int)(mainCompanyLat * 1E6),(int)(mainCompanyLng * 1E6));
			mapController.animateTo(comGeoPoint);
			mMapOverlay.setCompanyPosition(comGeoPoint);
			mapView.invalidate();
		}
	};

	private void setLocationListener(String provider) {
		// Stored first so that updateWithNewLocation knows which provider produced a null fix.
		this.provider = provider;
		// A null last known fix goes to the fallback branch; after that, updates are requested
		// with a minimum interval of 30000 ms and a minimum distance of 50 m.
		location = locationManager.getLastKnownLocation(provider);
		// 初始化当前位置数据
		updateWithNewLocation(location);
		// 注册数据监听器
		locationManager.requestLocationUpdates(provider, 30000, 50,
				locationListener);
	}

	private void updateWithNewLocation(Location location) {
		if (location == null) {
			// Switches only when the null fix came from GPS. Once the provider is network, another
			// null fix takes no branch, so the calls between these two methods end after one
			// switch.
			if (provider.equals(LocationManager.GPS_PROVIDER)
					&& locationManager
							.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				setLocationListener(LocationManager.NETWORK_PROVIDER);
			}
		} else {
			myLat = location.getLatitude();
			myLng = location.getLongitude();
			myGeoPoint = new GeoPoint((int)(myLat * 1E6),(int)(myLng * 1E6));
			mapController.animateTo(myGeoPoint);
			mMapOverlay.setPersonalPosition(myGeoPoint);
			mapView.invalidate();
		}
	}

	public void map() {
		final CharSequence[] items = { getResources().getString(R.string.mapstyle1),
				getResources().getString(R.string.mapstyle2), getResources().getString(R.string.mapstyle3) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.maptitle));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				StringBuilder sb = new StringBuilder();
				sb.append("&dirflg=");
				// The item index maps to a travel mode letter: 0 gives r, 1 gives w, 2 gives d, so
				// choosing the second item yields &dirflg=w; any other index leaves &dirflg= with
				// no letter.
				switch (item) {
				case 0:
					sb.append("r");
					break;
				case 1:
					sb.append("w");
					break;
				case 2:
					sb.append("d");
					break;
				default:
					break;
				}
				getMap(sb.toString());
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/** 一个地址 */
	protected void getMap(String params) {
	}

	/** 多个地址调用 */
	public void map(final int i) {
		// Same dialog as map(), but the index i is carried into getMap(String, int) to choose
		// which company is the destination.
		final CharSequence[] items = { getResources().getString(R.string.mapstyle1),
				getResources().getString(R.string.mapstyle2), getResources().getString(R.string.mapstyle3) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.maptitle));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				StringBuilder sb = new StringBuilder();
				sb.append("&dirflg=");
				switch (item) {
				case 0:
					sb.append("r");
					break;
				case 1:
					sb.append("w");
					break;
				case 2:
					sb.append("d");
					break;
				default:
					break;
				}
				getMap(sb.toString(), i);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/** 多个地址 */
	protected void getMap(String params, int i) {
		// The route runs from myLat,myLng, which stay 0.0 until a fix arrives, to company i, with
		// the chosen travel mode appended last; i must be a valid index into both arrays.
		Intent intent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("http://ditu.google.cn/maps?f=d&source=s_d&saddr="
						+ myLat
						+ ","
						+ myLng
						+ "&daddr="+ lats[i] + "," + lngs[i] + "&hl=zh&t=m&" + params));
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// 停止定位的监听
		if (locationManager != null) {
			// The listener is registered only after a provider was picked; removing it stops
			// location callbacks once the activity is gone.
			locationManager.removeUpdates(locationListener);
		}
		super.onDestroy();
	}

	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this method; false reports that no route is shown.
		return false;
	}
}
