/*
 * Builds a share message from the news item passed in the intent and lets the user edit it within
 * a 140-character cap. A tap on the share button first requires a saved "telNum" preference. It
 * then sends the text through the Sina or Tencent weibo API, or starts that API's authorization
 * when no valid token exists. The three listeners pass every outcome to ui.weibo handler classes,
 * and a completed share closes the activity. A separate NetTask path parses a server share result
 * into a toast or a browser view.
 */
package com.zalrorix.newdnstwitter_package341.son_view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import basic.jar.share.api.SinaApi;
import basic.jar.share.api.TecentApi;
import basic.jar.share.api.parents.WeiboAuthListener;
import basic.jar.share.api.parents.WeiboCommentListener;
import basic.jar.share.api.parents.WeiboShareListener;
import basic.jar.share.api.result.ShareAuthorizeResult;
import basic.jar.share.api.result.ShareCommentResult;
import basic.jar.share.api.result.ShareCommentsListResult;
import basic.jar.share.api.result.ShareReplyResult;
import basic.jar.share.api.result.ShareRepostResult;
import basic.jar.share.api.result.ShareWeiboResult;
import basic.jar.share.com.weibo.net.Weibo;

import com.zalrorix.newdnstwitter_package341.R;
import com.zalrorix.newdnstwitter_package341.channel.news.NewsListItem;
import com.zalrorix.newdnstwitter_package341.net.NetTask;
import com.zalrorix.newdnstwitter_package341.net.NetWorkResultInterface;
import com.zalrorix.newdnstwitter_package341.parse.PoolParse;
import com.zalrorix.newdnstwitter_package341.parse.share.ShareList;
import com.zalrorix.newdnstwitter_package341.parse.share.ShareParse;
import com.zalrorix.newdnstwitter_package341.parse.share.ShareResult;

import java.util.Vector;

import ui.weibo.CancelWeibo;
import ui.weibo.CompleteAuth;
import ui.weibo.CompleteWeiboComment;
import ui.weibo.CompleteWeiboReply;
import ui.weibo.CompleteWeiboRepost;
import ui.weibo.CompleteWeiboShare;
import ui.weibo.Unbind;
import ui.weibo.WeiboError;

/**
 * 分享到微博 
 */
public class ShareActivity  extends Activity implements NetWorkResultInterface {
	/**
	 * Read from the "news" extra; InitView calls its title and URL getters, so the extra must be
	 * present.
	 */
	NewsListItem mNews;
	private LinearLayout llShare;
	private NetTask netWorkTask;
	
