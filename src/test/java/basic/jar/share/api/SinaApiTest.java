/*
 * Runs SinaApi end to end against WeiboServer with the app's Sina key, secret and redirect uri. It
 * covers binding, unbinding, shares, timeline paging, user lookups, comments, replies and reposts,
 * and refusals. Most tests bind first through bound, which for Sina completes from bind_auth
 * alone.
 */
package basic.jar.share.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import basic.jar.share.api.parents.IMGTYPE;
import basic.jar.share.api.parents.PAGE;
import basic.jar.share.api.parse.commentlist.parseobj.SinaCListItem;
import basic.jar.share.api.parse.search.parseobj.sina.SinaSearchWeiboItem;
import basic.jar.share.api.parse.search.parseobj.sina.SinaUserInfo;
import basic.jar.share.api.result.ShareAuthorizeResult;
import basic.jar.share.api.result.ShareCommentResult;
import basic.jar.share.api.result.ShareCommentsListResult;
import basic.jar.share.api.result.ShareReplyResult;
import basic.jar.share.api.result.ShareRepostResult;
import basic.jar.share.api.result.ShareSearchUserResult;
import basic.jar.share.api.result.ShareSearchWeiboResult;
import basic.jar.share.api.result.ShareWeiboResult;

import com.zalrorix.newdnstwitter_package341.R;

import org.junit.Test;

public class SinaApiTest extends ShareTestBase {

	private SinaApi api() {
		return listen(new SinaApi(activity, activity.getString(R.string.app_key_sina),
				activity.getString(R.string.app_secret_sina), null,
				activity.getString(R.string.redirectUri_sina)));
	}

	private SinaApi bound() throws Exception {
		SinaApi api = api();
		// bind_auth alone leads to an authorize result here, and that result must be success
		// before the api is used.
		api.bind_auth();
		assertEquals(ShareAuthorizeResult.ERRCODE_SUCCESS,
				next(ShareAuthorizeResult.class).getErrorCode());
		return api;
	}

	private SinaSearchWeiboItem[] weibo() throws Exception {
		ShareSearchWeiboResult result = next(ShareSearchWeiboResult.class);
		assertEquals(ShareSearchWeiboResult.SEARCH_SUCESS, result.getErrorCode());
		return result.getWeiboItems_Sina();
	}

	@Test
	public void bindsAndUnbinds() throws Exception {
		SinaApi api = bound();
		assertTrue(api.isAuthPass());
		// The open id must be all digits, and the name search below builds "sina" plus this id.
		assertTrue(api.getOpenId().matches("\\d+"));
		api.unbind();
		// The first unbind reports 110 and a second unbind reports 111, after which the open id is
		// empty.
		assertEquals(110, (int) next(Integer.class));
		api.unbind();
		assertEquals(111, (int) next(Integer.class));
		assertEquals("", api.getOpenId());
	}

	@Test
	public void sharesTextAndImagesThatTheTimelinesShow() throws Exception {
		SinaApi api = bound();
		api.shareContent("text" + run);
		// Each share is awaited before the next one starts, so the posts land in the order text,
		// file, url.
		assertEquals(ShareWeiboResult.ERRCODE_SUCCESS, next(ShareWeiboResult.class).getErrCode());
		api.shareImg("file" + run, picture(), IMGTYPE.FILEPATH);
		assertEquals(ShareWeiboResult.ERRCODE_SUCCESS, next(ShareWeiboResult.class).getErrCode());
		api.shareImg("url" + run, "localhost/a.png", IMGTYPE.URL);
		assertEquals(ShareWeiboResult.ERRCODE_SUCCESS, next(ShareWeiboResult.class).getErrCode());
		// With pages of 2, newest first, FIRST holds url then file, NEXT starts with text, and
		// LAST again starts with url. The name search finds the same newest post.
		api.searchOtherUserWeiboById(api.getOpenId(), PAGE.FIRST, 2);
		SinaSearchWeiboItem[] items = weibo();
		assertEquals("url" + run, items[0].getWeiboContent());
		assertEquals("http://localhost/a.png", items[0].getImgUrl());
		assertEquals("file" + run, items[1].getWeiboContent());
		api.searchOtherUserWeiboById(api.getOpenId(), PAGE.NEXT, 2);
		assertEquals("text" + run, weibo()[0].getWeiboContent());
		api.searchOtherUserWeiboById(api.getOpenId(), PAGE.LAST, 2);
		assertEquals("url" + run, weibo()[0].getWeiboContent());
		api.searchOtherUserWeiboByName("sina" + api.getOpenId(), PAGE.FIRST, 1);
		assertEquals("url" + run, weibo()[0].getWeiboContent());
	}

