/*
 * Builds the comment-list request XML and parses the reply into a single CommentList, returned
 * through BaseParse's parse. parse wraps the reply string in a KXmlParser, and myParse walks the
 * pull events once. A start tag records the current element name, text goes to the open list or
 * item by that name, and end tags attach items. The constructor's page number, page size and mode
 * feed getXML, and the mode is also set on the parsed list.
 */
package com.zalrorix.newdnstwitter_package341.parse.comment;

import android.util.Log;

import com.zalrorix.newdnstwitter_package341.channel.comment.CommentItem;
import com.zalrorix.newdnstwitter_package341.channel.comment.CommentList;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.parse.BaseParse;
import com.zalrorix.newdnstwitter_package341.parse.LocationTest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewCommentListParse implements BaseParse, LocationTest{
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
	 * Sent as <mode> in the request and set on the parsed CommentList; the reply's own <mode> text
	 * is not read.
	 */
	private  String mode;

	public NewCommentListParse(String pagenum, String count,String mode) {
		this.pageNum = pagenum;
		this.preInfoNum = count;
		this.mode = mode;
	}

	private void sysout(Object message) {
		Log.e("CommentParse", TAG + "-" + message.toString());
	}

	/**
	 * Returns one CommentList rather than a Vector. If the reply held several <mode> tags, each
	 * replaces the previous list, so only the last is returned. Items are handed to the list only
	 * when </data_list> closes. Any exception, including the null dereference when field text
	 * arrives before <mode> or <data>, makes the result null.
	 */
	private CommentList myParse(KXmlParser parser) throws IOException, XmlPullParserException {
		String tagName = "";
		CommentList commentList = null;

		try {

			Vector commentItems = new Vector(3);
			CommentItem item = null;
			
			int event = -1;
			// Skips the declaration and leading whitespace so the loop starts on the root start
			// tag.
			parser.nextTag();
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				if (event == XmlPullParser.START_DOCUMENT) {
					parser.nextTag();
				} else if (event == XmlPullParser.START_TAG) {
					tagName = parser.getName();
					// Creating the list at <mode> gives <page_num> and <page_flag>, which precede
					// <data_list> in the reply, somewhere to go.
					if (MODE.equals(tagName)) {
						commentList = new CommentList();
						commentList.setMode(mode);
					} else if (DATA.equals(tagName)) {
						item = new CommentItem();
					}

				} else if (event == XmlPullParser.TEXT) {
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
					// For the simulateRemoteReturn reply, this attaches two items, ids "1" and
					// "2", each with count "156".
					if (DATA_LIST.equals(parser.getName())) {
						commentList.setCommentItems(commentItems);
					} else if (DATA.equals(parser.getName()) && item != null) {
						commentItems.add(item);
						item = null;
					}
					// Resetting here keeps whitespace text between elements from being written
					// into the field that just closed.
					tagName = "";
				}
				event = parser.next();
			}

		} catch (Exception e) {
			commentList = null;
			e.printStackTrace();
		}
		return commentList;
	}

	@Override
	public String getXML() {
		StringBuffer xml = new StringBuffer();
		// For pageNum "2", count "20" and mode "32.1", the body reads
		// <mode>32.1</mode>...<list_info><page_num>2</page_num><count>20</count></list_info>, then
		// the company id.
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

	@Override
	public Serializable parse(String str) {
		KXmlParser parser;
		CommentList result = null;
		try {
			ByteArrayInputStream is = new ByteArrayInputStream(str.getBytes());			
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
}
