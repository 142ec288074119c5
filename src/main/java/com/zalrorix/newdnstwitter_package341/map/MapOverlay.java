/*
 * Draws map markers and turns a tap on a company marker into a callback. Touch events only record
 * where a gesture went down and came up. The hit test happens later, inside draw, against each
 * company marker's on-screen rectangle, and a hit passes that marker's array index to mMap.map.
 * The personal position and the company list are set from outside and read again on every redraw.
 */
package com.zalrorix.newdnstwitter_package341.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;

import com.autonavi.mapapi.GeoPoint;
import com.autonavi.mapapi.MapView;
import com.autonavi.mapapi.Overlay;
import com.autonavi.mapapi.Projection;
import com.zalrorix.newdnstwitter_package341.R;

public class MapOverlay extends Overlay{
	
	private GeoPoint geoPoint;
	private Bitmap bitmapP,bitmapC;
	
	private boolean isMove = false;
	private boolean isSelected = false;
	private boolean isUp = false;

	private final String TAG = "MapOverlay";

	private String style = "";
	
	private float mClickX = 0;
	private float mClickY = 0;
	private float downX = 0;
	private float downY = 0;
	private float upX = 0;
	private float upY = 0;
	
	private Map mMap = null;
	
	private void sysout(Object message){
		Log.e(TAG, "MapOverlay - " + message.toString());
	}
	
	/**
	 * Records gesture state and hands the return value to the base Overlay. ACTION_DOWN clears the
	 * previous click point and selection, so a new gesture can select a marker again.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e, MapView mv) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isMove = false;
			isSelected = false;
			isUp = false;
			
			downX = e.getX();
			downY = e.getY();
			
			mClickX = 0;
			mClickY = 0;
			
			break;
		case MotionEvent.ACTION_MOVE:
			isMove = true;
			
			break;
		case MotionEvent.ACTION_UP:
			
			isUp = true;
			
			upX = e.getX();
			upY = e.getY();
			
			mClickX = e.getX();
			mClickY = e.getY();
			
			break;
		}
		return super.onTouchEvent(e, mv);
	}
	
	private GeoPoint mPersonalGeoPoint = null;
	private GeoPoint mCompanyGeoPoint = null;
	private GeoPoint[] mCompanyGeoPoinList = null;
	
	public void setPersonalPosition(GeoPoint geopoint){
		mPersonalGeoPoint = geopoint;
	}
	
	public void setCompanyPositionList(GeoPoint[] geopoint_list){
		mCompanyGeoPoinList = geopoint_list;
	}
	
	public void setCompanyPosition(GeoPoint geopoint){
		mCompanyGeoPoint = geopoint;
	}
	
	/**
	 * mapP supplies the resources for both marker bitmaps and also receives the index of a tapped
	 * company marker.
	 */
	public MapOverlay(Map mapP){
		mMap = mapP;
		
		bitmapP = ((BitmapDrawable)mapP.getResources().getDrawable(R.drawable.mapbarpointp)).getBitmap();
		bitmapC = ((BitmapDrawable)mapP.getResources().getDrawable(R.drawable.mapbarpointc)).getBitmap();
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Projection projection = mapView.getProjection();
		if(mPersonalGeoPoint != null){
			Point mPoint = new Point();
			projection.toPixels(mPersonalGeoPoint, mPoint);
			
			Paint mPaint = new Paint();
			// Offsetting by half the width and the full height puts the bitmap's bottom centre on
			// the projected point.
			canvas.drawBitmap(bitmapP, mPoint.x - bitmapP.getWidth() / 2, mPoint.y
					- bitmapP.getHeight(), mPaint);// 在坐标(x,y)位置绘制bmp图像
		}
		if(mCompanyGeoPoinList != null){
			for(int i=0; i<mCompanyGeoPoinList.length; i++){
				
				Point mPoint = new Point();
				projection.toPixels(mCompanyGeoPoinList[i], mPoint);
				
				Paint mPaint = new Paint();
				
				// Example: a 40×50 bitmap at projected point (200, 300) is drawn at (180, 250). It
				// covers x 180 to 220 and y 250 to 300, which is the same rectangle tested below.
				int x = mPoint.x - bitmapC.getWidth() / 2;
				int y = mPoint.y - bitmapC.getHeight();
				canvas.drawBitmap(bitmapC, x, y, mPaint);// 在坐标(x,y)位置绘制bmp图像
				
				// draw runs on every redraw, so this flag keeps a single tap from calling map
				// again on later frames; only the next ACTION_DOWN clears it.
				if(!isSelected) {
					
					// A gesture counts as a tap when it moved under 10 px on both axes between
					// down and up.
					if(Math.abs(downX-upX) < 10 && Math.abs(downY - upY) < 10){
						if(mClickX >= x && mClickX <= x + bitmapC.getWidth() && mClickY >= y && mClickY <= y + bitmapC.getHeight()){
							isSelected = true;
							mMap.map(i);
						}
					}
				}
			}
		}
		super.draw(canvas, mapView, shadow);
	}

}
