/*
 * Shows one comment's page in a WebView and lets the signed-in user post a reply under it. The
 * page's script calls the "comment" bridge with the id of the comment being answered; that id is
 * kept in commentId, the edit box gets focus and the keyboard opens. The send button posts the
 * typed text, the comment's id and commentId through a DownloadTask. On a "yes" answer it reloads
 * the page with p=y. onCreate must read the "comment" extra before the web and bottom parts are
 * built, since both use it.
 */
package com.zalrorix.newdnstwitter_package341.son_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.framework.db.DbProvider;
import com.zalrorix.newdnstwitter_package341.R;
import com.zalrorix.newdnstwitter_package341.channel.comment.CommentItem;
import com.zalrorix.newdnstwitter_package341.channel.magazine.MagazineItem;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.net.DownloadTask;
import com.zalrorix.newdnstwitter_package341.net.entity.SerializeEntity;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadSerialize;
import com.zalrorix.newdnstwitter_package341.parse.comment.SendCommentParse;

import java.io.Serializable;
import java.util.Vector;

/**
 * 评论的详细
 */
public class CommentDetail extends Activity {
	/**
	 * Taken from the "comment" intent extra. When it is null the WebView is left empty, yet the
	 * send button still calls comment.getId(), so callers are expected to pass it.
	 */
	private CommentItem comment;
	// 评论的内容
	private WebView view;
	// 底部编辑框
	protected LinearLayout bottom;
	// 发送回复按钮
	private TextView button;
	// 编辑界面
	protected EditText edit;
	// 发送的ID
	private String id;
	/**
	 * Opened in onCreate and closed in onStop; nothing else in this screen reads or writes it.
	 */
	DbProvider<MagazineItem> db;
	// handler
	private Handler mHandler = new Handler();
	// 评论的ID
	private String commentId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.son_view);
		initMainView();
		comment = (CommentItem) getIntent().getSerializableExtra("comment");
		if (db == null) {
			db = new DbProvider<MagazineItem>(this, MagazineItem.class);
		}
		// Must come after reading the extra, because initWebContent skips all WebView setup when
		// comment is null.
		initWebContent();
		initBottom();
	}

	/**
	 * 底部编辑框
	 */
	private void initBottom() {
		bottom = (LinearLayout) findViewById(R.id.bottom);
		bottom.setVisibility(View.VISIBLE);
		// initButton builds the button once and then returns the same TextView, so running
		// initBottom a second time would add a view that already has a parent, which Android
		// rejects.
		bottom.addView(initButton());
		edit = (EditText) findViewById(R.id.comment_edit);
		// The son_view layout is shared with other screens; its share and collection controls are
		// hidden here.
		findViewById(R.id.share).setVisibility(View.GONE);
		findViewById(R.id.collection).setVisibility(View.GONE);
		edit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Losing focus closes the keyboard and puts the write_comment icon back on the
				// left. Gaining focus removes the icon.
				if (!hasFocus) {
					InputMethodManager imm = (InputMethodManager) CommentDetail.this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
					edit.setCompoundDrawables(getResources().getDrawable(
							R.drawable.write_comment), null, null, null);
					edit.invalidate();
				} else {
					edit.setCompoundDrawables(null, null, null, null);
				}
			}
		});
	}

	/**
	 * 网页的相关内容设置(中间内容)
	 */
	private void initWebContent() {
		view = (WebView) findViewById(R.id.content);
		if (comment != null) {
			view.getSettings().setSupportZoom(false);
			view.getSettings().setJavaScriptEnabled(true);
			view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			view.requestFocus(View.FOCUS_DOWN);
			// Exposed to page script as the "comment" object. Bridge calls do not arrive on the UI
			// thread, hence the post to mHandler before views are touched.
			view.addJavascriptInterface(new Object() {
				public void clickMethod(String id) {
					commentId = id;
					mHandler.post(new Runnable() {
						public void run() {
							edit.requestFocus();
							InputMethodManager imm = (InputMethodManager) CommentDetail.this
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							// toggleSoftInput flips the keyboard state, then showSoftInput asks
							// for it on edit explicitly.
							imm.toggleSoftInput(0,
									InputMethodManager.HIDE_NOT_ALWAYS);
							imm.showSoftInput(edit, 0);
							edit.setCompoundDrawables(getResources()
									.getDrawable(R.drawable.write_comment),
									null, null, null);
						}
					});
				}
			}, "comment");
			view.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// only pages of the server this screen came from load here, where JavaScript reaches the
					// bridges; the browser opens other sites
					if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(comment.getUrl()).getHost())) {
						view.loadUrl(url);
					} else {
						view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
					return true;
				}
			});
			// The parameters are joined with "&", so comment.getUrl() must already hold a query
			// string. With textSize 16 and isTurn true the tail reads
			// "&from=android&fontsize=16&p=y&username=" followed by the phone number.
			view.loadUrl(comment.getUrl() + "&from=android"
					+ "&fontsize=" + Constants.textSize + "&p="
					+ (Constants.isTurn ? "y" : "n") + "&username="
					+ Constants.mobileNumber);
		}
	}

	/**
	 * 发送按钮
	 * 
	 * @return 发送按钮
	 */
	public TextView initButton() {
		// Built lazily once. The 10 margins are raw pixels, not dp.
		if (button == null) {
			button = new TextView(this);
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.gravity = Gravity.CENTER_VERTICAL;
			layout.setMargins(10, 10, 10, 10);
			button.setLayoutParams(layout);
			button.setBackgroundResource(R.drawable.click_comment_enter);
			button.setText(R.string.send_comment);
			button.setTextColor(Color.BLACK);
			button.setGravity(Gravity.CENTER);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing focus first runs the focus listener, which hides the keyboard and
					// restores the icon.
					edit.clearFocus();
					DownloadTask task = new DownloadTask();
					task.setDownloadInterface(new DownLoadSerialize() {
						@Override
						public void onUpload(int order, Object tag,
								Serializable serializable) {
							// The result is read as a Vector whose element 1 is either "yes" or a
							// message to show the user. Null or empty results are dropped with no
							// feedback.
							if (serializable != null
									&& ((Vector) serializable).size() != 0) {
								if ("yes".equals(((Vector) serializable).get(1))) {
									Toast.makeText(CommentDetail.this,
											R.string.send_comment_success, Toast.LENGTH_LONG)
											.show();
									// This reload always sends p=y, whatever Constants.isTurn
									// holds.
									view.loadUrl(comment.getUrl() + "&from=android"
											+ "&fontsize=" + Constants.textSize
											+ "&p=y&username="
											+ Constants.mobileNumber);
								} else {
									Toast
											.makeText(
													CommentDetail.this,
													((Vector) serializable).get(1)
															.toString(), Toast.LENGTH_LONG)
											.show();
								}
							}
						}

						@Override
						public void onEnd() {

						}
					}, CommentDetail.this);
					// Sending needs a non-empty Constants.mobileNumber. Text that is empty after
					// trimming is not sent, and no message is shown.
					if (!"".equals(Constants.mobileNumber)
							&& Constants.mobileNumber != null) {
						String sendMsg = edit.getText().toString().trim();// 获得发送的数据
						if (!sendMsg.equals("")) {
							task.execute(new SerializeEntity(
									new SendCommentParse(comment.getId(),
											commentId, sendMsg), 1));
							// The box is cleared as soon as the task starts, before the server
							// answers, so a failed send leaves it empty with only the toast.
							edit.setText("");
							edit.setCompoundDrawables(getResources()
									.getDrawable(R.drawable.write_comment),
									null, null, null);
						}
					} else {
						Toast.makeText(CommentDetail.this, R.string.nologin, Toast.LENGTH_LONG)
								.show();
					}
				}
			});
		}
		return button;
	}

	/**
	 * 总布局设置
	 */
	private void initMainView() {
		final TextView btnBack = (TextView) findViewById(R.id.back);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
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
