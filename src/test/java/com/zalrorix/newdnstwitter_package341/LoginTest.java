/*
 * Tests login and the actions that need it against three local stub servers on fixed ports. The
 * login dialog must refuse a wrong password, accept the right one and store the mobile number, and
 * with remember set the next start must log in by itself and refill the dialog. A comment on a
 * news item is refused until login, then shows in the comment rankings, and a reply made through
 * the comment page's JavaScript bridge takes its place. A news item is shared by SMS and to both
 * weibo services; each service first asks for authorization and shares on the second press. setUp
 * clears the static login fields in Constants before each test starts the main screen.
 */
package com.zalrorix.newdnstwitter_package341;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrorix.newdnstwitter_package341.channel.news.NewsListItem;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.son_view.CommentDetail;
import com.zalrorix.newdnstwitter_package341.son_view.NewsDetail;
import com.zalrorix.newdnstwitter_package341.son_view.ShareActivity;

import basic.jar.share.api.SinaApi;
import basic.jar.share.api.adapter.TecentResultActivity;
import basic.jar.share.api.parents.PAGE;
import basic.jar.share.api.parents.WeiboSearchListener;
import basic.jar.share.api.result.ShareSearchUserResult;
import basic.jar.share.api.result.ShareSearchWeiboResult;
import basic.jar.share.com.tencent.weibo.webview.OAuthV2AuthorizeWebView;
import basic.jar.share.com.weibo.net.Weibo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ContentServer;
import stub.server.PushServer;
import stub.server.WeiboServer;

