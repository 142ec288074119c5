/*
 * Runs one POST exchange off the UI thread. doInBackground splits the given address into host and
 * path, asks the parser for the request body, and sends it through net up to three times. It then
 * hands the reply text to the parser. Before each connection, net checks the active network; on a
 * mobile link whose extra info contains "cmwap", it connects to the fixed proxy address and names
 * the real host in a header. onPostExecute then runs on the UI thread: it shows an error dialog
 * when the result is null, and passes the result, null included, to the callback.
 */
package com.zalrorix.framework.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;
import com.zalrorix.newdnstwitter.R;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class NetTask extends AsyncTask<String, String, BaseEntity> {

	/**
	 * Host and path parts of the request address, filled by checkURL before net runs; both stay
	 * empty if the address was null or empty.
	 */
	private String mainURL = "";
	private String subURL = "";

	private NetTaskResultInterface nwri = null;
	private AbstractBaseParser mBaseParse = null;

	private Activity mActivity = null;
	// 联网方式
	private String NetStyle = "";
	
	private final String NETSTYLE_ERROR = "error";
	private final String NETSTYLE_NORMAL = "normal";
	private final String NETSTYLE_CMWAP = "cmwap";

	private String cmwap = "10.0.0.172";

	public NetTask(NetTaskResultInterface back, AbstractBaseParser baseParse, Activity activity) {
		nwri = back;
		mBaseParse = baseParse;
		mActivity = activity;
	}

	private void checkURL(String url) {
		if (url != null && !"".equals(url)) {
			int poisition = url.indexOf("/");
			mainURL = url.substring(0, poisition);
			subURL = url.substring(poisition, url.length());
		}
	}

	/**
	 * Runs again on every net call, so each retry sees the link that is active at that moment; it
	 * needs the Activity to reach the connectivity service.
	 */
	private void checkNet() {
		ConnectivityManager manager = ((ConnectivityManager) mActivity.getSystemService(mActivity.CONNECTIVITY_SERVICE));
		NetworkInfo netWrokInfo = manager.getActiveNetworkInfo();
		if (netWrokInfo == null || !netWrokInfo.isAvailable()) {
			NetStyle = NETSTYLE_ERROR;
			return;
		}
		if (netWrokInfo != null && netWrokInfo.isAvailable()) {
			if (netWrokInfo.getTypeName().toLowerCase().indexOf("mobile") != -1
					&& netWrokInfo.getExtraInfo() != null
					&& netWrokInfo.getExtraInfo().indexOf("cmwap") != -1) {
				NetStyle = NETSTYLE_CMWAP;
			} else {
				NetStyle = NETSTYLE_NORMAL;
			}
		}
	}

	@Override
	protected void onPostExecute(BaseEntity result) {
		super.onPostExecute(result);

		// A null result brings up a message dialog, and the callback below is still called with
		// that null.
		if (result == null) {
			String message = mActivity.getResources().getString(R.string.netdateerror);
			AlertDialog.Builder dlg = new AlertDialog.Builder(mActivity);
			dlg.setMessage(message);
			dlg.setPositiveButton(R.string.ok, null);
			dlg.show();
		}
		nwri.netTaskResultInterface(result);
	}

	@Override
	protected BaseEntity doInBackground(String... url) {
		// Only the first argument is used.
		checkURL(url[0]);
        String sendtext = mBaseParse.getSendXML();
        String backString = net(sendtext);
        // Tries up to three times in all while the reply is null, empty or the failure mark "error".
        if(backString == null || "".equals(backString) || NETSTYLE_ERROR.equals(backString)){
        	backString = net(sendtext);
            if(backString == null || "".equals(backString) || NETSTYLE_ERROR.equals(backString)){
            	backString = net(sendtext);
            }
        }
		// The failure mark "error" after three tries becomes null.
		return NETSTYLE_ERROR.equals(backString) ? null : mBaseParse.parser(backString);
	}

	private String net(String sendtext) {
		URL rul = null;
		HttpURLConnection conn = null;
		InputStream in = null;
		String backString = "";
		ByteArrayOutputStream baos = null;
		BufferedWriter out = null;
		try {
			// When NetStyle is "error", the request still goes straight to mainURL, the same as
			// for "normal".
			checkNet();
			String urlindex = "http://";
			if (NetStyle.equals(NETSTYLE_CMWAP)) {
				urlindex += cmwap;
			} else {
				urlindex += mainURL;
			}
			urlindex += subURL;
			rul = new URL(urlindex);
			conn = (HttpURLConnection) rul.openConnection();

			// Through the proxy, the URL carries the proxy address, so the real host travels in
			// this header instead.
			if (NetStyle.equals(NETSTYLE_CMWAP)) {
				conn.setRequestProperty("X-Online-Host", mainURL);
			}
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("content-type", "text/html");
			// Connect and read timeouts are 60 000 ms each, and they apply to every one of the up
			// to three tries.
			conn.setConnectTimeout(60 * 1000);
			conn.setReadTimeout(60 * 1000);
			conn.connect();
			// 请求体（中文一定要用这种输出方式）
			out = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "UTF-8"));
			out.write(sendtext);
			out.flush();
			out.close();
			in = conn.getInputStream();

			baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[256];
			int r = 0;
			// Copies the reply in 256-byte chunks until read returns -1 at the end of the stream;
			// the bytes are decoded as UTF-8 only after the whole body is collected.
			while ((r = in.read(buffer)) >= 0) {
				baos.write(buffer, 0, r);
			}

			byte[] backData = baos.toByteArray();
			baos.close();
			backString = new String(backData, "UTF-8");
			in.close();
			return backString;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return "error";
		} catch (ProtocolException e) {
			e.printStackTrace();
			return "error";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "error";
		} catch (IOException e) {
			e.printStackTrace();
			return "error";
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
