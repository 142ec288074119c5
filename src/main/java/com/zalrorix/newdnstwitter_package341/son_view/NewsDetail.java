/*
 * Shows one news item in a WebView and lets the user switch between its article and comment pages,
 * save it to a local database, share it, view and save its pictures, and send a comment. The item
 * arrives as the serializable "news" extra. onCreate sets up the bottom bar first and then the
 * WebView. The page calls back through two JavaScript bridges: one opens a picture dialog and
 * downloads the image, the other hides or shows the top and bottom bars. The fields btnSelect,
 * mNews, imgview, isShow and saveImageName carry state between these callbacks, the dialogs and
 * the download tasks, while share types come either from Constants or from a NetTask result
 * handled in backResultInterface.
 */
package com.zalrorix.newdnstwitter_package341.son_view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.framework.db.DbProvider;
import com.zalrorix.newdnstwitter_package341.R;
import com.zalrorix.newdnstwitter_package341.channel.news.NewsListItem;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.net.DownloadTask;
import com.zalrorix.newdnstwitter_package341.net.NetTask;
import com.zalrorix.newdnstwitter_package341.net.NetWorkResultInterface;
import com.zalrorix.newdnstwitter_package341.net.entity.SerializeEntity;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadImage;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadSerialize;
import com.zalrorix.newdnstwitter_package341.parse.PoolParse;
import com.zalrorix.newdnstwitter_package341.parse.comment.SendCommentParse;
import com.zalrorix.newdnstwitter_package341.parse.share.ShareList;
import com.zalrorix.newdnstwitter_package341.picmanager.FileManager;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/**
 * 新闻详细内容界面
 */
public class NewsDetail extends Activity implements NetWorkResultInterface {
	/**
	 * Switches the WebView between article and comments; its label and btnSelect are swapped
	 * together on each tap.
	 */
	private TextView btnComment;
	private View collectionView, share;

	private int btnSelect = 0;//0为新闻界面,1为评论界面
	private WebView mWebview;
	/**
	 * The item on show; it is null when the intent lacks the extra, and most handlers check for
	 * that before use.
	 */
	NewsListItem mNews;

	/**
	 * Created once in onCreate; it is closed after each collection tap and again in onStop.
	 */
	DbProvider<NewsListItem> db;//数据库

	private Handler mHandler = new Handler();//用于控制全屏、恢复

