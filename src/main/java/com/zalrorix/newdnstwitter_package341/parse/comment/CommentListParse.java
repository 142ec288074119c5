/*
 * Builds the comment-list request XML and turns the server's XML reply into a Vector of
 * CommentList objects. Parse wraps the reply string in a KXmlParser and hands it to myParse, which
 * walks the pull events once. A start tag records the current element name, text events go to the
 * open CommentList or CommentItem by that name, and end tags close items and lists. The page
 * number, page size and mode given to the constructor feed getXML, and the mode is also stamped on
 * each parsed CommentList. simulateRemoteReturn gives a fixed reply in the shape myParse reads.
 */
package com.zalrorix.newdnstwitter_package341.parse.comment;

import android.util.Log;

import com.zalrorix.newdnstwitter_package341.channel.comment.CommentItem;
import com.zalrorix.newdnstwitter_package341.channel.comment.CommentList;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.parse.LocationTest;
import com.zalrorix.newdnstwitter_package341.parse.PoolParse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CommentListParse implements PoolParse ,LocationTest{
	private String pageNum = "";// 请求的页数
	private String preInfoNum = "";// 请求的信息条数
	private final String TAG = "CommentParse";

	private final String PAGE_FLAG = "page_flag";

	
	private final String PAGE_NUM = "page_num";

	private final String DATA_LIST = "data_list";

	private final String DATA = "data";

	private final String ID = "id";

	private final String NAME = "username";

	private final String DATE = "date";

	private final String TITLE = "title";

	private final String CONTENT = "comment";

	private final String COUNT = "count";

	private final String URL = "url";

	private final String MODE = "mode";
	
	
	/**
	 * Request mode: it is sent in getXML's <mode> element and copied onto every CommentList that
	 * myParse creates, in place of the <mode> text from the reply, which is never read.
	 */
	private  String mode;

	public CommentListParse(String pagenum, String count,String mode) {
		this.pageNum = pagenum;
		this.preInfoNum = count;
		this.mode = mode;
	}

	private void sysout(Object message) {
		Log.e("CommentParse", TAG + "-" + message.toString());
	}

	@Override
	public void setXML(ArrayList<String> xmlParas) {

	}

	@Override
	public Vector Parse(String source) {
		KXmlParser parser;
		Vector result = null;
		try {
			ByteArrayInputStream is = new ByteArrayInputStream(source.getBytes());			
			parser = new KXmlParser();
			parser.setInput(new InputStreamReader(is));
			result = myParse(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Relies on element order. <mode> must open before any <page_flag> or <page_num> text, and
	 * <data> must open before its fields; otherwise the null commentList or item throws, the catch
	 * discards everything and null is returned. With the simulateRemoteReturn reply, the result is
	 * one CommentList with page_num "1", page_flag "down" and two CommentItems, the first with id
	 * "1" and count "156".
	 */
	private Vector myParse(KXmlParser parser) throws IOException, XmlPullParserException {
		String tagName = "";
		Vector commentLists = null;

		try {

			Vector commentItems = new Vector(3);
			CommentItem item = null;
			commentLists = new Vector(3);
			CommentList commentList = null;
			int event = -1;
			// Skips the XML declaration and leading whitespace, so the loop starts on the root
			// START_TAG.
			parser.nextTag();
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				if (event == XmlPullParser.START_DOCUMENT) {
					parser.nextTag();
				} else if (event == XmlPullParser.START_TAG) {
					tagName = parser.getName();
					// The list is created on <mode> rather than on <data_list>, so the page fields
					// that come before <data_list> in the reply have a target.
					if (MODE.equals(tagName)) {
						commentList = new CommentList();
						commentList.setMode(mode);
					} else if (DATA.equals(tagName)) {
						item = new CommentItem();
					}

				} else if (event == XmlPullParser.TEXT) {
					// Here <count> is the per-comment count inside <data>, not the page size sent
					// in the request.
					String value = parser.getText();
					if (PAGE_FLAG.equals(tagName)) {
						commentList.setPage_Flag(value);
					} else if (PAGE_NUM.equals(tagName)) {
						commentList.setPage_Num(value);
					} else if (ID.equals(tagName)) {
						item.setId(value);
					} else if (NAME.equals(tagName)) {
						item.setUserName(value);
					} else if (DATE.equals(tagName)) {
						item.setDate(value);
					} else if (TITLE.equals(tagName)) {
						item.setTitle(value);
					} else if (URL.equals(tagName)) {
						item.setUrl(value);
					} else if (CONTENT.equals(tagName)) {
						item.setContent(value);
					} else if (COUNT.equals(tagName)) {
						item.setCount(value);
					}
				} else if (event == XmlPullParser.END_TAG) {
					// A list is added to the result only when </data_list> closes; a reply without
					// it yields an empty Vector.
					if (DATA_LIST.equals(parser.getName())) {
						commentList.setCommentItems(commentItems);
						commentLists.add(commentList);
					} else if (DATA.equals(parser.getName()) && item != null) {
						commentItems.add(item);
						item = null;
					}
					// Clearing the name stops whitespace between a closing tag and the next
					// opening tag from overwriting the field just read.
					tagName = "";
				}
				event = parser.next();
			}

		} catch (Exception e) {
			commentLists = null;
			e.printStackTrace();
		}
		return commentLists;
	}

	@Override
	public String getXML() {
		StringBuffer xml = new StringBuffer();
		// With pageNum "1", count "10" and mode "32.1", this yields
		// <mode>32.1</mode><from>android/iphone</from><list_info><page_num>1</page_num><count>10</count></list_info>,
		// followed by the company id.
		xml
				.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\">")
				.append("<mode>").append(mode).append("</mode>").append("<from>")
				.append("android/iphone").append("</from>")

				.append("<list_info>")
				// 页数
				.append("<page_num>").append(pageNum).append("</page_num>")
				// 每页条数
				.append("<count>")
				.append(preInfoNum)
				.append("</count>")

				.append("</list_info>")

				.append("<company_id>")
				.append(Constants.companyId)
				.append("</company_id></dns>");

		return xml.toString();
	}

	@Override
	public String simulateRemoteReturn() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\"><mode>32.1</mode><page_num>1</page_num>"
				+ "<page_flag>down</page_flag><data_list><data><id>1</id><title>张三说看李四的</title>"
				+ "<comment>张撒谎你说的哈萨克和规范地方还会看见啊哈房贷负的火箭</comment><url>http://www.haha.mx</url>"
				+ "<count>156</count><username>monkey</username></data>"
				+ "<data><id>2</id><title>看李四的</title>"
				+ "<comment>施工队施工方电话多少发送给大股东</comment><url>http://www.haha.mx</url>"
				+ "<count>156</count><username>崽崽</username></data>"
				+ "</data_list></dns>";
	}
}
