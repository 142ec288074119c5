/*
 * Builds the request for the about page and turns the XML reply into an About object holding
 * phone, email, address, web address and logo URL. getXML produces the outgoing request, and
 * simulateRemoteReturn gives a canned reply of the same shape. parse feeds a reply string to a
 * KXmlParser, which myParse walks event by event. myParse keeps only local state: the About being
 * filled and the name of the element whose text is being read. Any failure along the way makes
 * parse return null instead of throwing.
 */
package com.zalrorix.newdnstwitter_package341.parse.about;

import android.util.Log;

import com.zalrorix.newdnstwitter_package341.channel.about.About;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.parse.BaseParse;
import com.zalrorix.newdnstwitter_package341.parse.LocationTest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 
 * 项目名称：newdnstwitter_package341 类名称：AboutParse 类描述：关于页面
 */
public class AboutParse implements BaseParse, LocationTest {
	// 调试用
	private final String TAG = "TopicInfoParse";

	private String Id = "";
	private String pageNumComment = "";
	private String preCommentNum = "";
	private String photo_Id = "";
	private String pixels = "";

	private final String ID = "id";
	private final String TITLE = "title";
	private final String PHOTO_ID = "photo_id";
	private final String PHOTO_PATH = "photo_path";
	private final String PHOTO_CONTENT = "photo_content";
	private final String PAGE_NUM = "page_num";
	private final String PAGE_FLAG = "page_flag";
	private final String COMMENT_LIST = "comment_list";
	private final String COMMENT = "comment";
	private final String MODE = "mode";
	private final String NAME = "name";
	private final String DETAIL = "detail";
	private final String DATE = "date";
	private final String PHONE = "phone";
	private final String EMAIL = "email";
	private final String ADDRESS = "address";
	private final String WEB_ADDR = "webaddr";
	private final String LOGO = "logo";

	/**
	 * 
	 * 方法描述：输出传进的值
	 * 
	 * @param o
	 */
	private void sysout(Object o) {
		// 调试
		Log.e(TAG, TAG + "-" + o.toString());
	}

	/**
	 * Walks the pull events once from the root. The About is created only when a mode element
	 * opens, so contact text that arrives before any mode element meets a null About, and the
	 * catch below turns that into a null result. An element with no text, such as an empty phone
	 * element, yields no TEXT event and leaves that field unset.
	 */
	private Serializable myParse(KXmlParser parser) throws IOException,
			XmlPullParserException {

		Serializable result = null;
		String tagName = null;
		try {
			About about = null;
			// Moves to the root start tag past leading whitespace. If the reply does not begin
			// with a tag this throws and the catch returns null.
			parser.nextTag();
			int type = parser.getEventType();
			// tagName holds the name of the most recent start tag, so each text event is routed by
			// the element it sits in. Resetting it on every end tag stops whitespace between
			// elements from overwriting a field.
			while (type != KXmlParser.END_DOCUMENT) {
				if (type == KXmlParser.START_DOCUMENT) {
					parser.nextTag();
				} else if (type == KXmlParser.START_TAG) {
					tagName = parser.getName();
					if (MODE.equals(tagName)) {
						about = new About();
					}
				} else if (type == KXmlParser.TEXT) {
					String nodeValue = parser.getText();
					if (PHONE.equals(tagName)) {
						// 电话
						about.setPhone(nodeValue);
					} else if (EMAIL.equals(tagName)) {
						// 邮箱
						about.setEmail(nodeValue);
					} else if (ADDRESS.equals(tagName)) {
						// 地址
						about.setAddress(nodeValue);
					} else if (WEB_ADDR.equals(tagName)) {
						// 网址
						about.setWebAddress(nodeValue);
					} else if (LOGO.equals(tagName)) {
						// logo图片
						about.setLogo_url(nodeValue);
					}

				} else if (type == KXmlParser.END_TAG) {
					tagName = "";
				}
				type = parser.next();
			}
			// If no mode element was seen, about is still null and so is the result.
			result = about;
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	@Override
	public String getXML() {
		// Fixed request with mode 33.1, the same value the canned reply carries, a screen size of
		// 200 by 100, and the company id from Constants.
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<dns version=\"\">" + "<mode>33.1</mode>"
				+ "<from>android</from>" + "<screenwidth>" + 200
				+ "</screenwidth>" + "<screenheight>" + 100 + "</screenheight>"
				+ "<company_id>" + Constants.companyId + "</company_id>"
				+ "</dns>";
		return xml;
	}

	@Override
	public String simulateRemoteReturn() {
		// Canned reply with every field empty. Parsed, it gives an About whose five fields were
		// never set, because empty elements produce no text.
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<dns version=\"\">" + "<mode>33.1</mode>"
				+ "<phone></phone>" + "<email></email>" + "<address></address>"
				+ "<webaddr></webaddr>" + "<logo></logo>" + "</dns>";
		return xml;
	}

	@Override
	public Serializable parse(String xml) {
		Serializable result = null;
		try {
			// The string is encoded with the platform default charset and read back through an
			// InputStreamReader using that same default.
			ByteArrayInputStream stream = new ByteArrayInputStream(
					xml.getBytes());
			KXmlParser parser = new KXmlParser();
			parser.setInput(new InputStreamReader(stream));
			// myParse catches its own exceptions, so the handlers below see only failures from
			// setInput, and every failing path returns null.
			result = myParse(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

}
