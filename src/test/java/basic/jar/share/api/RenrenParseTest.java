/*
 * Feeds hand-written JSON replies straight into the Renren parsers and checks the codes and fields
 * they produce. A result flag of 1 or a numeric id counts as success, while an unparsable id or an
 * error_code reply counts as failure.
 */
package basic.jar.share.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import basic.jar.share.api.parse.comment.RenrenComment;
import basic.jar.share.api.parse.commentlist.RenrenCommentList;
import basic.jar.share.api.parse.commentlist.parseobj.RenrenCListItem;
import basic.jar.share.api.parse.reply.RenrenReply;
import basic.jar.share.api.parse.repost.RenrenRepost;
import basic.jar.share.api.parse.search.RenrenSearchParse;
import basic.jar.share.api.parse.search.parseobj.renren.RenrenSearchUserItem;
import basic.jar.share.api.parse.search.parseobj.renren.RenrenSearchWeiboItem;
import basic.jar.share.api.result.ShareSearchUserResult;

import org.junit.Test;

/**
 * The Renren parsers on replies made for them (no RenrenApi sends requests).
 */
public class RenrenParseTest {

	@Test
	public void parsesCommentReplyAndRepostReplies() {
		// Result 1 gives code 0 and result 0 gives code 1, so a parser's code is the inverse of
		// the reply's flag. For replies, the string "1" also counts as success.
		assertEquals(0, new RenrenComment().parseResult("{\"result\":1}").getCode());
		assertEquals(1, new RenrenComment().parseResult("{\"result\":0}").getCode());
		assertEquals(0, new RenrenReply().parseResult("{\"result\":\"1\"}").getCode());
		assertEquals(0, new RenrenRepost().parseResult("{\"id\":\"4711\"}").getCode());
		// An id past the int range, 3000000000, still parses as success, while the non-numeric id
		// "x" gives code 1.
		assertEquals(0, new RenrenRepost().parseResult("{\"id\":\"3000000000\"}").getCode());
		assertEquals(1, new RenrenRepost().parseResult("{\"id\":\"x\"}").getCode());
	}

	@Test
	public void parsesCommentListAndSearches() {
		RenrenCListItem[] comments = new RenrenCommentList().parseResult("[{\"comment_id\":7,"
				+ "\"tinyurl\":\"t.png\",\"name\":\"ann\",\"text\":\"hi\",\"time\":\"2012-01-02\","
				+ "\"uid\":42}]").getRenrenItems();
		assertEquals("hi", comments[0].getText());
		// The numeric uid 42 comes back as the string "42", and comment_count 3 below comes back
		// the same way.
		assertEquals("42", comments[0].getUid());
		RenrenSearchWeiboItem[] status = new RenrenSearchParse(1).parseWeiboSearch("[{\"uid\":42,"
				+ "\"comment_count\":3,\"forward_count\":1,\"message\":\"news\",\"status_id\":9,"
				+ "\"source_name\":\"app\",\"time\":\"2012-01-02\"}]").getWeiboItems_Renren();
		assertEquals("news", status[0].getMessage());
		assertEquals("3", status[0].getComment_count());
		ShareSearchUserResult users = new RenrenSearchParse(2).parseUserSearch("{\"friends\":[{"
				+ "\"id\":42,\"isFriend\":1,\"tinyurl\":\"t.png\",\"info\":\"\",\"name\":\"ann\"}]}");
		RenrenSearchUserItem user = users.getInfo_renren().getRenrenSearchUserItems()[0];
		assertEquals("ann", user.getName());
		// isFriend 1 in the reply reads as true.
		assertTrue(user.isFriend());
	}

	@Test
	public void errorRepliesAreFailures() {
		// One error reply serves all three parsers: the comment list reports code 1, while both
		// searches report error code 30.
		String error = "{\"error_code\":200,\"error_msg\":\"denied\"}";
		assertEquals(1, new RenrenCommentList().parseResult(error).getCode());
		assertEquals(30, new RenrenSearchParse(1).parseWeiboSearch(error).getErrorCode());
		assertEquals(30, new RenrenSearchParse(2).parseUserSearch(error).getErrorCode());
	}
}