	/**
	 * Name under which the page reaches the picture bridge, as window.showImg in JavaScript.
	 */
	private final String showImg = "showImg";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.son_view);
		// The bottom bar and its listeners are wired before mNews is read; the listeners only
		// touch mNews later, when tapped.
		initMainView();
		mNews = (NewsListItem) getIntent().getSerializableExtra("news");
		if(db== null)
			db = new DbProvider<NewsListItem>(this, NewsListItem.class);
		initCollectionBtn();
		initShareBtn();
		initWebContent();//webView的使用
		// An item saved while its comments were showing reopens on the comment page: this load
		// replaces the article load started in initWebContent, and the toggle is set to match.
		if(mNews != null && "comment".equals(mNews.getCollectionState())){
			mWebview.loadUrl(mNews.getComment_url());
			btnComment.setText(R.string.news_detail);
			btnSelect = 1;//评论页
		}
	}
	

	private void initShareBtn(){
		ImageButton share = (ImageButton) findViewById(R.id.share);
		share.setOnClickListener(clickShare);
	}
	
	/**
	 * With no list yet, it copies the types from Constants and opens the dialog with them at once;
	 * backResultInterface fills the same field from the server.
	 */
	private View.OnClickListener clickShare = new View.OnClickListener() {
		public void onClick(View v) {
			if(weiboTypes!= null){
				WeiBoDialog(NewsDetail.this,weiboTypes,mNews);//微博转发
			}else{
				getWeiBoList();
				WeiBoDialog(NewsDetail.this,weiboTypes,mNews);
			}
		}
	};
	
	/**
	 * 初始化webView,注册图片查看与全屏切换的JavaScript接口并加载新闻
	 */
	private void initWebContent(){
		mWebview = (WebView) findViewById(R.id.content);
	    mWebview.getSettings().setSupportZoom(false);
	    mWebview.getSettings().setJavaScriptEnabled(true);
	    mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	    mWebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// only pages of the server this screen came from load here, where JavaScript reaches the
				// bridges; the browser opens other sites
				if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mNews.getUrl()).getHost())) {
					view.loadUrl(url);
				} else {
					view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				return true;
			}
	    });
	    
	    mWebview.requestFocus(View.FOCUS_DOWN);//获取焦点
	    mWebview.addJavascriptInterface(new Object() {
				public void clickMethod(String arg) {
					// The name is computed first, so a string without the expected separators
					// throws here and no dialog opens.
					saveImageName = parserName(arg);
					// Cleared so the save button stays inert until the new picture has arrived.
					isShow = false;
					// Asks for an image no wider than the screen; the argument must already carry
					// a query string, since the width is appended with "&".
					final String imgUrl = arg + "&maxWidth=" + Constants.screenWidth;
					final DownloadTask task = new DownloadTask();
					task.setDownloadInterface(new DownLoadImage() {
						public void onEnd() {
						}

						public void onUpload(int precent, Object total, final Bitmap b) {
							imgview.post(new Runnable() {
								public void run() {
									if (imgview != null) {
										imgview.setBackgroundDrawable(new BitmapDrawable(b));
										// Only from this point does the dialog's save button act.
										isShow = true;
									}
								}
							});
						}
					}, NewsDetail.this);
					// the page calls this on the WebView's own thread; the dialog and the task start on the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
							task.execute(imgUrl);
							popup(imgUrl);
						}
					});
				}
					
			}, showImg);
	    
		if (mNews!= null) {
			String tempUrl = mNews.getUrl();
			String str_url ;
			// Local content URIs load unchanged, while network URLs get the reading options
			// appended. Example: with textSize 16, isTurn true and mobileNumber "x", the suffix is
			// "&from=android&fontsize=16&p=y&username=x".
			if(tempUrl.contains("content://")){
				str_url = tempUrl;
			}else{
				str_url = mNews.getUrl() + "&from=android&fontsize="+ Constants.textSize+ "&p="+(Constants.isTurn?"y":"n") + "&username=" + Constants.mobileNumber;
			}
			Log.d("monkey", str_url);
			mWebview.loadUrl(str_url);
		}
		//设置全屏与非全屏的效果
		mWebview.addJavascriptInterface(new Object() {
			// Called from the page through the "fullScreen" bridge; the work is posted to mHandler
			// so the views change on the UI thread.
			public void clickMethod() {
				mHandler.post(new Runnable() {
					public void run() {
						// The toggle does nothing unless Constants.isFull is set; each call flips
						// isFullScreen and hides or shows the top and bottom bars together.
						if(Constants.isFull){
							if (isFullScreen) {
									findViewById(R.id.top).setVisibility(
											View.VISIBLE);
									findViewById(R.id.bottom).setVisibility(
											View.VISIBLE);
									isFullScreen = false;
							} else {
									findViewById(R.id.top).setVisibility(
											View.GONE);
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
	 * Share keys in dialog order; the last entry is always handled as the plain-text share.
	 */
	public String[] weiboTypes = null;
	private void getWeiBoList(){
		weiboTypes = Constants.weiboTypes;
	}
	/**
	 * 微博列表
	 */
	public static void WeiBoDialog (final Activity activity,final String[] weibos,final NewsListItem mNews){
		// Maps each key to a display label; a key other than sina, qq or sms leaves its label
		// null.
		String[] weiboNames  = new String[weibos.length];
		for(int i=0;i<weibos.length;i++){
			if(weibos[i].equals("sina")){
				weiboNames[i] = activity.getString(R.string.share_sina);
			}else if(weibos[i].equals("qq")){
				weiboNames[i] = activity.getString(R.string.share_tencent);
			}else if(weibos[i].equals("sms")){
				weiboNames[i] = activity.getString(R.string.share_sms);
			}
		}
		new AlertDialog.Builder(activity).setTitle(R.string.share_weibo).setItems(weiboNames,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// The last item, whatever its key, sends the title and URL as
								// plain text through ACTION_SEND. Any other item opens
								// ShareActivity with the news item, the key and its label.
								if(which == weibos.length -1 ){
									String str = "我在"+ activity.getString(R.string.app_name)+"新闻手机客户端，发现了新闻《"+mNews.getTitle()+"》，与您分享手机访问："+mNews.getUrl();
									Intent sendIntent = new Intent(Intent.ACTION_SEND);
							        sendIntent.setType("text/plain"); 
							        sendIntent.putExtra(Intent.EXTRA_TEXT, str);  
							        activity.startActivity(sendIntent);
							        
								}else{
									Intent intent = new Intent();
									intent.setClass(activity, ShareActivity.class);
									intent.putExtra("news", mNews);
									intent.putExtra("weibotype", weibos[which]);
									intent.putExtra("weiboname", weiboNames[which]);
									activity.startActivity(intent);
								}
							}
						}).setNegativeButton(R.string.cancel, null).show();
	}
	/**
	 * True once the current picture is in the dialog; it guards the save button.
	 */
	private boolean isShow = false;
	/**
	 * 解析图片名称
	 */
	private String parserName(String str) {
		// Joins the text after the first "=" in the second "!"-separated part with the text
		// between that part's first "g" and its first "?". With fewer than two parts, or no "=" in
		// the second part, it throws.
		String[] temps = str.split("!");//分割字符串
		String url_end = temps[1];
		String name1 = url_end.split("=")[1];
		String name2 = url_end.substring(url_end.indexOf("g") + 1,url_end.indexOf("?"));
		return name1 + name2;
	}
	
   /**
    * Set per picture by the bridge and read by the dialog's save button; imgview is replaced each
    * time popup runs.
    */
   private String saveImageName = null;
   private ImageView imgview;
	/**
	 * 将bitmap转为字节流
	 */
	private byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); //输出流
		// PNG is lossless, so the quality argument has no effect; the whole bitmap is encoded into
		// memory.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos); //压缩
		return baos.toByteArray(); 
	}
	
	/**
	 * Tapping the picture closes the dialog; the save button writes the shown bitmap only when
	 * isShow is true.
	 */
	private void popup(final String imgUrl) {
		final Dialog dialog = new Dialog(this, R.style.Dialog);		
		dialog.setContentView(R.layout.pic_download);
		imgview = (ImageView) dialog.findViewById(R.id.imageView);
		imgview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				dialog.cancel();
			}
		});
		
		dialog.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isShow){
					byte[] b = Bitmap2Bytes(((BitmapDrawable)imgview.getBackground()).getBitmap());
					// The file goes under a folder named after the app, as the parsed name plus
					// ".png".
					FileManager.saveFile(getString(R.string.app_name)+"/"+saveImageName+".png", b);
					Toast.makeText(NewsDetail.this, R.string.downlaod2photo, Toast.LENGTH_LONG).show();
					dialog.dismiss();
					dialog.cancel();
				}
			}
		});
		
		dialog.show();
	}
	
	private PopupWindow mPopup;

	private void initMainView() {
		TextView btnBack = (TextView) findViewById(R.id.back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		LinearLayout mainView = (LinearLayout) findViewById(R.id.mainView);
		mainView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {				
					return false;
			}
		});

		// The bar starts visible, with the fade-out attached as its animation. Its children are
		// swapped when the comment field gains or loses focus.
		final LinearLayout bottom = (LinearLayout) findViewById(R.id.bottom);
		bottom.setVisibility(View.VISIBLE);
		bottom.setAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		btnComment = (TextView) findViewById(R.id.comment);
		btnComment.setVisibility(View.VISIBLE);
		btnComment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//如果按钮的值为0正在显示新闻界面
				if (btnSelect == 0) {
					// The comment URL follows the same rule as the article: content URIs are used
					// unchanged, and others get the reading options appended.
					if (mNews != null) {
						String tempUrl = mNews.getComment_url();
						String str_comment ;
						if(tempUrl.contains("content://")){
							str_comment = tempUrl ;
						}else{
							str_comment = tempUrl + "&from=android&fontsize="+ Constants.textSize+ "&p="+(Constants.isTurn?"y":"n") + "&username=" + Constants.mobileNumber;
						}
						mWebview.loadUrl(str_comment);
						btnComment.setText(R.string.news_detail);
						btnSelect = 1;
					}
				//否则更新到新闻
				} else {
					String tempUrl = mNews.getUrl();
					String str_url ;
					if(tempUrl.contains("content://")){
						str_url = tempUrl;
					}else{
						str_url = mNews.getUrl()+ "&from=android&fontsize="+ Constants.textSize + "&p="+(Constants.isTurn?"y":"n") + "&username=" + Constants.mobileNumber;
					}
					if (mNews!= null) {
						mWebview.loadUrl(str_url);
						btnComment.setText(R.string.comment_detail);
						btnSelect = 0;
					}
				}
			}
		});
		
		edit = (EditText) findViewById(R.id.comment_edit);
		edit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			}
		});
		edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus == false) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);      
					edit.setCompoundDrawables(
							getResources().getDrawable(R.drawable.write_comment), null, null, null);
					edit.invalidate();
					
					// Each child is removed first because a view that already has a parent cannot
					// be added again, and removing a view that isn't a child leaves the bar
					// unchanged. On losing focus the keyboard is hidden, and collection and then
					// share come back in that order.
					bottom.removeView(initShare());
					bottom.removeView(initCollection());
					bottom.removeView(initButton());
					
					bottom.addView(initCollection());
					bottom.addView(initShare());
				}else{
					edit.setCompoundDrawables(null, null, null, null);
				
					bottom.removeView(initShare());
					bottom.removeView(initCollection());
					bottom.removeView(initButton());
					
					// While the field has focus, only the send button stays beside it.
					bottom.addView(initButton());
				}
			}
		});
	}
	
	private Button button;

	/**
	 * Builds the send button once and reuses it, so the remove and add calls in the focus listener
	 * act on the same instance.
	 */
	public Button initButton() {
		if (button == null) {
			button = new Button(this);
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layout.gravity = Gravity.CENTER_VERTICAL;
			layout.setMargins(10, 10, 10, 10);
			button.setLayoutParams(layout);
			button.setBackgroundResource(R.drawable.click_comment_enter);
			button.setText(R.string.send_comment);
			button.setTextColor(Color.BLACK);
			button.setGravity(Gravity.CENTER);
			
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Clearing focus first makes the focus listener hide the keyboard and restore
					// the collection and share buttons.
					edit.clearFocus();
					
					//评论返回的解析
					DownLoadSerialize commentInterface = new DownLoadSerialize() {
						@Override
						public void onUpload(int precent, Object total, Serializable serializable) {
							if (serializable != null) {
								// 评论返回数据转换
								Vector v = (Vector) serializable;
								if (v.size() != 0) {
									// The reply's second element is "yes" on success; otherwise it
									// is shown as the server's message.
									if ("yes".equals(v.get(1))) {
										Toast.makeText(NewsDetail.this, R.string.send_comment_success, Toast.LENGTH_LONG).show();
									}else {
										Toast.makeText(NewsDetail.this, v.get(1).toString(), Toast.LENGTH_LONG).show();
									}
								}
							}
						}

						@Override
						public void onEnd() {
						}
					};
					DownloadTask task = new DownloadTask();
					task.setDownloadInterface(commentInterface,NewsDetail.this);
					// Sending needs a non-empty mobile number and text that is not blank after
					// trimming. Blank text does nothing, and the field is emptied only once the
					// request is queued.
					if (!"".equals(Constants.mobileNumber) && Constants.mobileNumber != null) {						
						String sendMsg = edit.getText().toString().trim();					
						if(!sendMsg.equals("")){
							//开始评论
							task.execute(new SerializeEntity(new SendCommentParse(mNews.id, "", sendMsg), 1));
							edit.setText("");
							edit.setCompoundDrawables(getResources().getDrawable(R.drawable.write_comment), null, null, null);
						}
					}else {
						Toast.makeText(NewsDetail.this, R.string.nologin, Toast.LENGTH_LONG).show();
					}
				}
			});
		}

		return button;
	}

	/**
	 * initCollection and initShare cache the bar's existing views so the focus listener can remove
	 * and re-add them.
	 */
	public View initCollection() {
		if (collectionView == null)
			collectionView = findViewById(R.id.collection);   
		return collectionView;
	}

	public View initShare() {
		if (share == null)
			share = findViewById(R.id.share);
		return share;
	}

	private void initCollectionBtn() {
		ImageView collection = (ImageView) findViewById(R.id.collection);
		collection.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mNews!= null) {
					// The stored state records which page was showing, so onCreate can reopen the
					// comment page later.
					if (btnSelect == 0) {
						mNews.setCollectionState("news");
					}else{
						mNews.setCollectionState("comment");
					}
					
					// Stores the item, stamped with the current date text, only when no stored
					// entry matches it by example; otherwise it reports the item as already saved.
					if(db.findAllByExample(mNews).size() == 0){
						mNews.collectionData = new Date().toString();
						db.store(mNews);
						Toast.makeText(NewsDetail.this, R.string.collection_success, Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(NewsDetail.this, R.string.collection_successed, Toast.LENGTH_LONG).show();
					}
					//关闭数据库
					db.close();
				}
			}
		});
	}
	
	private EditText edit;
	
	private boolean isFullScreen;

	public class DefaultGestureDetector extends
			GestureDetector.SimpleOnGestureListener {
		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}
	}
	
	private NetTask netWorkTask;
	
    /**
     * Drops any previous task reference and starts a new NetTask with the first two request styles
     * as strings; results reach nwri through the given parser.
     */
    public void netWork(int[] netWorkStyles,NetWorkResultInterface nwri,PoolParse baseParse,boolean isShowLoading){
    	if(netWorkTask!=null){
    		netWorkTask=null;
    	}
    	netWorkTask=new NetTask();
    	netWorkTask.setBackResultInterface(nwri,baseParse,NewsDetail.this);
    	netWorkTask.execute(String.valueOf(netWorkStyles[0]),String.valueOf(netWorkStyles[1]));
	}

	@Override
	public void backResultInterface(Vector vector,
			int[] workStyles) {
		// The first style tells which request this result answers.
		Integer networkstyle=workStyles[0];
		Log.v("weibo back size : ",""+(vector == null ? 0 : vector.size()));
		// An empty result, or one whose first element is "error", is ignored, while a null first
		// element brings up the network failure dialog.
		if(vector==null||vector.size()==0||"error".equals(vector.get(0))){
		}else if(vector.get(0)==null){//分享列表返回的错误处理
			ShareList mList =(ShareList) vector.get(0);
			if (mList != null) {
				Log.v("weibo","back = "+mList.getWeibo_type());
			}
			AlertDialog.Builder dlg = new AlertDialog.Builder(this);// 新建对话框
			dlg.setMessage(getResources().getString(R.string.net_failure));
			dlg.setPositiveButton(R.string.ok, null);
			dlg.show();
		}else{
			Log.v("weibo size : ",""+vector.size());
			// For the share list, the server's types are copied and "sms" is appended last, so the
			// plain-text share is the final entry. Example: two server types give a three-entry
			// array ending in "sms".
			if(NetTask.NETWORK_GET_SHARELIST.equals(networkstyle)){
				ShareList sList =(ShareList) vector.get(0);
				int counts = sList.getWeibo_type_list().length;
				weiboTypes = new String[counts+1];
				for(int i=0;i<counts;i++){
					weiboTypes[i] = sList.getWeibo_type_list()[i];
				}
				weiboTypes[counts] = "sms";
				//获取列表成功后微博转发
				WeiBoDialog(this,weiboTypes,mNews);
			}
		}
	}
	
	@Override
	protected void onStop() {
		// Closes the database whenever the screen leaves view; the collection button also closes
		// it after each use.
		db.close();
		super.onStop();
	}

}