/**
 * Login from the main screen, then a comment and a reply, and a share to each service.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Title of the news item whose comment row libraryRow looks for by title, not by position.
	 */
	private static final String LIBRARY = "Library extends its opening hours";

	private DnsTwitter_package341 main;

	@Before
	public void setUp() throws Exception {
		// The servers start before startMain, which waits for the first news page of 22 rows.
		ContentServer.start(18080);
		WeiboServer.start(18081);
		PushServer.start(18082);
		// Gives the app a connected Wi-Fi network.
		Host.wifi(RuntimeEnvironment.getApplication());
		// isLogIn and mobileNumber are static, so a login from an earlier test in the same JVM
		// would otherwise carry over.
		Constants.isLogIn = false;
		Constants.mobileNumber = "";
		main = Host.startMain();
	}

	/**
	 * Opens the login dialog from the main screen's button and sets both the remember-password and
	 * auto-login boxes to the same flag.
	 */
	private void login(String name, String password, boolean remember) throws Exception {
		main.findViewById(R.id.logoin).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.username_edit)).setText(name);
		((EditText) dialog.findViewById(R.id.password_edit)).setText(password);
		((CheckBox) dialog.findViewById(R.id.checkbox_rememberpassword)).setChecked(remember);
		((CheckBox) dialog.findViewById(R.id.checkbox_autologin)).setChecked(remember);
		// The login completes in the background; callers wait for its toast.
		dialog.findViewById(R.id.btn_login).performClick();
	}

	/**
	 * Clicks the news row at that position and builds NewsDetail from the Intent the click
	 * started.
	 */
	private NewsDetail news(int position) {
		Intent intent = Host.click(main, (AbsListView) main.findViewById(R.id.listview), position);
		return Robolectric.buildActivity(NewsDetail.class, intent).setup().get();
	}

	@Test
	public void logsInRemembersAndLogsInAtStart() throws Exception {
		login("ann", "river41", false);
		// "river41" is the wrong password, so the error toast shows and the flag stays false.
		Host.waitForToast("Wrong user name or password");
		assertFalse(Constants.isLogIn);

		login("ann", "river42", true);
		Host.waitForToast(main.getString(R.string.login_success));
		// The right password stores "13800000001" both in Constants and in the "telNum"
		// preferences.
		assertEquals("13800000001", Constants.mobileNumber);
		assertEquals("13800000001", main.getSharedPreferences("telNum", 0).getString("telNum", ""));

		// With the flag cleared and a new main screen built, isLogIn can only become true through
		// the auto-login from the remembered details.
		Constants.isLogIn = false;
		main = Host.startMain();
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				return Constants.isLogIn;
			}
		});
		assertTrue(Constants.isLogIn);
		// The dialog opened again must show the remembered name and password.
		main.findViewById(R.id.logoin).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("ann", ((EditText) dialog.findViewById(R.id.username_edit)).getText().toString());
		assertEquals("river42", ((EditText) dialog.findViewById(R.id.password_edit)).getText().toString());
	}

	private static int libraryRow(AbsListView rankings) {
		int row = 0;
		// The loop has no upper bound, so the row titled LIBRARY must be in the list.
		while (!Host.text(rankings, row, R.id.news_title).equals(LIBRARY)) {
			row++;
		}
		return row;
	}

	@Test
	public void sendsACommentAndAReply() throws Exception {
		NewsDetail detail = news(3);
		EditText edit = (EditText) detail.findViewById(R.id.comment_edit);
		ViewGroup bottom = (ViewGroup) detail.findViewById(R.id.bottom);
		edit.requestFocus();
		// Once the edit box has focus, the last child of the bottom bar is expected to be the send
		// button, with text send_comment.
		TextView send = (TextView) bottom.getChildAt(bottom.getChildCount() - 1);
		assertEquals(detail.getString(R.string.send_comment), send.getText());
		edit.setText("Benches at last");
		send.performClick();
		// Before login, sending is refused with the nologin toast.
		Host.waitForToast(detail.getString(R.string.nologin));

		login("ann", "river42", false);
		Host.waitForToast(main.getString(R.string.login_success));
		// Focus and text are set again before the second try, this time while logged in.
		edit.requestFocus();
		edit.setText("Benches at last");
		send.performClick();
		Host.waitForToast(detail.getString(R.string.send_comment_success));

		// the comment rankings show it, and its page takes a reply to it
		((ViewGroup) main.findViewById(R.id.tabview)).getChildAt(3).performClick();
		final AbsListView list = Host.rows(main, R.id.comment_list, 21);
		assertEquals("Benches at last", Host.text(list, libraryRow(list), R.id.comment_content));
		final CommentDetail comments = Robolectric.buildActivity(CommentDetail.class,
				Host.click(main, list, libraryRow(list))).setup().get();
		WebView web = (WebView) comments.findViewById(R.id.content);
		String page = shadowOf(web).getLastLoadedUrl();
		// Host.callJs invokes the bridge's one-argument clickMethod, as the page's own script
		// would when a reply is chosen.
		Host.callJs(web, "comment", "1");
		EditText reply = (EditText) comments.findViewById(R.id.comment_edit);
		reply.setText("Twelve is plenty");
		ViewGroup replyBottom = (ViewGroup) comments.findViewById(R.id.bottom);
		replyBottom.getChildAt(replyBottom.getChildCount() - 1).performClick();
		Host.waitForToast(comments.getString(R.string.send_comment_success));
		// After the reply the page reloads the same URL with "&p=n" changed to "&p=y".
		assertEquals(page.replace("&p=n", "&p=y"), shadowOf(web).getLastLoadedUrl());

		((ViewGroup) main.findViewById(R.id.tabview)).getChildAt(3).performClick();
		// Pressing the tab again reloads the rankings; the wait ends when the library row's latest
		// comment is the reply.
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				return "Twelve is plenty".equals(Host.text(list, libraryRow(list), R.id.comment_content));
			}
		});
		assertEquals("Twelve is plenty", Host.text(list, libraryRow(list), R.id.comment_content));
	}

	/** Picks the service in the news page's share dialog and gives what it starts. */
	private Intent share(NewsDetail detail, int which) {
		// In the share dialog, index 0 is the Sina service, 1 the Tencent one and 2 sending by
		// SMS, as the tests below use them.
		detail.findViewById(R.id.share).performClick();
		// The item click goes to the list directly, with no row view.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, which, which);
		return shadowOf(detail).getNextStartedActivity();
	}

	private ShareActivity shareScreen(Intent intent, String title) {
		ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		// The title is a fixed prefix followed by the service's name from resources.
		assertEquals("分享到" + title, ((TextView) screen.findViewById(R.id.name)).getText());
		((EditText) screen.findViewById(R.id.weibocontent)).append(" #mine");
		return screen;
	}

	@Test
	public void sharesANewsItemToBothServicesAndBySms() throws Exception {
		login("ann", "river42", false);
		Host.waitForToast(main.getString(R.string.login_success));
		NewsDetail detail = news(1);

		// Option 2 starts an ACTION_SEND Intent whose text holds the news title.
		Intent sms = share(detail, 2);
		assertEquals(Intent.ACTION_SEND, sms.getAction());
		assertTrue(sms.getStringExtra(Intent.EXTRA_TEXT).contains("New bus timetable starts on Monday"));
		// with a long title the share text is over 140 characters already, and a letter typed is taken out again
		Intent longer = share(detail, 0);
		NewsListItem item = (NewsListItem) longer.getSerializableExtra("news");
		// The title is tripled, which pushes the share text over the limit before anything is
		// typed.
		item.setTitle(item.getTitle() + item.getTitle() + item.getTitle());
		EditText box = (EditText) shareScreen(longer.putExtra("news", item), main.getString(R.string.share_sina))
				.findViewById(R.id.weibocontent);
		String shown = box.getText().toString();
		box.onCreateInputConnection(new EditorInfo()).commitText("x", 1);
		assertEquals(shown, box.getText().toString());

		// With the Sina token cleared, the first press only authorizes and shows the toast asking
		// for another press; the second press shares.
		Weibo.getInstance().setAccessToken(null);
		ShareActivity sina = shareScreen(share(detail, 0), main.getString(R.string.share_sina));
		sina.findViewById(R.id.ShareButton).performClick();
		Host.waitForToast("授权成功，请再点分享");
		sina.findViewById(R.id.ShareButton).performClick();
		Host.waitForToast("分享成功");
		// the service got the text in the box
		SinaApi api = new SinaApi(sina, sina.getString(R.string.app_key_sina), sina.getString(R.string.app_secret_sina),
				null, sina.getString(R.string.redirectUri_sina));
		// A one-element array lets the anonymous listener hand the result out to the test.
		final ShareSearchWeiboResult[] got = new ShareSearchWeiboResult[1];
		api.setSearchListener(new WeiboSearchListener() {
			public void OnCompleteSearchWeibo(ShareSearchWeiboResult result) {
				got[0] = result;
			}

			public void OnCompleteSearchUser(ShareSearchUserResult result) {
			}

			public void OnError(String errorInfo, int tag) {
			}
		});
		// Asks for the first page, one item long, of the account's own posts, which holds the post
		// just shared.
		api.searchOtherUserWeiboById(api.getOpenId(), PAGE.FIRST, 1);
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				return got[0] != null;
			}
		});
		// The post must end with the news title's closing part, the item's url and the " #mine"
		// added in shareScreen.
		assertTrue(got[0].getWeiboItems_Sina()[0].getWeiboContent().endsWith("Monday》，与您分享手机访问："
				+ ((NewsListItem) detail.getIntent().getSerializableExtra("news")).getUrl() + " #mine"));

		ShareActivity qq = shareScreen(share(detail, 1), main.getString(R.string.share_tencent));
		// For Tencent the share button starts TecentResultActivity, which starts the OAuth web
		// page for a result.
		qq.findViewById(R.id.ShareButton).performClick();
		Activity result = Robolectric.buildActivity(TecentResultActivity.class,
				shadowOf(qq).getNextStartedActivity()).create().get();
		ShadowActivity.IntentForResult signIn = shadowOf(result).getNextStartedActivityForResult();
		final Activity web = Robolectric.buildActivity(OAuthV2AuthorizeWebView.class, signIn.intent).setup().get();
		// The sign-in page sets its result by itself; the test waits for it.
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				return shadowOf(web).getResultIntent() != null;
			}
		});
		// Passes the sign-in result back to TecentResultActivity, which stores it; after that the
		// share button shares on its next press.
		shadowOf(result).receiveResult(signIn.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
		Host.waitForToast("授权成功，请再点分享");
		qq.findViewById(R.id.ShareButton).performClick();
		Host.waitForToast("分享成功");
	}
}
