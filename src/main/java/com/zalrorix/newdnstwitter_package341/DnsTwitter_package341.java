package com.zalrorix.newdnstwitter_package341;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.login.LoginManager;
import com.zalrorix.newdnstwitter_package341.login.LoginParser;
import com.zalrorix.newdnstwitter_package341.login.LoginResult;
import com.zalrorix.newdnstwitter_package341.net.NetTask;
import com.zalrorix.newdnstwitter_package341.net.NetWorkResultInterface;
import com.zalrorix.newdnstwitter_package341.parse.PoolParse;
import com.zalrorix.newdnstwitter_package341.parse.comment.CommentListParse;
import com.zalrorix.newdnstwitter_package341.parse.magazine.MagazineParse;
import com.zalrorix.newdnstwitter_package341.parse.mainnews.NewsParse;
import com.zalrorix.newdnstwitter_package341.parse.photo.PhotoListParse;
import com.zalrorix.newdnstwitter_package341.parse.vote.VoteListParse;
import com.zalrorix.newdnstwitter_package341.son_view.CollectionDetail;
import com.zalrorix.newdnstwitter_package341.son_view.SettingDetail;
import com.zalrorix.newdnstwitter_package341.view.BaseView;
import com.zalrorix.newdnstwitter_package341.view.CommentView;
import com.zalrorix.newdnstwitter_package341.view.MagazineView;
import com.zalrorix.newdnstwitter_package341.view.NewsView;
import com.zalrorix.newdnstwitter_package341.view.PictorialView;
import com.zalrorix.newdnstwitter_package341.view.VoteView;
import com.zalrorix.rdbase.message.DatabaseManager;
import com.zalrorix.rdbase.message.contact.MessageInfo;

import java.util.Vector;

/**
 * 主界面：频道标签（新闻、杂志、图片、评论、投票）与当前频道的视图
 */
public class DnsTwitter_package341 extends Activity implements NetWorkResultInterface {

	/** 推送来的新消息 */
	public static Vector<MessageInfo> messages = new Vector<MessageInfo>();

	private static final int[] TAB_NAMES = { R.string.news, R.string.article, R.string.pictorial,
			R.string.comment, R.string.vote };

	private NetTask netWorkTask;
	private ProgressDialog progressDialog;
	/** 内容区 */
	private LinearLayout contentView;
	private BaseView currentView;

