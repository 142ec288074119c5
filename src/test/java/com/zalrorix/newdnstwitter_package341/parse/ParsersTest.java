/*
 * Tests for the XML reply parsers. Each test wraps a reply body in dns(), parses it and checks the
 * resulting entities. Values are read through getters where the entity has them, and through the
 * reflective field() helper otherwise. Most parser classes are also fed a reply that lacks a
 * required part, such as <mode> or <vote_info>, and are expected to return null. The parsers
 * return a Vector, usually holding one entity that wraps the whole page. TagConfigParse is the
 * exception: it returns one element per section. AboutParse returns a single object from its
 * lower-case parse() method.
 */
package com.zalrorix.newdnstwitter_package341.parse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalrorix.newdnstwitter_package341.channel.comment.CommentList;
import com.zalrorix.newdnstwitter_package341.channel.faq.FAQList;
import com.zalrorix.newdnstwitter_package341.channel.live.LiveInfo;
import com.zalrorix.newdnstwitter_package341.channel.live.LiveList;
import com.zalrorix.newdnstwitter_package341.channel.magazine.Magazine;
import com.zalrorix.newdnstwitter_package341.channel.notick.NotickList;
import com.zalrorix.newdnstwitter_package341.channel.photo.PhotoList;
import com.zalrorix.newdnstwitter_package341.channel.topic.TopicList;
import com.zalrorix.newdnstwitter_package341.channel.vote.VoteInfo;
import com.zalrorix.newdnstwitter_package341.channel.vote.VoteList;
import com.zalrorix.newdnstwitter_package341.parse.about.AboutParse;
import com.zalrorix.newdnstwitter_package341.parse.comment.CommentListParse;
import com.zalrorix.newdnstwitter_package341.parse.faq.FAQListParse;
import com.zalrorix.newdnstwitter_package341.parse.faq.FAQPostQuestionParse;
import com.zalrorix.newdnstwitter_package341.parse.live.LiveInfoParse;
import com.zalrorix.newdnstwitter_package341.parse.live.LiveListParse;
import com.zalrorix.newdnstwitter_package341.parse.login.LoginParse;
import com.zalrorix.newdnstwitter_package341.parse.magazine.MagazineParse;
import com.zalrorix.newdnstwitter_package341.parse.notick.NotickInfoParse;
import com.zalrorix.newdnstwitter_package341.parse.notick.NotickListParse;
import com.zalrorix.newdnstwitter_package341.parse.photo.PhotoListParse;
import com.zalrorix.newdnstwitter_package341.parse.share.ShareList;
import com.zalrorix.newdnstwitter_package341.parse.share.ShareListParse;
import com.zalrorix.newdnstwitter_package341.parse.share.ShareParse;
import com.zalrorix.newdnstwitter_package341.parse.share.ShareResult;
import com.zalrorix.newdnstwitter_package341.parse.tagconfig.TagConfigParse;
import com.zalrorix.newdnstwitter_package341.parse.topic.TopicInfoParse;
import com.zalrorix.newdnstwitter_package341.parse.topic.TopicListParse;
import com.zalrorix.newdnstwitter_package341.parse.vote.VoteInfoParse;
import com.zalrorix.newdnstwitter_package341.parse.vote.VoteInfoResultParse;
import com.zalrorix.newdnstwitter_package341.parse.vote.VoteListParse;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Robolectric only because ShareListParse calls android.util.Log. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	/**
	 * Adds the XML declaration and the <dns version=""> root around body, so each test lists only
	 * the elements that matter.
	 */
	private static String dns(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\">" + body + "</dns>";
	}

	/**
	 * Reads a private field by name. getDeclaredField finds only fields declared on the object's
	 * own runtime class, so a field inherited from a parent class throws NoSuchFieldException.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void liveListAndLiveInfo() throws Exception {
		// Page "1" with size "10". The first broadcast has no title, yet both are still expected
		// as items, in document order.
		Vector lists = new LiveListParse("1", "10").Parse(dns("<mode>7.1</mode><page_num>1</page_num>"
				+ "<page_flag>down</page_flag><broadcast_list>"
				+ "<broadcast><id>11</id><state>on</state></broadcast>"
				+ "<broadcast><id>12</id><title>Talk</title><state>off</state></broadcast></broadcast_list>"));
		// The whole page becomes one LiveList; the broadcasts sit in its item vector, not in the
		// returned Vector.
		assertEquals(1, lists.size());
		LiveList list = (LiveList) lists.get(0);
		assertEquals("down", list.getPage_Flag());
		assertEquals(2, list.getVectorLiveListItem().size());
		Object second = list.getVectorLiveListItem().get(1);
		assertEquals("12", field(second, "id"));
		assertEquals("off", field(second, "state"));

		// The content list has one entry. The reply list has two, and the first holds only a name;
		// both replies still count, so the size is 2 and the second is "bo".
		Vector infos = new LiveInfoParse("5", "320", "1", "1", "10", "10").Parse(dns("<mode>7.2</mode>"
				+ "<broadcast_info><id>5</id></broadcast_info>"
				+ "<page_num_content>1</page_num_content><page_flag_content>none</page_flag_content>"
				+ "<content_list><content><date>d1</date><name>host</name><detail>start</detail></content></content_list>"
				+ "<page_flag_reply>up</page_flag_reply><reply_list>"
				+ "<reply><name>ann</name></reply>"
				+ "<reply><date>d3</date><name>bo</name><detail>yo</detail></reply></reply_list>"));
		assertEquals(1, infos.size());
		LiveInfo info = (LiveInfo) infos.get(0);
		assertEquals("5", info.getId());
		assertEquals("up", info.getPage_Flag_Reply());
		assertEquals(1, info.getVectorContent().size());
		assertEquals("start", field(info.getVectorContent().get(0), "detail"));
		assertEquals(2, info.getVectorReply().size());
		assertEquals("bo", field(info.getVectorReply().get(1), "name"));

		// A field before <mode> has nothing to go into: null.
		assertNull(new LiveListParse("1", "10").Parse(dns("<page_flag>down</page_flag>")));
	}

	@Test
	public void faqListAndPostQuestion() throws Exception {
		// The second faq has no answer but still counts as an item, giving 2.
		Vector lists = new FAQListParse("1", "10").Parse(dns("<mode>11.1</mode><page_num>1</page_num>"
				+ "<page_flag>none</page_flag><faq_list>"
				+ "<faq><id>1</id><ask>Open?</ask><answer>Yes</answer></faq>"
				+ "<faq><id>2</id><ask>Late?</ask></faq></faq_list>"));
		assertEquals(1, lists.size());
		FAQList list = (FAQList) lists.get(0);
		assertEquals("none", list.getPage_Flag());
		assertEquals(2, list.getVectorFaqListItem().size());
		Object first = list.getVectorFaqListItem().get(0);
		assertEquals("1", field(first, "id"));
		assertEquals("Yes", field(first, "answer"));

		// The result is the bare comment_result text "0", not a wrapping entity.
		Vector posted = new FAQPostQuestionParse("Open?").Parse(dns("<mode>11.2</mode><comment_result>0</comment_result>"));
		assertEquals(1, posted.size());
		assertEquals("0", posted.get(0));

		// Without <mode> the page has nothing to fill, so null is expected.
		assertNull(new FAQListParse("1", "10").Parse(dns("<page_num>1</page_num>")));
	}

	@Test
	public void topicListAndTopicInfo() throws Exception {
		// Page "2" is echoed back by getPage_Num. The second topic carries an extra name, which
		// does not change its id or comment.
		Vector lists = new TopicListParse("2", "10").Parse(dns("<mode>4.1</mode><page_num>2</page_num>"
				+ "<page_flag>up</page_flag><topic_list>"
				+ "<topic><id>7</id><comment>12</comment></topic>"
				+ "<topic><id>8</id><name>Sun</name><comment>3</comment></topic></topic_list>"));
		assertEquals(1, lists.size());
		TopicList list = (TopicList) lists.get(0);
		assertEquals("2", list.getPage_Num());
		assertEquals(2, list.getVectorTopicList().size());
		Object second = list.getVectorTopicList().get(1);
		assertEquals("8", field(second, "id"));
		assertEquals("3", field(second, "comment"));

		// The topic_info fields, the page flag and the comments all go into one object. The flag
		// field is spelled page_Flag here.
		Vector infos = new TopicInfoParse("7", "1", "10").Parse(dns("<mode>4.2</mode>"
				+ "<topic_info><id>7</id><title>Rain</title><date>d1</date></topic_info>"
				+ "<page_num>1</page_num><page_flag>down</page_flag><comment_list>"
				+ "<comment><name>cy</name><date>d2</date><detail>wet</detail></comment></comment_list>"));
		assertEquals(1, infos.size());
		Object info = infos.get(0);
		assertEquals("7", field(info, "id"));
		assertEquals("d1", field(info, "date"));
		assertEquals("down", field(info, "page_Flag"));
		List comments = (List) field(info, "vectorComment");
		assertEquals(1, comments.size());
		assertEquals("wet", field(comments.get(0), "detail"));

		// A lone <id> with no <mode> gives null.
		assertNull(new TopicInfoParse("7", "1", "10").Parse(dns("<id>7</id>")));
	}

	@Test
	public void notickListAndNotickInfo() throws Exception {
		// Bulletins are self-closing elements whose id and name come from attributes, not child
		// elements.
		Vector lists = new NotickListParse("1", "10").Parse(dns("<mode>31.1</mode><page_num>1</page_num>"
				+ "<page_flag>down</page_flag><bulletin_list>"
				+ "<bulletin id=\"3\" name=\"Closed\"/><bulletin id=\"4\" name=\"Open\"/></bulletin_list>"));
		assertEquals(1, lists.size());
		NotickList list = (NotickList) lists.get(0);
		assertEquals("down", list.getPage_Flag());
		assertEquals(2, list.getVector_item().size());
		assertEquals("4", field(list.getVector_item().get(1), "id"));
		assertEquals("Open", field(list.getVector_item().get(1), "name"));

		// tags after the comments add no comment
		Vector infos = new NotickInfoParse("9", "1", "10").Parse(dns("<mode>3.2</mode><bulletin_info>"
				+ "<id>9</id><date>d1</date><comment_list>"
				+ "<comment date=\"d2\" name=\"cy\" detail=\"ok\"/><comment date=\"d3\" name=\"dee\" detail=\"fine\"/>"
				+ "</comment_list><page_num>1</page_num><page_flag>none</page_flag></bulletin_info>"));
		// Both comments, read from attributes, are kept. The flag field here is spelled page_flag
		// in lower case, unlike the topic entity.
		assertEquals(1, infos.size());
		Object info = infos.get(0);
		assertEquals("9", field(info, "id"));
		assertEquals("none", field(info, "page_flag"));
		List comments = (List) field(info, "vectorComment");
		assertEquals(2, comments.size());
		assertEquals("dee", field(comments.get(1), "name"));
		assertEquals("fine", field(comments.get(1), "detail"));

		// Without <mode> the list parser gives null.
		assertNull(new NotickListParse("1", "10").Parse(dns("<page_flag>down</page_flag>")));
	}

	@Test
	public void voteInfoAndVoteResult() throws Exception {
		// The vote_info fields, the choice list and the comment list fill one VoteInfo. is_expired
		// stays the string "false", not a boolean.
		Vector infos = new VoteInfoParse("8").Parse(dns("<mode>5.2</mode>"
				+ "<vote_info><id>8</id><title>Fruit</title><date>d1</date><type>single</type>"
				+ "<is_expired>false</is_expired></vote_info>"
				+ "<choice_list><choice><id>81</id><name>Apple</name></choice>"
				+ "<choice><id>82</id><name>Pear</name></choice></choice_list>"
				+ "<comment_list><comment><name>ed</name><date>d2</date><detail>apples</detail></comment></comment_list>"));
		assertEquals(1, infos.size());
		VoteInfo info = (VoteInfo) infos.get(0);
		assertEquals("8", info.getId());
		assertEquals("Fruit", info.getTitle());
		assertEquals("false", info.getIs_expired());
		assertEquals(2, info.getVectorChoice().size());
		assertEquals("82", field(info.getVectorChoice().get(1), "id"));
		assertEquals(1, info.getVectorComment().size());
		assertEquals("d2", field(info.getVectorComment().get(0), "date"));

		// The same vote with results. The choices go into getVectorChoiceResult, each holding its
		// result text. The second choice has no name but is still one of the two.
		Vector results = new VoteInfoResultParse("8", "81").Parse(dns("<mode>5.3</mode>"
				+ "<vote_info><id>8</id><is_expired>true</is_expired></vote_info>"
				+ "<choice_list><choice><id>81</id><name>Apple</name><result>30</result></choice>"
				+ "<choice><id>82</id><result>12</result></choice></choice_list>"));
		assertEquals(1, results.size());
		VoteInfo result = (VoteInfo) results.get(0);
		assertEquals("8", result.getId());
		assertEquals("true", result.getIs_expired());
		assertEquals(2, result.getVectorChoiceResult().size());
		Object apple = result.getVectorChoiceResult().get(0);
		assertEquals("81", field(apple, "id"));
		assertEquals("30", field(apple, "result"));

		// A reply without <vote_info> gives null.
		assertNull(new VoteInfoParse("8").Parse(dns("<mode>5.2</mode>")));
	}

	@Test
	public void oldListParsers() throws Exception {
		// The album's photo ids stay a list in document order, so its toString gives "[210, 211]".
		Vector photos = new PhotoListParse("1", "10").Parse(dns("<mode>6.1</mode><page_num>1</page_num>"
				+ "<page_flag>down</page_flag><album_list><album><id>21</id><name>Trip</name>"
				+ "<photo_id_list><photo_id>210</photo_id><photo_id>211</photo_id>"
				+ "</photo_id_list></album></album_list>"));
		PhotoList album = (PhotoList) photos.get(0);
		assertEquals(1, album.getPhotoListItem().size());
		assertEquals("21", album.getPhotoListItem().get(0).getId());
		assertEquals("[210, 211]", album.getPhotoListItem().get(0).getPhoto_Id().toString());

		// count is kept as the text "42".
		Vector votes = new VoteListParse("1", "10").Parse(dns("<mode>5.1</mode><page_num>1</page_num>"
				+ "<page_flag>none</page_flag><vote_list><vote><id>8</id><name>Fruit</name><count>42</count>"
				+ "</vote></vote_list>"));
		VoteList vl = (VoteList) votes.get(0);
		assertEquals("none", vl.getPage_Flag());
		assertEquals(1, vl.getVoteItems().size());
		assertEquals("8", field(vl.getVoteItems().get(0), "id"));
		assertEquals("42", vl.getVoteItems().get(0).getCount());

		// The mode passed in, WEEK_COMMENT, comes back from getMode. The data element's comment
		// maps to content and username to userName.
		Vector comments = new CommentListParse("1", "10", CommentList.WEEK_COMMENT).Parse(dns(
				"<mode>32.1</mode><page_num>1</page_num><page_flag>down</page_flag><data_list>"
				+ "<data><id>1</id><comment>Good</comment><username>fay</username></data></data_list>"));
		CommentList cl = (CommentList) comments.get(0);
		assertEquals(CommentList.WEEK_COMMENT, cl.getMode());
		assertEquals(1, cl.getCommentItems().size());
		assertEquals("fay", cl.getCommentItems().get(0).getUserName());
		assertEquals("Good", cl.getCommentItems().get(0).getContent());

		// The type id given to the parser, "2", comes back from getType_id. The type entries
		// expose id and name as public fields, and img maps to getImg_url.
		Vector mags = new MagazineParse("1", "10", "2").Parse(dns("<mode>30.1</mode><page_num>1</page_num>"
				+ "<page_flag>up</page_flag><type_list><type><id>2</id><name>Tech</name></type></type_list>"
				+ "<journal_list><journal><id>40</id><title>Issue</title><img>i.jpg</img></journal></journal_list>"));
		assertEquals(1, mags.size());
		Magazine mag = (Magazine) mags.get(0);
		assertEquals("2", mag.getType_id());
		assertEquals("up", mag.getPage_Flag());
		assertEquals("2", mag.getTypes().get(0).id);
		assertEquals("Tech", mag.getTypes().get(0).name);
		assertEquals(1, mag.getMagazineItems().size());
		assertEquals("40", field(mag.getMagazineItems().get(0), "id"));
		assertEquals("i.jpg", mag.getMagazineItems().get(0).getImg_url());

		// An album list with no <mode> gives null.
		assertNull(new PhotoListParse("1", "10").Parse(dns("<album_list></album_list>")));
	}

	@Test
	public void aboutAndTagConfig() throws Exception {
		// The single returned object holds the fields directly, with logo stored under logo_url.
		Object about = new AboutParse().parse(dns("<mode>33.1</mode><phone>555-0100</phone>"
				+ "<email>a@b.example</email><logo>logo.png</logo>"));
		assertEquals("555-0100", field(about, "phone"));
		assertEquals("a@b.example", field(about, "email"));
		assertEquals("logo.png", field(about, "logo_url"));

		// Two sections give a Vector of size 2, one element per section, with no page wrapper.
		Vector sections = new TagConfigParse().Parse(dns("<mode>37.1</mode>"
				+ "<section><sectionId>1</sectionId><sectionName>News</sectionName></section>"
				+ "<section><sectionId>2</sectionId><sectionName>Sport</sectionName></section>"));
		assertEquals(2, sections.size());
		assertEquals("2", field(sections.get(1), "sectionId"));
		assertEquals("Sport", field(sections.get(1), "sectionName"));

		// Without <mode> the about parser gives null.
		assertNull(new AboutParse().parse(dns("<phone>555-0100</phone>")));
	}

	@Test
	public void commentResultLoginAndShare() throws Exception {
		// The mode "2.3" is passed to the parser, and the Vector holds just the result text "0".
		Vector comment = new CommentResultParse("2.3", "5", "nice").Parse(dns("<mode>2.3</mode>"
				+ "<comment_result>0</comment_result>"));
		assertEquals(1, comment.size());
		assertEquals("0", comment.get(0));

		// The login result is one String[] of login_result then count, here {"0", "3"}.
		Vector login = new LoginParse("ann", "pw").Parse(dns("<mode>1.2</mode>"
				+ "<login_result>0</login_result><count>3</count>"));
		assertEquals(1, login.size());
		assertArrayEquals(new String[] { "0", "3" }, (String[]) login.get(0));

		// The reply becomes one ShareResult holding result and msg.
		ShareResult share = (ShareResult) new ShareParse("sina", "hi", "k").Parse(dns("<mode>36.1</mode>"
				+ "<result>0</result><msg>sent</msg>")).get(0);
		assertEquals("0", share.getResult());
		assertEquals("sent", share.getMsg());
		// getXML escapes &, < and > in the content it sends, so "fish & <chips>" goes out as "fish
		// &amp; &lt;chips&gt;".
		assertTrue(new ShareParse("sina", "fish & <chips>", "k").getXML().contains("<content>fish &amp; &lt;chips&gt;</content>"));

		// weibo_type is kept as the raw comma-separated string "sina,qq", not split.
		ShareList shares = (ShareList) new ShareListParse().Parse(dns("<mode>36.2</mode>"
				+ "<weibo_type>sina,qq</weibo_type><soft_download_url>http://d/app.apk</soft_download_url>")).get(0);
		assertEquals("sina,qq", shares.getWeibo_type());
		assertEquals("http://d/app.apk", shares.getSoft_download_url());

		// A reply that is not XML gives null.
		assertNull(new LoginParse("ann", "pw").Parse("busy"));
	}
}
