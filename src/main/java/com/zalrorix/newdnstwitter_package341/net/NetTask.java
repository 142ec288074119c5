/*
 * Runs one XML-over-HTTP exchange off the UI thread and returns the parsed result on it. The
 * caller first calls setBackResultInterface with a callback, a PoolParse and an Activity, then
 * executes with a request code and a type id as decimal strings. doInBackground takes the body
 * from the parser's getXML and posts it through net up to three times, then parses the reply with
 * the same parser. checkNet refreshes the shared NetStyle before each attempt, and net uses
 * NetStyle to choose the host.
 */
package com.zalrorix.newdnstwitter_package341.net;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.zalrorix.newdnstwitter_package341.R;
import com.zalrorix.newdnstwitter_package341.parse.PoolParse;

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
import java.util.Vector;

public class NetTask extends AsyncTask<String, String, Vector> {

	private final String TAG = "NetWork";

	/**
	 * Request codes are passed as the first execute argument. In this class only AUTO_UPDATE
	 * changes routing, selecting the update host resources instead of the main ones.
	 */
	public static final Integer AUTO_UPDATE = 0;// 自动更新
	// 新闻列表
	public static final Integer NETWORK_GET_NEWS = 1;
	// 杂志列表
	public static final Integer NETWORK_GET_MAGAZINES = 2;
	// 图片列表无分类
	public static final Integer NETWORK_GET_PICTORIAL_LIST = 3;
	// 评论列表
	public static final Integer NETWORK_GET_COMMENT_LIST = 4;
	// 投票列表
	public static final Integer NETWORK_GET_VOTE_LIST = 5;
	// 图库新闻内容
	public static final Integer NETWORK_GET_PICTORIAL_INFO = 8;
	// 约稿新闻内容
	public static final Integer NETWORK_GET_VOTE_INFO = 9;

	// 登陆
	public static final String NETWORK_LOGIN = "login";
	/**
	 * net returns this string on any caught failure, and it becomes the only element of the result
	 * after three failed attempts.
	 */
	public static final String ERROR = "error";

	// 申请关注列表
	public static final Integer NETWORK_GET_SHARELIST = 21;
	// 申请结果列表
	public static final Integer NETWORK_GET_SHARERESUTL = 22;

	// 订餐列表
	public static final Integer NETWORK_GET_ORDERLIST = 30;

	// 标题版最大栏目，最小栏目
	public static final Integer MAX_CHANNEL = 6;
	public static final Integer MIN_CHANNEL = 1;

	// 执行工作
	private Integer workStyle = -1;
	/**
	 * The same array is reused for each callback: index 0 holds the request code and index 1 the
	 * type id.
	 */
	private int workStyles[] = new int[2];

	// 如果存放id需要特别处理则用到
	private int typeId;

	// 判断是否用于本地测试
	private final boolean isLocationTest = false;

	// 回调接口
	private NetWorkResultInterface nwri = null;

	private PoolParse mBaseParse = null;
	private Activity mActivity = null;

	// 网络类型：error 无网络，normal 普通网络，cmwap
	private String NetStyle = "";

	private final String NETSTYLE_ERROR = "error";
	private final String NETSTYLE_NORMAL = "normal";

	private final String NETSTYLE_CMWAP = "cmwap";

	private void sysout(Object o) {
		Log.e(TAG, TAG + "-" + o.toString());
	}

	// 具备参数后可使用
	public void setBackResultInterface(NetWorkResultInterface back,
			PoolParse baseParse, Activity activity) {

		// All three must be set before execute, because checkNet, net and doInBackground use them
		// without null checks.
		this.nwri = back;
		this.mBaseParse = baseParse;
		this.mActivity = activity;
	}

	/**
	 * Records the network kind in NetStyle. It is cmwap when the type name contains mobile and the
	 * extra info contains cmwap, normal for any other available network, and error when no active
	 * network is available.
	 */
	private boolean checkNet() {
		boolean netState = false;
		ConnectivityManager cm = (ConnectivityManager) mActivity
				.getSystemService(mActivity.CONNECTIVITY_SERVICE);
		NetworkInfo netWrokInfo = cm.getActiveNetworkInfo();
		if (netWrokInfo != null && netWrokInfo.isAvailable()) {
			netState = true;

			if (netWrokInfo != null && netWrokInfo.isAvailable()) {
				if (netWrokInfo.getTypeName().toLowerCase().indexOf("mobile") != -1
						&& netWrokInfo.getExtraInfo() != null && netWrokInfo.getExtraInfo().indexOf("cmwap") != -1) {
					NetStyle = NETSTYLE_CMWAP;
				} else {
					NetStyle = NETSTYLE_NORMAL;
				}
			}

		} else {
			NetStyle = NETSTYLE_ERROR;
			netState = false;
		}

		return netState;

	}