	@Test
	public void findsUserInfoByIdAndName() throws Exception {
		SinaApi api = bound();
		api.searchOtherUserInfoById(api.getOpenId());
		ShareSearchUserResult result = next(ShareSearchUserResult.class);
		assertEquals(ShareSearchUserResult.SEARCH_SUCESS, result.getErrorCode());
		SinaUserInfo info = result.getInfo_sina();
		api.searchOtherUserInfoByName(info.getAccount());
		// A search by the account name returns that name as the nick, while the paged form with
		// page 1 and count 10 returns it as the account.
		assertEquals(info.getAccount(), next(ShareSearchUserResult.class).getInfo_sina().getNick());
		api.searchOtherUserInfoByName(info.getAccount(), 1, 10);
		assertEquals(info.getAccount(), next(ShareSearchUserResult.class).getInfo_sina().getAccount());
	}

	@Test
	public void commentsRepliesRepostsAndListsComments() throws Exception {
		SinaApi api = bound();
		String uid = api.getOpenId();
		api.shareContent("post" + run);
		next(ShareWeiboResult.class);
		api.searchOtherUserWeiboById(uid, PAGE.FIRST, 1);
		// The new post's id is taken from the newest timeline item so that the comments target it.
		String id = weibo()[0].getId();
		api.comment("c1" + run, id);
		assertEquals(ShareCommentResult.ERROR_SUCCESS, next(ShareCommentResult.class).getCode());
		api.comment("c2" + run, id, uid);
		assertEquals(ShareCommentResult.ERROR_SUCCESS, next(ShareCommentResult.class).getCode());
		// Comment lists come newest first: page 1 of size 1 is c2, NEXT is c1, and LAST with the
		// uid is c2 again.
		api.commentsList(id, PAGE.FIRST, 1);
		SinaCListItem newest = next(ShareCommentsListResult.class).getSinaItems()[0];
		assertEquals("c2" + run, newest.getText());
		api.commentsList(id, PAGE.NEXT, 1);
		assertEquals("c1" + run, next(ShareCommentsListResult.class).getSinaItems()[0].getText());
		api.commentsList(id, uid, PAGE.LAST, 1);
		assertEquals("c2" + run, next(ShareCommentsListResult.class).getSinaItems()[0].getText());
		api.reply("r" + run, id, newest.getId());
		assertEquals(ShareReplyResult.ERROR_SUCCESS, next(ShareReplyResult.class).getCode());
		api.repost(id, "p1" + run);
		api.repost(id, uid, "p2" + run);
		for (int i = 0; i < 2; i++) {
			assertEquals(ShareRepostResult.ERROR_SUCCESS, next(ShareRepostResult.class).getCode());
		}
		api.searchOtherUserWeiboById(uid, PAGE.FIRST, 1);
		// After the reposts, the newest timeline item is a repost whose original is the first
		// post.
		assertEquals("post" + run, weibo()[0].getRepostObj().getWeiboContent());
	}

	@Test
	public void commentWithoutTokenIsRefused() throws Exception {
		api().comment("c" + run, "1");
		// An unbound api gets ERROR_ILLEGALTOKEN for a comment.
		assertEquals(ShareCommentResult.ERROR_ILLEGALTOKEN, next(ShareCommentResult.class).getCode());
	}

	@Test
	public void emptyCommentIsRefused() throws Exception {
		bound().comment("", "1");
		// An empty comment on a bound api reports ERROR_CONTENTLENGTH.
		assertEquals(ShareCommentResult.ERROR_CONTENTLENGTH, next(ShareCommentResult.class).getCode());
	}
}
