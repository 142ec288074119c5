/*
 * Main screen: a row of five tabs above a content area. Each tab calls loadChannel, which starts
 * this package's NetTask with a channel parser. backResultInterface routes each result by its
 * request kind to one of five reused views and swaps that view's mainView into contentView.
 * onCreate also writes screen size and settings into static Constants, schedules a repeating
 * update check and logs in from saved credentials. The first successful login starts a CommThread
 * whose pushed messages reach messageHandler. The options menu opens other screens, runs the
 * update check or starts the two-stage offline download.
 */
package com.zalrorix.newdnstwitter_package341;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.newdnstwitter_package341.channel.magazine.Magazine;
import com.zalrorix.newdnstwitter_package341.channel.magazine.MagazineItem;
import com.zalrorix.newdnstwitter_package341.channel.news.NewsListItem;
import com.zalrorix.newdnstwitter_package341.channel.news.NewsPage;
import com.zalrorix.newdnstwitter_package341.channel.outline.File4Down;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.login.LoginManager;
import com.zalrorix.newdnstwitter_package341.login.LoginParser;
import com.zalrorix.newdnstwitter_package341.login.LoginResult;
import com.zalrorix.newdnstwitter_package341.net.DownloadTask;
import com.zalrorix.newdnstwitter_package341.net.NetTask;
import com.zalrorix.newdnstwitter_package341.net.NetWorkResultInterface;
import com.zalrorix.newdnstwitter_package341.net.entity.SerializeEntity;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadFile;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadSerialize;
import com.zalrorix.newdnstwitter_package341.parse.AutoUpdateParse;
import com.zalrorix.newdnstwitter_package341.map.Map;
import com.zalrorix.newdnstwitter_package341.parse.PoolParse;
import com.zalrorix.newdnstwitter_package341.parse.channel.ChannelParse;
import com.zalrorix.newdnstwitter_package341.parse.comment.CommentListParse;
import com.zalrorix.newdnstwitter_package341.parse.magazine.MagazineParse;
import com.zalrorix.newdnstwitter_package341.parse.mainnews.NewsParse;
import com.zalrorix.newdnstwitter_package341.parse.outline.OutlineParse;
import com.zalrorix.newdnstwitter_package341.parse.photo.PhotoListParse;
import com.zalrorix.newdnstwitter_package341.parse.vote.VoteListParse;
import com.zalrorix.newdnstwitter_package341.picmanager.FileManager;
import com.zalrorix.newdnstwitter_package341.setup.SystemSetting;
import com.zalrorix.newdnstwitter_package341.setup.SystemSetupManage;
import com.zalrorix.newdnstwitter_package341.son_view.About;
import com.zalrorix.newdnstwitter_package341.son_view.CollectionDetail;
import com.zalrorix.newdnstwitter_package341.son_view.MessageDetail;
import com.zalrorix.newdnstwitter_package341.son_view.SettingDetail;
import com.zalrorix.newdnstwitter_package341.timer.MyTimer;
import com.zalrorix.newdnstwitter_package341.view.BaseView;
import com.zalrorix.newdnstwitter_package341.view.CommentView;
import com.zalrorix.newdnstwitter_package341.view.MagazineView;
import com.zalrorix.newdnstwitter_package341.view.NewsView;
import com.zalrorix.newdnstwitter_package341.view.PictorialView;
import com.zalrorix.newdnstwitter_package341.view.VoteView;
import com.zalrorix.rdbase.message.DatabaseManager;
import com.zalrorix.rdbase.message.comm.CommThread;
import com.zalrorix.rdbase.message.contact.MessageInfo;
import com.zalrorix.rdbase.message.packet.InPacket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;
import java.util.Vector;

/**
 * 主界面：频道标签（新闻、杂志、图片、评论、投票）与当前频道的视图
 */
public class DnsTwitter_package341 extends Activity implements NetWorkResultInterface {

