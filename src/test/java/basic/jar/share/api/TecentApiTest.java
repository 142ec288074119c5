/*
 * Runs TecentApi end to end against WeiboServer with the app's QQ key, secret and redirect uri.
 * Besides the flows the Sina test covers, it checks a network failure and parser edge cases.
 * Binding goes through two screens whose results the test passes along by hand before the
 * authorize callback is read. Shares, comments and reposts are sent in batches, and their results
 * are read afterwards in order.
 */
package basic.jar.share.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import basic.jar.share.api.adapter.TecentResultActivity;
import basic.jar.share.api.parents.IMGTYPE;
import basic.jar.share.api.parents.PAGE;
import basic.jar.share.api.parse.commentlist.parseobj.TecentCListItem;
import basic.jar.share.api.parse.search.TecentSearchParse;
import basic.jar.share.api.parse.search.parseobj.tecent.TecentSearchWeiboItem;
import basic.jar.share.api.result.ShareAuthorizeResult;
import basic.jar.share.api.result.ShareCommentResult;
import basic.jar.share.api.result.ShareCommentsListResult;
import basic.jar.share.api.result.ShareReplyResult;
import basic.jar.share.api.result.ShareRepostResult;
import basic.jar.share.api.result.ShareSearchUserResult;
import basic.jar.share.api.result.ShareSearchWeiboResult;
import basic.jar.share.api.result.ShareWeiboResult;
import basic.jar.share.com.tencent.weibo.webview.OAuthV2AuthorizeWebView;

import com.zalrorix.newdnstwitter_package341.Host;
import com.zalrorix.newdnstwitter_package341.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import stub.server.WeiboServer;

public class TecentApiTest extends ShareTestBase {

	private TecentApi api() {
		return listen(new TecentApi(activity, activity.getString(R.string.app_key_qq),
				activity.getString(R.string.app_secret_qq), null,
				activity.getString(R.string.redirectUri_qq)));
	}

	/** Binds as the screens do: TecentResultActivity, then the sign-in screen for its result. */
	private TecentApi bound() throws Exception {
		TecentApi api = api();
		api.bind_auth();
		// bind_auth starts an activity instead of calling back, and the intent it started is used
		// to build TecentResultActivity.
		TecentResultActivity result = Robolectric.buildActivity(TecentResultActivity.class,
				shadowOf(activity).getNextStartedActivity()).create().get();
		// TecentResultActivity in turn starts the sign-in screen for a result, and that intent
		// builds the web view.
		Intent signIn = shadowOf(result).getNextStartedActivityForResult().intent;
		OAuthV2AuthorizeWebView webView = Robolectric.buildActivity(OAuthV2AuthorizeWebView.class,
				signIn).create().get();
		// idleUntil waits until the web view is finishing, so its result code and intent can be
		// read.
		Host.idleUntil(() -> webView.isFinishing());
		ShadowActivity shadow = shadowOf(webView);
		// Robolectric does not carry activity results between activities on its own, so the web
		// view's result is handed to TecentResultActivity here. The authorize result is read only
		// after this.
		shadowOf(result).receiveResult(signIn, shadow.getResultCode(), shadow.getResultIntent());
		assertEquals(ShareAuthorizeResult.ERRCODE_SUCCESS,
				next(ShareAuthorizeResult.class).getErrorCode());
		assertTrue(result.isFinishing());
		return api;
	}

	private TecentSearchWeiboItem[] weibo() throws Exception {
		ShareSearchWeiboResult result = next(ShareSearchWeiboResult.class);
		assertEquals(ShareSearchWeiboResult.SEARCH_SUCESS, result.getErrorCode());
		return result.getWeiboItems_Tecent();
	}

	@Test
	public void bindsAndUnbinds() throws Exception {
		TecentApi api = bound();
		assertTrue(api.isAuthPass());
		assertTrue(api.getOpenId().length() > 0);
		api.unbind();
		// As for Sina, unbinding reports 110 and then 111, leaving the open id empty.
		assertEquals(110, (int) next(Integer.class));
		api.unbind();
		assertEquals(111, (int) next(Integer.class));
		assertEquals("", api.getOpenId());
	}

	@Test
	public void sharesTextAndImagesThatTheTimelinesShow() throws Exception {
		TecentApi api = bound();
		// The three shares are sent without waiting and their results are read afterwards. All
		// three must succeed, and the timeline still lists them url, file, text, newest first.
		api.shareContent("text " + run);
		api.shareImg("file " + run, picture(), IMGTYPE.FILEPATH);
		api.shareImg("url " + run, "localhost/a.png", IMGTYPE.URL);
		for (int i = 0; i < 3; i++) {
			assertEquals(ShareWeiboResult.ERRCODE_SUCCESS, next(ShareWeiboResult.class).getErrCode());
		}
		api.searchOtherUserWeiboById(api.getOpenId(), PAGE.FIRST, 2);
		TecentSearchWeiboItem[] items = weibo();
		assertEquals("url " + run, items[0].getWeiboContent());
		assertEquals("file " + run, items[1].getWeiboContent());
		api.searchOtherUserWeiboById(api.getOpenId(), PAGE.NEXT, 2);
		assertEquals("text " + run, weibo()[0].getWeiboContent());
		api.searchOtherUserWeiboById(api.getOpenId(), PAGE.LAST, 2);
		assertEquals("url " + run, weibo()[0].getWeiboContent());
		// The name search uses the name the timeline item carries, not one built from the id as
		// for Sina.
		api.searchOtherUserWeiboByName(items[0].getName(), PAGE.FIRST, 1);
		assertEquals("url " + run, weibo()[0].getWeiboContent());
	}

