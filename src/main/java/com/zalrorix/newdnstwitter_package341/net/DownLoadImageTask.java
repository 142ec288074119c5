/*
 * Downloads one image in the background from the first URL passed to execute and decodes it into a
 * Bitmap, trying up to three times. Each attempt runs load, which checks the active network and
 * routes the request through a CMWAP gateway when the network reports one. load reads the whole
 * response into memory before net decodes it. setDownloadImageBackInterface must be called before
 * execute, because checkNet reads the Activity it stores.
 */
package com.zalrorix.newdnstwitter_package341.net;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class DownLoadImageTask extends AsyncTask<String, String, Bitmap>{
	private final String TAG = "DownloadImageNetWork";

	private Bitmap bitmap;
	private DownLoadImage mImageBackInterface = null;
	private int mId = -1;
	private String mStype = "";
	private String mPic_Path = "";
	private Activity mActivity = null;
	private String NetStyle = "";
	private final String NETSTYLE_ERROR = "error";
	private final String NETSTYLE_NORMAL = "normal";
	private final String NETSTYLE_CMWAP = "cmwap";
	
	public static final String IMAGE_ATLAS = "atlas";
	public static final String IMAGE_NEWSLIST = "newslist";
	public static final String IMAGE_NEWSINFO = "newsinfo";
	public static final String IMAGE_PHOTOLIST = "photolist";
	public static final String IMAGE_PHOTOINFO = "photoinfo";
	public static final String IMAGE_LIVEINFO = "liveinfo";

	private void sysout(Object message){
		Log.e(TAG, "DownloadImageNetWork-" + message.toString());
	}

	/**
	 * Holds whatever the last decode in net produced, written from the background thread, so it is
	 * null until a download has been decoded.
	 */
	public Bitmap getBitmap(){
		return bitmap;
	}
	
	public void setDownloadImageBackInterface(DownLoadImage imagebackinterface,int idP,String stypeP,Activity activityP){
		mImageBackInterface = imagebackinterface;
		mId = idP;
		mStype = stypeP;
		mActivity = activityP;
	}

	/**
	 * Sets NetStyle to error when there is no active network or it is unavailable. It sets cmwap
	 * when the lowercased type name contains mobile and the extra info contains cmwap, and normal
	 * otherwise. The extra-info match is case-sensitive.
	 */
	private void checkNet(){
		ConnectivityManager conMan = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWrokInfo = conMan.getActiveNetworkInfo();
		if (netWrokInfo == null || !netWrokInfo.isAvailable()){
			NetStyle = NETSTYLE_ERROR;
		}else {
			if (netWrokInfo != null && netWrokInfo.isAvailable()){
				String extraInfo = netWrokInfo.getExtraInfo();
				if (netWrokInfo.getTypeName().toLowerCase().indexOf("mobile") != -1 && extraInfo != null && extraInfo.indexOf("cmwap") != -1){
					NetStyle = NETSTYLE_CMWAP;
				} else{
					NetStyle = NETSTYLE_NORMAL;
				}
			}
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// Each retry calls net again, so the network is rechecked before every attempt; a null
		// after the third try becomes the task's result.
		Bitmap mybitmap = net(params);
		
		if (mybitmap==null){
			mybitmap = net(params);
			if (mybitmap==null){
				mybitmap = net(params);
			}
		}
				
			
		
		return mybitmap;
	}
	
	private Bitmap net(String... params){
		// 下载图片
		try {
			byte[] byteimage = load(params[0]);

			// Any caught I/O failure falls through to return null, which doInBackground treats as
			// a failed attempt.
			bitmap = BitmapFactory.decodeByteArray(byteimage, 0, byteimage.length);
			return bitmap;

		}catch (MalformedURLException e) {
		}catch (ProtocolException e) {
		}catch (UnsupportedEncodingException e1) {
		}catch (IOException e1) {
		}
		
		return null;
	}

	/**
	 * GETs picUrl, through the CMWAP gateway on such a network, and gives the whole body.
	 */
	byte[] load(String picUrl) throws IOException {
		mPic_Path = picUrl;

		URL url = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		ByteArrayOutputStream baos = null;

		String URLMAIN = "";
		checkNet();
		if (NetStyle.equals(NETSTYLE_CMWAP)) {
			// go through the CMWAP gateway; the real host is sent in X-Online-Host
			URLMAIN = picUrl.replace("http://", "").split("/")[0];
			picUrl = picUrl.replace(URLMAIN,"10.0.0.172");
		}

		sysout("adfadsfdasfdgadgs" + picUrl);
		url = new URL(picUrl);
		conn = (HttpURLConnection) url.openConnection();
		if (NetStyle.equals(NETSTYLE_CMWAP)) {
			conn.setRequestProperty("X-Online-Host", URLMAIN);
		}
		conn.setDoInput(true);
		conn.connect();
		is = conn.getInputStream();
		baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[256];
		int len;
		// Reads 256-byte chunks until read returns -1 at end of stream.
		while ((len = is.read(buffer)) >= 0) {
			baos.write(buffer, 0, len);
		}
		byte[] byteimage = baos.toByteArray();

		baos.close();
		is.close();
		return byteimage;
	}

}
