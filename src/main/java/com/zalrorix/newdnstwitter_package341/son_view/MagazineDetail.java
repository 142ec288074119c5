/*
 * Shows a magazine article in a WebView and lets the reader view and save its images, toggle full
 * screen, and add the article to the local collection. Page script calls two bridges. "showImg"
 * takes an image URL and downloads the image at screen width into a popup dialog, whose download
 * button saves it as a PNG. "fullScreen" hides or shows the top and bottom bars. The image flow
 * shares saveImageName, isShow and imgview between the bridge, the download callback and the
 * dialog. The collection button stores the article through a DbProvider that onStop closes.
 */
package com.zalrorix.newdnstwitter_package341.son_view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.framework.db.DbProvider;
import com.zalrorix.newdnstwitter_package341.R;
import com.zalrorix.newdnstwitter_package341.channel.magazine.MagazineItem;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.net.DownloadTask;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadImage;
import com.zalrorix.newdnstwitter_package341.picmanager.FileManager;

import java.io.ByteArrayOutputStream;

/**
 * 杂志的详细
 */
public class MagazineDetail extends Activity {
	/**
	 * Taken from the "magazine" intent extra. initWebContent calls getUrl on it before any null
	 * check, so it must be present.
	 */
	MagazineItem mmagazine;
	DbProvider<MagazineItem> db;
	// 将图片显示处理代码
	private Handler mHandler = new Handler();
	/**
	 * Name under which page script reaches the image bridge.
	 */
	private final String showImg = "showImg";
	/**
	 * Image view of the current popup. Each popup replaces it, and the download callback draws
	 * into whichever one is current.
	 */
	private ImageView imgview;
	/**
	 * True only once the downloaded bitmap is in imgview. Until then the save button does nothing.
	 */
	private boolean isShow;
	/**
	 * File name for saving, built by parserName from the clicked URL.
	 */
	protected Object saveImageName;
	// 将图片显示处理代码结束
	// 全屏显示代码
	// 是否是全屏
	protected boolean isFullScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.son_view);
		initMainView();
		mmagazine = (MagazineItem) getIntent().getSerializableExtra("magazine");
		if (db == null) {
			db = new DbProvider<MagazineItem>(this, MagazineItem.class);
		}
		initWebContent();
		initCollectionBtn();
	}

	/**
	 * 初始化网页的内容
	 */
	private void initWebContent() {
		WebView view = (WebView) findViewById(R.id.content);
		// 基本的一些设置
		view.getSettings().setBlockNetworkImage(false);// 是否显示图片
		view.getSettings().setSupportZoom(true);// 支持缩放
		view.getSettings().setDefaultTextEncodingName("UTF-8");
		view.getSettings().setBuiltInZoomControls(true);
		view.getSettings().setJavaScriptEnabled(true);
		view.getSettings().setPluginsEnabled(true);
		view.getSettings().setSupportMultipleWindows(true);
		view.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		view.getSettings().setSupportZoom(false);
		view.getSettings().setJavaScriptEnabled(true);
		view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// only pages of the server this screen came from load here, where JavaScript reaches the
				// bridges; the browser opens other sites
				if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mmagazine.getUrl()).getHost())) {
					view.loadUrl(url);
				} else {
					view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				return true;
			}
		});
		// 添加图片点击事件,将图片显示到界面
		view.addJavascriptInterface(new Object() {
			public void clickMethod(String url) {
				// The name comes from the URL before maxWidth is added. isShow is reset so the
				// save button stays inactive until this image arrives.
				saveImageName = parserName(url);
				isShow = false;
				// With screenWidth 720 the request ends in "&maxWidth=720", so the page must pass
				// a URL that already has a query.
				url += "&maxWidth=" + Constants.screenWidth;
				final DownloadTask task = new DownloadTask();
				task.setDownloadInterface(new DownLoadImage() {
					@Override
					public void onUpload(int order, Object tag, Bitmap bitmap) {
						// Posting to the view moves the drawing onto the UI thread.
						imgview.post(new Runnable() {
							@Override
							public void run() {
								if (imgview != null) {
									imgview.setBackgroundDrawable(new BitmapDrawable(
											bitmap));
									isShow = true;
								}
							}
						});
					}

					@Override
					public void onEnd() {
					}
				}, MagazineDetail.this);
				final String imgUrl = url;
				// the page calls this on the WebView's own thread; the dialog and the task start on the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						task.execute(imgUrl);
						// popup assigns imgview, the view the download callback draws into.
						popup(imgUrl);
					}
				});
			}
		}, showImg);
		String mUrl = mmagazine.getUrl();
		if(mUrl.contains("content://")){
			
		}else{
			mUrl = mmagazine.getUrl() + "&from=android&fontsize="
		     				+ Constants.textSize + "&p=" + (Constants.isTurn ? "y" : "n")
		     				+ "&username=" + Constants.mobileNumber;
		}
		Log.d("monkey", mUrl);
		if (mmagazine != null) {
			view.loadUrl(mUrl);
		}
		view.addJavascriptInterface(new Object() {
			public void clickMethod() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// 图片全屏显示处理方法
						if (Constants.isFull) {
							// Each call flips the bars, but only while Constants.isFull is set;
							// otherwise the call has no effect.
							if (isFullScreen) {
								findViewById(R.id.top)
										.setVisibility(View.VISIBLE);
								findViewById(R.id.bottom)
										.setVisibility(View.VISIBLE);
								isFullScreen = false;
							} else {
								findViewById(R.id.top)
										.setVisibility(View.GONE);
								findViewById(R.id.bottom).setVisibility(
										View.GONE);
								isFullScreen = true;
							}
						}
					}
				});
			}
		}, "fullScreen");
	}

	/**
	 * 截取文件名
	 * 
	 * @param tempurl
	 * @return 返回文件名
	 */
	private String parserName(String tempurl) {
		// Expects text after a '!' that holds '=', then a 'g' and a '?', or a lookup throws. For
		// "a!x=img/a.jpg?z", url_end is "x=img/a.jpg?z". name1 is "img/a.jpg?z", and name2 is the
		// text between the first 'g' and the '?', "/a.jpg". Slashes become '_', giving
		// "img_a.jpg?z_a.jpg".
		String[] temps = tempurl.split("!");
		String url_end = temps[1];
		String name1 = url_end.split("=")[1];
		String name2 = url_end.substring(url_end.indexOf("g") + 1,
				url_end.indexOf("?"));
		return (name1 + name2).replace('/', '_').replace('\\', '_');
	}

	/**
	 * 选择窗体
	 * 
	 * @param url
	 */
	private void popup(final String url) {
		// Tapping the picture closes the dialog.
		final Dialog dialog = new Dialog(MagazineDetail.this, R.style.Dialog);
		dialog.setContentView(R.layout.pic_download);
		imgview = (ImageView) dialog.findViewById(R.id.imageView);
		imgview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				dialog.cancel();
			}
		});
		dialog.findViewById(R.id.download).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The bitmap is read back from the view's background, which onUpload set
						// as a BitmapDrawable. The file is written under a folder named after the
						// app, as saveImageName plus ".png".
						if (isShow) {
							byte[] b = Bitmap2Bytes(((BitmapDrawable) imgview
									.getBackground()).getBitmap());
							FileManager.saveFile(getString(R.string.app_name)
									+ "/" + saveImageName + ".png", b);
							Toast.makeText(MagazineDetail.this,
									R.string.downlaod2photo, Toast.LENGTH_LONG).show();
							dialog.dismiss();
							dialog.cancel();
						}
					}
				});
		dialog.show();
	}

	/**
	 * 将Bitmap对象转化成byte
	 */
	private byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	// mainView布局
	private void initMainView() {
		final TextView btnBack = (TextView) findViewById(R.id.back);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化收藏的方法
	 */
	private void initCollectionBtn() {
		final TextView btnComment = (TextView) findViewById(R.id.comment);
		btnComment.setVisibility(View.VISIBLE);
		btnComment.setText(R.string.collection_magezine);
		btnComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mmagazine != null) {
					// When store returns true, collection_success is shown. When it returns false,
					// the item is deleted and collection_failure is shown. The provider is closed
					// after every tap.
					if (db.store(mmagazine)) {
						Toast.makeText(MagazineDetail.this,
								R.string.collection_success, Toast.LENGTH_LONG).show();
					} else {
						db.delete(mmagazine);
						Toast.makeText(MagazineDetail.this,
								R.string.collection_failure, Toast.LENGTH_LONG).show();
					}
					db.close();
				}
			}
		});
	}

	@Override
	protected void onStop() {
		// Closes the provider opened in onCreate.
		db.close();
		super.onStop();
	}
}