	private NewsView newsView = new NewsView(this);
	private MagazineView magazineView = new MagazineView(this);
	private PictorialView pictorialView = new PictorialView(this);
	private CommentView commentView = new CommentView(this);
	private VoteView voteView = new VoteView(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		Constants.screenWidth = dm.widthPixels;
		Constants.screenHeigth = dm.heightPixels;
		SharedPreferences pref = getSharedPreferences(SettingDetail.SETTING, 0);
		Constants.textSize = SettingDetail.fontSize[pref.getInt(SettingDetail.TEXTSIZE, 1)];
		Constants.isFull = pref.getBoolean(SettingDetail.FULL_SCREEN, false);
		Constants.isTurn = pref.getBoolean(SettingDetail.PAGE_TURNING, false);
		Constants.myDBManager = new DatabaseManager(this);
		Constants.companyId = getString(R.string.companyid);
		Constants.appId = getString(R.string.appid);
		Constants.infoId = getString(R.string.infoid);
		Constants.infoAddress = getString(R.string.infoaddress);

		contentView = (LinearLayout) findViewById(R.id.view);
		LinearLayout tabView = (LinearLayout) findViewById(R.id.tabview);
		for (int i = 0; i < TAB_NAMES.length; i++) {
			TextView tab = (TextView) getLayoutInflater().inflate(R.layout.tabtextview, null);
			tab.setText(TAB_NAMES[i]);
			final int channel = i;
			tab.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					loadChannel(channel);
				}
			});
			tabView.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		loadChannel(0);

		findViewById(R.id.logoin).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showLogin();
			}
		});
		LoginManager manager = new LoginManager(this, MODE_PRIVATE);
		if (manager.loadIsAutoLogin() && manager.loadIsSave()) {
			String[] info = manager.loadUserInfo();
			login(info[0], info[1], true, true);
		}
	}

	/**
	 * 登录框：保存过的用户名和密码预先填好
	 */
	private void showLogin() {
		final Dialog dialog = new Dialog(this);
		dialog.setTitle(R.string.login);
		dialog.setContentView(R.layout.login);
		final EditText name = (EditText) dialog.findViewById(R.id.username_edit);
		final EditText password = (EditText) dialog.findViewById(R.id.password_edit);
		final CheckBox remember = (CheckBox) dialog.findViewById(R.id.checkbox_rememberpassword);
		final CheckBox auto = (CheckBox) dialog.findViewById(R.id.checkbox_autologin);
		LoginManager manager = new LoginManager(this, MODE_PRIVATE);
		if (manager.loadIsSave()) {
			String[] info = manager.loadUserInfo();
			name.setText(info[0]);
			password.setText(info[1]);
			remember.setChecked(true);
		}
		auto.setChecked(manager.loadIsAutoLogin());
		dialog.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				login(name.getText().toString(), password.getText().toString(), remember.isChecked(),
						auto.isChecked());
			}
		});
		dialog.show();
	}

	private void login(final String name, final String password, final boolean remember,
			final boolean auto) {
		new com.zalrorix.framework.net.NetTask(new NetTaskResultInterface() {
			public void netTaskResultInterface(BaseEntity entity) {
				LoginResult result = (LoginResult) entity;
				if (result == null) {
					return;
				}
				if ("true".equals(result.getResult())) {
					Constants.isLogIn = true;
					Constants.mobileNumber = result.getTel();
					getSharedPreferences("telNum", 0).edit().putString("telNum", result.getTel()).commit();
					new LoginManager(DnsTwitter_package341.this, MODE_PRIVATE).saveUserInfo(name, password,
							remember, auto);
					Toast.makeText(DnsTwitter_package341.this, R.string.login_success, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(DnsTwitter_package341.this, result.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
		}, new LoginParser(password, Constants.infoId, Constants.appId), this).execute(getString(R.string.loginurl));
	}

	/**
	 * 请求频道的第一页，与各视图请求自己的栏目相同
	 */
	private void loadChannel(int channel) {
		PoolParse[] parses = { new NewsParse("", Constants.preInfoNum, ""),
				new MagazineParse("", Constants.preInfoNum, ""),
				new PhotoListParse("", Constants.preInfoNumPhoto),
				new CommentListParse("0", Constants.preInfoNum, "31.1"),
				new VoteListParse("", Constants.preInfoNum) };
		int[] styles = { NetTask.NETWORK_GET_NEWS, NetTask.NETWORK_GET_MAGAZINES,
				NetTask.NETWORK_GET_PICTORIAL_LIST, NetTask.NETWORK_GET_COMMENT_LIST,
				NetTask.NETWORK_GET_VOTE_LIST };
		netWork(new int[] { styles[channel], 0 }, this, parses[channel], true);
	}

	public void netWork(int[] netWorkStyles, NetWorkResultInterface nwri, PoolParse baseParse,
			boolean isShowLoading) {
		if (isShowLoading) {
			closeProgressDialog();
			progressDialog = ProgressDialog.show(this, null, getString(R.string.loading));
		}
		netWorkTask = new NetTask();
		netWorkTask.setBackResultInterface(nwri, baseParse, this);
		netWorkTask.execute(String.valueOf(netWorkStyles[0]), String.valueOf(netWorkStyles[1]));
	}

	public void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void backResultInterface(Vector v, int[] workStyles) {
		closeProgressDialog();
		if (v == null || v.size() == 0 || NetTask.ERROR.equals(v.get(0))) {
			Toast.makeText(this, R.string.net_failure, Toast.LENGTH_SHORT).show();
			return;
		}
		BaseView view = null;
		if (NetTask.NETWORK_GET_NEWS.equals(workStyles[0])) {
			view = newsView.loadNewsView(v);
		} else if (NetTask.NETWORK_GET_MAGAZINES.equals(workStyles[0])) {
			view = magazineView.loadMagazineView(v);
		} else if (NetTask.NETWORK_GET_PICTORIAL_LIST.equals(workStyles[0])) {
			view = pictorialView.loadPictorial(v);
		} else if (NetTask.NETWORK_GET_COMMENT_LIST.equals(workStyles[0])) {
			view = commentView.loadCommentView(v);
		} else if (NetTask.NETWORK_GET_VOTE_LIST.equals(workStyles[0])) {
			view = voteView.loadVoteView(v);
		}
		if (view == null || view.mainView == null) {
			return;
		}
		if (currentView != null && currentView != view) {
			currentView.leaveView();
		}
		currentView = view;
		if (view.mainView.getParent() != null) {
			((ViewGroup) view.mainView.getParent()).removeView(view.mainView);
		}
		contentView.removeAllViews();
		contentView.addView(view.mainView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.collection) {
			startActivity(new Intent(this, CollectionDetail.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