	@Override
	protected void onPostExecute(Vector result) {
		super.onPostExecute(result);
		// 解析后结果,在解析阶段回馈结果（为空时，解析失败）
		workStyles[0] = workStyle;
		workStyles[1] = typeId;
		// An empty Vector is reported as null. The three-failure case still arrives as a
		// one-element Vector holding ERROR, so callbacks must check for that element.
		if (result == null || result.size() <= 0) {
			nwri.backResultInterface(null, workStyles);
		} else {
			nwri.backResultInterface(result, workStyles);
		}

	}

	@Override
	protected Vector doInBackground(String... params) {
		Vector result = null;
		String backString = "";
		String sendtext = "";
		// Both params must be decimal strings or parseInt throws. workStyle has to be set before
		// net runs, because net routes on it.
		workStyle = Integer.parseInt(params[0]);

		typeId = Integer.parseInt(params[1]);

		sendtext = mBaseParse.getXML();
		backString = net(sendtext);

		// 失败时最多再重试两次
		if (backString == null || "".equals(backString)
				|| ERROR.equals(backString))
			backString = net(sendtext);
		if (backString == null || "".equals(backString)
				|| ERROR.equals(backString))
			backString = net(sendtext);

		// Only ERROR is wrapped. An empty reply after three tries is still handed to Parse.
		if (ERROR.equals(backString)) {
			result = new Vector();
			result.add(ERROR);
		} else {
			result = mBaseParse.Parse(backString);
		}

		return result;

	}

	String net(String sendtext) {
		String result;
		// checkNet runs only to refresh NetStyle. Its result is ignored, so the request is
		// attempted even when no network is reported.
		try {

			// 刷新 NetStyle
			if (checkNet()) {
			}

			URL url;

			// On cmwap the host part comes from the cmwap resource and the path resource stays the
			// same. The real host then goes in X-Online-Host, which is sent for every network
			// kind.
			if (workStyle.equals(AUTO_UPDATE)) {
				if (this.NetStyle.equals(NETSTYLE_CMWAP)) {
					url = new URL("http://"
							+ mActivity.getResources().getString(
									R.string.cmwap)
							+ mActivity.getResources().getString(
									R.string.updateurl2));
				} else {
					url = new URL("http://"
							+ mActivity.getResources().getString(
									R.string.updateurl1)
							+ mActivity.getResources().getString(
									R.string.updateurl2));
				}
			} else {

				if (this.NetStyle.equals(NETSTYLE_CMWAP)) {
					url = new URL("http://"
							+ mActivity.getResources().getString(
									R.string.cmwap)
							+ mActivity.getResources().getString(
									R.string.mainurl2));
				} else {
					url = new URL("http://"
							+ mActivity.getResources().getString(
									R.string.mainurl1)
							+ mActivity.getResources().getString(
									R.string.mainurl2));
				}

			}

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (workStyle.equals(AUTO_UPDATE)) {
				// 自动更新
				conn.setRequestProperty("X-Online-Host", mActivity
						.getResources().getString(R.string.updateurl1));
			} else {
				// 正常通信
				conn.setRequestProperty("X-Online-Host", mActivity
						.getResources().getString(R.string.mainurl1));
			}

			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("content-type", "text/html");
			// Each attempt can wait 60 seconds to connect and 60 seconds to read, so three
			// attempts can take about six minutes.
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);
			conn.connect();

			// 发送XML文件
			BufferedWriter output = new BufferedWriter(new OutputStreamWriter(
					conn.getOutputStream(), "UTF-8"));
			output.write(sendtext);
			output.flush();
			output.close();

			// 接收返回信息
			InputStream l_urlStream = conn.getInputStream();

			int len = 0;
			ByteArrayOutputStream infoStream = new ByteArrayOutputStream();

			// The loop reads to end of stream in 256-byte chunks and decodes the whole body as
			// UTF-8 at once, so multi-byte characters split across chunks stay intact.
			byte[] buffer = new byte[256];
			while ((len = l_urlStream.read(buffer)) >= 0)
				infoStream.write(buffer, 0, len);
			byte[] info = infoStream.toByteArray();
			infoStream.close();

			result = new String(info, "UTF-8");

			l_urlStream.close();

		} catch (MalformedURLException e) {
			// Each caught failure becomes ERROR, which makes doInBackground retry.
			result = ERROR;

		} catch (ProtocolException e) {
			result = ERROR;

		} catch (UnsupportedEncodingException e) {
			result = ERROR;
		} catch (IOException e) {
			result = ERROR;
		}
		return result;
	}

}