	@Test
	public void findsUserInfoByIdAndName() throws Exception {
		TecentApi api = bound();
		api.searchOtherUserInfoById(api.getOpenId());
		ShareSearchUserResult result = next(ShareSearchUserResult.class);
		assertEquals(ShareSearchUserResult.SEARCH_SUCESS, result.getErrorCode());
		String name = result.getInfo_tecent().getAccount();
		api.searchOtherUserInfoByName(name);
		// By name, the search returns the nick as nick_ plus the account, while the paged form
		// returns the account itself.
		assertEquals("nick_" + name, next(ShareSearchUserResult.class).getInfo_tecent().getNick());
		api.searchOtherUserInfoByName(name, 1, 10);
		assertEquals(name, next(ShareSearchUserResult.class).getInfo_tecent().getAccount());
	}

	@Test
	public void commentsRepliesRepostsAndListsComments() throws Exception {
		TecentApi api = bound();
		String openId = api.getOpenId();
		api.shareContent("post " + run);
		next(ShareWeiboResult.class);
		api.searchOtherUserWeiboById(openId, PAGE.FIRST, 1);
		String id = weibo()[0].getId();
		api.comment("c1 " + run, id);
		api.comment("c2 " + run, id, openId);
		for (int i = 0; i < 2; i++) {
			assertEquals(ShareCommentResult.ERROR_SUCCESS, next(ShareCommentResult.class).getCode());
		}
		api.commentsList(id, PAGE.FIRST, 1);
		TecentCListItem newest = next(ShareCommentsListResult.class).getTecentItems()[0];
		assertEquals("c2 " + run, newest.getText());
		api.commentsList(id, PAGE.NEXT, 1);
		// For QQ, only the codes of the NEXT and LAST pages are checked, not their items.
		assertEquals(ShareCommentsListResult.ERROR_SUCCESS, next(ShareCommentsListResult.class).getCode());
		api.commentsList(id, openId, PAGE.LAST, 1);
		assertEquals(ShareCommentsListResult.ERROR_SUCCESS, next(ShareCommentsListResult.class).getCode());
		api.reply("r " + run, id, newest.getId());
		assertEquals(ShareReplyResult.ERROR_SUCCESS, next(ShareReplyResult.class).getCode());
		api.repost(id, "p1 " + run);
		api.repost(id, openId, "p2 " + run);
		for (int i = 0; i < 2; i++) {
			assertEquals(ShareRepostResult.ERROR_SUCCESS, next(ShareRepostResult.class).getCode());
		}
		api.commentsList(id, PAGE.FIRST, 5);
		// Five slots on the first page hold just 2 items after the reply and the two reposts, so
		// those do not show up in this list.
		assertEquals(2, next(ShareCommentsListResult.class).getTecentItems().length);
	}

	@Test
	public void commentsListReportsANetworkError() throws Exception {
		TecentApi api = bound();
		// Stopping the server makes the request fail. start is called again in finally so that
		// later tests have the server even if the call throws.
		WeiboServer.start(18081).stop();
		try {
			api.commentsList("1", PAGE.FIRST, 1);
		} finally {
			WeiboServer.start(18081);
		}
		// The failure arrives through OnError as a string starting with "error", not as a comments
		// list result.
		assertTrue(next(String.class).startsWith("error"));
	}

	@Test
	public void searchRepliesWithAMissingKeyAreFailuresAndAnEmptyPageHasNoCursors() {
		String ok = "{\"ret\":0,\"errcode\":0,\"data\":";
		// A weibo item or a user missing a key the parser needs gives SEARCH_FAIL instead of
		// partial items.
		assertEquals(ShareSearchWeiboResult.SEARCH_FAIL, new TecentSearchParse(1)
				.parseWeiboSearch(ok + "{\"info\":[{\"origtext\":\"a\",\"id\":\"1\"}]}}").getErrorCode());
		assertEquals(ShareSearchUserResult.SEARCH_FAIL, new TecentSearchParse(2)
				.parseUserSearch(ok + "{\"name\":\"ann\",\"nick\":\"a\"}}").getErrorCode());
		String empty = ok + "{\"info\":[]}}";
		TecentSearchParse parse = new TecentSearchParse(1);
		// An empty info array yields null for all four paging cursors.
		assertNull(parse.getFirstId(empty));
		assertNull(parse.getLastId(empty));
		assertNull(parse.getFirstTimeStamp(empty));
		assertNull(parse.getLastTimeStamp(empty));
	}

	@Test
	public void commentWithoutTokenIsRefused() throws Exception {
		api().comment("c " + run, "1");
		// Without a token, QQ reports ERROR_AUTHFAIL, where Sina reports ERROR_ILLEGALTOKEN.
		assertEquals(ShareCommentResult.ERROR_AUTHFAIL, next(ShareCommentResult.class).getCode());
	}

	@Test
	public void emptyShareIsRefused() throws Exception {
		bound().shareContent("");
		assertEquals(ShareWeiboResult.ERRCODE_CONTENTLENGTH, next(ShareWeiboResult.class).getErrCode());
	}
}