	/** 推送来的新消息 */
	public static Vector<MessageInfo> messages = new Vector<MessageInfo>();

	/**
	 * The index is the channel number, and loadChannel's parses and styles arrays use the same
	 * index, so all three must keep the same order and length.
	 */
	private static final int[] TAB_NAMES = { R.string.news, R.string.article, R.string.pictorial,
			R.string.comment, R.string.vote };

	/**
	 * Replaced by each netWork call; earlier tasks are not cancelled here.
	 */
	private NetTask netWorkTask;
	/**
	 * At most one loading dialog exists at a time: netWork closes the old one before showing a new
	 * one, and backResultInterface closes it for every result.
	 */
	private ProgressDialog progressDialog;
	/** 内容区 */
	private LinearLayout contentView;
	/**
	 * The view last placed in contentView; it is told leaveView when a different view replaces it.
	 */
	private BaseView currentView;
	/** 显示中的频道 */
	private int channel;
	/** 定时检查更新 */
	private Timer timer = new Timer();
	/** 推送消息的连接 */
	private CommThread commThread;

	/** 推送来的消息：存入数据库并提示用户 */
	private Handler messageHandler = new Handler() {
		// Created with the activity's fields, so it is bound to the main looper and showing a
		// Toast here is allowed.
		@Override
		public void handleMessage(Message msg) {
			// Only InPacket.MESSAGE is handled; every other what value is ignored.
			if (msg.what == InPacket.MESSAGE) {
				MessageInfo info = (MessageInfo) msg.obj;
				// Written to the database first, then added to the static messages Vector, which
				// outlives this activity instance.
				Constants.myDBManager.insert(info);
				messages.add(info);
				Toast.makeText(DnsTwitter_package341.this, R.string.newmessage, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Each view is built once per activity and reused every time its channel loads.
	 */
	private NewsView newsView = new NewsView(this);
	private MagazineView magazineView = new MagazineView(this);
	private PictorialView pictorialView = new PictorialView(this);
	private CommentView commentView = new CommentView(this);
	private VoteView voteView = new VoteView(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// These static values are written before loadChannel so the first request and view already
		// see them.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Constants.screenWidth = dm.widthPixels;
		Constants.screenHeigth = dm.heightPixels;
		SharedPreferences pref = getSharedPreferences(SettingDetail.SETTING, MODE_PRIVATE);
		// TEXTSIZE stores an index into SettingDetail.fontSize; with no stored value the default 1
		// picks fontSize[1], the second size.
		Constants.textSize = SettingDetail.fontSize[pref.getInt(SettingDetail.TEXTSIZE, 1)];
		Constants.isFull = pref.getBoolean(SettingDetail.FULL_SCREEN, false);
		Constants.isTurn = pref.getBoolean(SettingDetail.PAGE_TURNING, false);
		// Must exist before a pushed message arrives, because messageHandler writes through it.
		Constants.myDBManager = new DatabaseManager(this);
		Constants.companyId = getString(R.string.companyid);
		Constants.appId = getString(R.string.appid);
		Constants.infoId = getString(R.string.infoid);
		Constants.infoAddress = getString(R.string.infoaddress);

		contentView = (LinearLayout) findViewById(R.id.view);
		LinearLayout tabView = (LinearLayout) findViewById(R.id.tabview);
		// The final copy of i is what each click listener captures, so tab i loads channel i. For
		// example, the third tab (i = 2) loads the picture list.
		for (int i = 0; i < TAB_NAMES.length; i++) {
			TextView tab = (TextView) getLayoutInflater().inflate(R.layout.tabtextview, null);
			tab.setText(TAB_NAMES[i]);
			final int channel = i;
			tab.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					loadChannel(channel);
				}
			});
			// Width 0 with weight 1 shares the bar equally among the tabs.
			tabView.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		// Channel 0, the news list, is shown at start.
		loadChannel(0);
		// 栏目与公司位置（Constants.positionList），不加载视图
		netWork(new int[] { -1, 0 }, this, new ChannelParse(), false);

		findViewById(R.id.logoin).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showLogin();
			}
		});
		findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showPopup(v);
			}
		});
		// The same value serves as the Timer's first delay and its period, in milliseconds; 0 or
		// less turns the repeating check off.
		int cycle = new SystemSetupManage(this, MODE_PRIVATE).getCycle();
		if (cycle > 0) {
			// A fresh AutoUpdateParse carries the current versionCode.
			timer.schedule(new MyTimer(String.valueOf(NetTask.AUTO_UPDATE), this, autoUpdateParse(), this),
					cycle, cycle);
		}
		LoginManager manager = new LoginManager(this, MODE_PRIVATE);
		// Auto-login runs only when the password was saved too, since the stored name and password
		// are replayed; passing true, true saves both settings again on success.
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
		// The fields are filled only when saving was chosen, while the auto-login box always shows
		// the stored flag.
		if (manager.loadIsSave()) {
			String[] info = manager.loadUserInfo();
			name.setText(info[0]);
			password.setText(info[1]);
			remember.setChecked(true);
		}
		auto.setChecked(manager.loadIsAutoLogin());
		dialog.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog closes before the request, so a failed login shows only a toast and
				// the user must open the dialog again.
				dialog.dismiss();
				login(name.getText().toString(), password.getText().toString(), remember.isChecked(),
						auto.isChecked());
			}
		});
		dialog.show();
	}

	private void login(final String name, final String password, final boolean remember,
			final boolean auto) {
		// Uses the framework NetTask, not this package's one; a null entity means the network or
		// the parse failed, and nothing else happens.
		new com.zalrorix.framework.net.NetTask(new NetTaskResultInterface() {
			public void netTaskResultInterface(BaseEntity entity) {
				LoginResult result = (LoginResult) entity;
				if (result == null) {
					return;
				}
				// Success is exactly the text "true"; any other value shows the server's message.
				if ("true".equals(result.getResult())) {
					Constants.isLogIn = true;
					Constants.mobileNumber = result.getTel();
					// The phone number is kept in the "telNum" preferences file as well as in
					// Constants.mobileNumber.
					getSharedPreferences("telNum", MODE_PRIVATE).edit().putString("telNum", result.getTel()).commit();
					new LoginManager(DnsTwitter_package341.this, MODE_PRIVATE).saveUserInfo(name, password,
							remember, auto);
					Toast.makeText(DnsTwitter_package341.this, R.string.login_success, Toast.LENGTH_SHORT).show();
					// Only the first successful login starts the push connection; later logins in
					// this activity keep it, with the first credentials.
					if (commThread == null) {
						// pushserver holds "host:port"; split(":") gives [host, port], and a value
						// without a colon makes server[1] throw ArrayIndexOutOfBoundsException.
						String[] server = getString(R.string.pushserver).split(":");
						commThread = new CommThread(messageHandler, server[0], Integer.parseInt(server[1]), name,
								password);
						commThread.start();
					}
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
		// Remembered so that refresh in the popup reloads the same channel.
		this.channel = channel;
		// a channel loads its first section, so the first section tab is marked again
		NewsView.selectedIndex = MagazineView.selectedIndex = 0;
		// Indexed by channel in TAB_NAMES order: 0 news, 1 magazines, 2 pictures, 3 comments, 4
		// votes. The comment list is the only one built with fixed text arguments.
		PoolParse[] parses = { new NewsParse("", Constants.preInfoNum, ""),
				new MagazineParse("", Constants.preInfoNum, ""),
				new PhotoListParse("", Constants.preInfoNumPhoto),
				new CommentListParse("0", Constants.preInfoNum, "31.1"),
				new VoteListParse("", Constants.preInfoNum) };
		int[] styles = { NetTask.NETWORK_GET_NEWS, NetTask.NETWORK_GET_MAGAZINES,
				NetTask.NETWORK_GET_PICTORIAL_LIST, NetTask.NETWORK_GET_COMMENT_LIST,
				NetTask.NETWORK_GET_VOTE_LIST };
		// Every channel load shows the loading dialog, unlike the channel-list request in
		// onCreate.
		netWork(new int[] { styles[channel], 0 }, this, parses[channel], true);
	}

	/**
	 * netWorkStyles[0] is the request kind that backResultInterface switches on, and [1] goes
	 * along with it; both reach NetTask.execute as strings. The result goes to nwri, which need
	 * not be this activity.
	 */
	public void netWork(int[] netWorkStyles, NetWorkResultInterface nwri, PoolParse baseParse,
			boolean isShowLoading) {
		if (isShowLoading) {
			// Closing the old dialog first keeps a single dialog on screen when requests overlap.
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
		// Closed for every result, failures included.
		closeProgressDialog();
		// A null result, an empty one, or one starting with ERROR counts as a network failure and
		// leaves the current view on screen.
		if (v == null || v.size() == 0 || NetTask.ERROR.equals(v.get(0))) {
			Toast.makeText(this, R.string.net_failure, Toast.LENGTH_SHORT).show();
			return;
		}
		BaseView view = null;
		// An update check shows a dialog or a toast and leaves view null, so the method returns
		// below without touching contentView.
		if (NetTask.AUTO_UPDATE.equals(workStyles[0])) {
			showUpdate(v);
		} else if (NetTask.NETWORK_GET_NEWS.equals(workStyles[0])) {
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
		// A load method may return null or a view without mainView; in that case nothing on screen
		// changes.
		if (view == null || view.mainView == null) {
			return;
		}
		// leaveView is skipped when a reload of the same channel returns the same view object.
		if (currentView != null && currentView != view) {
			currentView.leaveView();
		}
		currentView = view;
		// A reused mainView may still sit in a parent, and addView throws IllegalStateException
		// for a child that already has one, so it is detached first.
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
		} else if (item.getItemId() == R.id.map && Constants.positionList != null) {
			String[] lats = new String[Constants.positionList.length];
			String[] lngs = new String[lats.length];
			// Each row of positionList holds latitude at [0] and longitude at [1]; they are split
			// into the parallel "lats" and "lngs" extras for Map.
			for (int i = 0; i < lats.length; i++) {
				lats[i] = Constants.positionList[i][0];
				lngs[i] = Constants.positionList[i][1];
			}
			startActivity(new Intent(this, Map.class).putExtra("lats", lats).putExtra("lngs", lngs));
		} else if (item.getItemId() == R.id.message) {
			startActivity(new Intent(this, MessageDetail.class));
		} else if (item.getItemId() == R.id.setup) {
			startActivity(new Intent(this, SystemSetting.class));
		} else if (item.getItemId() == R.id.moredownload) {
			moreDownload();
		} else if (item.getItemId() == R.id.checkupdate) {
			// The same request the timer repeats, but with the loading dialog shown.
			netWork(new int[] { NetTask.AUTO_UPDATE, 0 }, this, autoUpdateParse(), true);
		} else if (item.getItemId() == R.id.exit) {
			// onDestroy then stops the timer and the push thread.
			finish();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * 弹出菜单：刷新、设置、关于
	 */
	private void showPopup(View anchor) {
		View menu = getLayoutInflater().inflate(R.layout.popupmenu, null);
		final PopupWindow popup = new PopupWindow(menu, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		View.OnClickListener click = new View.OnClickListener() {
			public void onClick(View v) {
				popup.dismiss();
				// Any other view, which here is only the about entry, opens About.
				if (v.getId() == R.id.refresh) {
					loadChannel(channel);
				} else if (v.getId() == R.id.setting) {
					startActivity(new Intent(DnsTwitter_package341.this, SettingDetail.class));
				} else {
					startActivity(new Intent(DnsTwitter_package341.this, About.class));
				}
			}
		};
		menu.findViewById(R.id.refresh).setOnClickListener(click);
		menu.findViewById(R.id.setting).setOnClickListener(click);
		menu.findViewById(R.id.about).setOnClickListener(click);
		popup.showAsDropDown(anchor);
	}

	private int versionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Returning 0 means any positive remote version counts as newer.
			return 0;
		}
	}

	private AutoUpdateParse autoUpdateParse() {
		// Built anew on each call so it carries the current versionCode.
		return new AutoUpdateParse(String.valueOf(versionCode()), Constants.appId, getString(R.string.packType));
	}

	/**
	 * 检查更新的结果：版本号、描述、地址
	 */
	private void showUpdate(Vector v) {
		// Expects exactly three items, with a numeric version first. For ["12", description,
		// address] and versionCode 11 the dialog shows, while versionCode 12 gives the noupdate
		// toast. A non-numeric first item throws NumberFormatException.
		if (v.size() == 3 && Integer.parseInt((String) v.get(0)) > versionCode()) {
			// The dialog only informs; the OK button has no action and nothing is downloaded here.
			new AlertDialog.Builder(this).setTitle(R.string.update_msg).setMessage(v.get(1) + "\n" + v.get(2))
					.setPositiveButton(R.string.ok, null).show();
		} else {
			Toast.makeText(this, R.string.noupdate, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 离线下载：取文件列表，再下载其中新闻和杂志的文件
	 */
	private void moreDownload() {
		Toast.makeText(this, R.string.outline_download_start, Toast.LENGTH_SHORT).show();
		// Old offline data is deleted before the new file list is fetched.
		FileManager.deleteOutLineDownData();
		DownloadTask task = new DownloadTask();
		task.setDownloadInterface(new DownLoadSerialize() {
			// ser must be a Vector holding news pages at 0 and magazines at 1, as the casts
			// require; any other shape throws ClassCastException.
			public void onUpload(int index, Object obj, Serializable ser) {
				ArrayList<File4Down> news = new ArrayList<File4Down>();
				for (NewsPage page : (Vector<NewsPage>) ((Vector) ser).get(0)) {
					// A page's own file list may be null and is then skipped.
					if (page.getFileList() != null) {
						news.addAll(page.getFileList());
					}
					for (NewsListItem item : page.getNewsListItems()) {
						news.addAll(item.getFileList());
					}
				}
				ArrayList<File4Down> magazines = new ArrayList<File4Down>();
				for (Magazine magazine : (Vector<Magazine>) ((Vector) ser).get(1)) {
					for (MagazineItem item : magazine.getMagazineItems()) {
						magazines.addAll(item.getFileList());
					}
				}
				// Two separate DownloadTasks run, each toasting its own end message when it
				// finishes.
				downloadFiles(news, R.string.news_download_end);
				downloadFiles(magazines, R.string.magazine_download_end);
			}

			public void onEnd() {
			}
		}, this);
		task.execute(new SerializeEntity(new OutlineParse(), 1));
	}

	private void downloadFiles(ArrayList<File4Down> files, final int endMessage) {
		DownloadTask task = new DownloadTask();
		task.setDownloadInterface(new DownLoadFile() {
			public void onUpload(Object obj) {
			}

			public void onEnd(Object obj) {
				Toast.makeText(DnsTwitter_package341.this, endMessage, Toast.LENGTH_SHORT).show();
			}
		}, this);
		// toArray gives an Object[], which fits execute's varargs.
		task.execute(files.toArray());
	}

	@Override
	protected void onDestroy() {
		// The timer and the push thread are not tied to any view, so they are stopped here when
		// the activity ends.
		timer.cancel();
		if (commThread != null) {
			commThread.setStop();
		}
		super.onDestroy();
	}
}