	/**
	 * Selects the API in clickShare: "sina" or "qq"; any other non-null value makes the button do
	 * nothing after the login check.
	 */
	private String weibotype;
	private String weiboname;
	private String weiboTitle = null;
	private EditText input = null;                                     //新闻内容
	private String content = "";
	/**
	 * Hard cap enforced by the text watcher and used for the remaining-characters counter.
	 */
	private final int MAX_TEXT_LENGTH = 140;							//分享字数
	/**
	 * Extra characters the LengthFilter allows on top of the initial message length.
	 */
	private int TextNumLimit = 50;
	private final String TAG = "ShareActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		TextView btnBack = (TextView)findViewById(R.id.back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent intent = getIntent();
		mNews = (NewsListItem)intent.getSerializableExtra("news");//新闻
		weibotype = (String)intent.getSerializableExtra("weibotype");//微博类别
		weiboname = (String)intent.getSerializableExtra("weiboname");
		InitView();
	}
	private void InitView(){
		TextView Name = (TextView)findViewById(R.id.name);
		TextView NumTip = (TextView)findViewById(R.id.NumTip);
		input = (EditText)findViewById(R.id.weibocontent);
		weiboTitle = "分享到" + weiboname;
		Name.setText(weiboTitle);
		//和新闻内容
		content = "我在"+getString(R.string.app_name)+"新闻手机客户端，发现了新闻《" + mNews.getTitle() + "》，与您分享手机访问：" + mNews.getUrl();
		// The message is parsed as HTML, so markup in the news title or URL is rendered rather
		// than shown literally.
		Spanned span = Html.fromHtml(content);
			
		SpannableString ss = new SpannableString(span);
		input.setLinkTextColor(0xFF00a0e9);//设置超链接文本颜色
		input.setText(ss);
		
		// Example: a 120-character initial message gives a filter limit of 170, but the watcher
		// still trims at 140; a 60-character message gives a limit of 110, so the filter stops
		// input first.
		InputFilter[] fArray = {new InputFilter.LengthFilter(TextNumLimit+input.getText().toString().length())};//输入框字数限制：初始内容长度加TextNumLimit
		input.setFilters(fArray);
		input.setMovementMethod(LinkMovementMethod.getInstance());//使超链接可点击
		
		input.addTextChangedListener(new TextWatcher() {
			int beforeLength = 0;
    		
			// Example: with 140 characters and the cursor at 50, typing one character gives 141;
			// the range 49..50 is deleted, bringing it back to 140, and the counter shows 0.
			public void afterTextChanged(Editable s) {
    			int nSelStart = input.getSelectionStart();
				int nSelEnd = input.getSelectionEnd();
				boolean OverMaxLength = false;
				if (s.length() > MAX_TEXT_LENGTH) {
					OverMaxLength = true;
				} 
				// The cursor sits just after the newly typed character; the deletion and the text
				// set again call this watcher once more, and with no character before the cursor
				// there is nothing to delete.
				if(OverMaxLength && nSelStart > 0){
					s.delete(nSelStart - 1, nSelEnd);//清除输入的最后一个字数
					input.setText(s);
					input.setTextKeepState(s);
				}
				NumTip.setText(getString(R.string.share_lasttext) + (MAX_TEXT_LENGTH - s.length()));//最多输入140字，减去现在字符长度，为剩下的时限字数
    		}  
    		
    		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    			beforeLength = s.length();
    		}
    		
    		public void onTextChanged(CharSequence s, int start, int before, int count) {
    		}
    	});
		
		Button shareButton = (Button)findViewById(R.id.ShareButton);
		shareButton.setOnClickListener(clickShare);
		
		// The text was set before the watcher was attached, so the counter must be filled in here
		// for the first display.
		NumTip.setText(getString(R.string.share_lasttext) + (MAX_TEXT_LENGTH - input.getText().toString().length()));
	}
	private String identify = "";
	private View.OnClickListener clickShare = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {//需要登录，未授权时先进行微博授权
			// A missing preference defaults to "0", which is treated as not logged in.
			SharedPreferences pref = getSharedPreferences("telNum", MODE_PRIVATE);
			identify = pref.getString("telNum", "0");
			if(identify.equals("0")){
				Toast.makeText(ShareActivity.this, "请登录后分享", Toast.LENGTH_LONG).show();
			}else{
		    	// weibotype must be non-null here, since equals is called on it directly.
		    	if(weibotype.equals("sina")){//sina微博分享
					SinaApi sinaApi = new SinaApi(ShareActivity.this,getString(R.string.app_key_sina),getString(R.string.app_secret_sina),null,getString(R.string.redirectUri_sina));
					Weibo mWeibo = Weibo.getInstance();
					sinaApi.setAuthListener(authListener);
					sinaApi.setCommentListener(commentListener);
					sinaApi.setShareListener(shareListener);
					// Sina keeps its token in the Weibo singleton; a null or empty token sends the
					// user to authorization instead of sharing.
					if(mWeibo.getAccessToken()!=null && mWeibo.getAccessToken().getToken()!=null && !mWeibo.getAccessToken().getToken().equals("")){
						// Shares the current edited text, not the original generated message.
						sinaApi.shareContent(input.getText().toString());
					}else{
						sinaApi.bind_auth();
					}
				}else if(weibotype.equals("qq")){//腾讯微博分享
					TecentApi tecentApi = new TecentApi(ShareActivity.this,getString(R.string.app_key_qq),getString(R.string.app_secret_qq),null,getString(R.string.redirectUri_qq));
					tecentApi.setAuthListener(authListener);
					tecentApi.setCommentListener(commentListener);
					tecentApi.setShareListener(shareListener);
					// Tencent decides authorization through its own isAuthPass check instead of a
					// token.
					if(tecentApi.isAuthPass()){
						tecentApi.shareContent(input.getText().toString());
					}else{
						tecentApi.bind_auth();
					}
				}
			}
		}
	};
	/**
	* 微博分享监听
	*/
	private WeiboShareListener shareListener=new WeiboShareListener(){

		@Override
		public void OnError(String errorInfo,int TAG) {
			new WeiboError(ShareActivity.this).handle(errorInfo,TAG);
		}

		@Override
		public void OnCompleteWeiboShare(ShareWeiboResult result) {
			// Only a successful share closes the activity; reposts, replies and comments leave it
			// open.
			new CompleteWeiboShare(ShareActivity.this).handle(result);
			ShareActivity.this.finish();
		}

		@Override
		public void OnCompleteWeiboRepost(ShareRepostResult result) {
			new CompleteWeiboRepost(ShareActivity.this).handle(result);
		}
	};	
	/**
	* 微博评论监听
	*/
	private WeiboCommentListener commentListener=new WeiboCommentListener(){

		@Override
		public void OnError(String errorInfo,int TAG) {
			new WeiboError(ShareActivity.this).handle(errorInfo,TAG);
		}

		// The comments-list result is ignored.
		@Override
		public void OnCompleteWeiboCommentsListResult(
				ShareCommentsListResult result) {
		}

		@Override
		public void OnCompleteWeiboReply(ShareReplyResult result) {
			new CompleteWeiboReply(ShareActivity.this).handle(result);
		}

		@Override
		public void OnCompleteWeiboComment(ShareCommentResult result) {
			new CompleteWeiboComment(ShareActivity.this).handle(result);
		}
		
	};	
	/**
	* 微博授权监听
	*/
	private WeiboAuthListener authListener=new WeiboAuthListener(){

	@Override
	public void OnError(String errorInfo,int TAG) {
		new WeiboError(ShareActivity.this).handle(errorInfo,TAG);
	}

	@Override
	public void OnCompleteAuthorize(ShareAuthorizeResult result) {
		// Only the handler runs after authorization; nothing here sends the pending text.
		new CompleteAuth(ShareActivity.this).handle(result);
		
	}

	@Override
	public void OnCancel(int TAG) {
		
		new CancelWeibo(ShareActivity.this).handle(TAG);
	}

	@Override
	public void OnUnbind(int code,int TAG) {
		new Unbind(ShareActivity.this).handle(code,TAG);
		
	}
	
};
	private void getShareResult(ShareParse mParse){
		// The second style value is fixed at 0; both values reach NetTask as strings.
		int[] netWorkStyles = { NetTask.NETWORK_GET_SHARERESUTL, 0 };
		netWork(netWorkStyles, ShareActivity.this, mParse,true);
	}
	/**
	 * Each call creates a fresh NetTask; results come back through nwri's backResultInterface with
	 * the same style values.
	 */
	public void netWork(int[] netWorkStyles, NetWorkResultInterface nwri,
			PoolParse baseParse, boolean isShowLoading) {
		if (netWorkTask != null) {
			netWorkTask = null;
		}
		netWorkTask = new NetTask();
		netWorkTask
				.setBackResultInterface(nwri, baseParse, ShareActivity.this);
		netWorkTask
				.execute(new String[] { String.valueOf(netWorkStyles[0]),
						String.valueOf(netWorkStyles[1]) });
	}
	@Override
	public void backResultInterface(Vector vector, int[] workStyles) {
		// Boxed so it can be compared with the NetTask constant through equals.
		Integer networkstyle = Integer.valueOf(workStyles[0]);
		 Log.v("weibo back size : ", "" + (vector == null ? 0 : vector.size()));
		// A null or empty result, or an "error" string in the first slot, ends the method without
		// any message.
		if (vector == null || vector.size() == 0
				|| "error".equals(vector.get(0))) {
			return;
		} else if (vector.get(0) != null) {
			Log.v("weibo size : ", "" + vector.size());
			//微博分享结果
			if (NetTask.NETWORK_GET_SHARERESUTL.equals(networkstyle)) {
				loadShareResultView(vector);
			}
		} else {
			// Reached only when the first element is null, so mList is null and only the
			// network-failure dialog follows.
			ShareList mList = (ShareList)vector.get(0);    // 分享类型
			Log.v("weibo", "back = " + (mList == null ? null : mList.getWeibo_type()));
			
			AlertDialog.Builder dlg = new AlertDialog.Builder(ShareActivity.this);
			dlg.setMessage(ShareActivity.this.getResources().getString(R.string.net_failure));
			dlg.setPositiveButton(R.string.ok, null);
			dlg.show();
		}
	}
	private void loadShareResultView(Vector vector){
		// The first element must be a ShareResult with a non-null result; url must also be
		// non-null when result is "no".
		ShareResult sResult = (ShareResult)vector.get(0);
		String result = sResult.getResult();
		String url = sResult.getUrl();
		// "yes" shows the server's message; "no" with a non-empty URL opens that URL through
		// ACTION_VIEW; anything else shows a generic failure toast.
		if(result.equals("yes")){
			Toast.makeText(ShareActivity.this, sResult.getMsg(), Toast.LENGTH_LONG).show();
		}else if(result.equals("no")&&!url.equals("")){
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			startActivity(intent);
		}else{
			Toast.makeText(ShareActivity.this, "分享失败，请重试！", Toast.LENGTH_LONG).show();
		}
	}

}
