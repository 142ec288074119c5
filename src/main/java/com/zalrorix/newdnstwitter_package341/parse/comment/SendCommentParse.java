/*
 * Builds the request that posts a comment under mode 10.2 and reads the server's reply into a
 * Vector of strings. getXML combines the constructor's id, comment_id and detail with the company
 * id and mobile number from Constants, escaping only the detail text. parse wraps the reply in a
 * KXmlParser, and myParse collects the text of every comment_result and id element in document
 * order.
 */
package com.zalrorix.newdnstwitter_package341.parse.comment;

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

public class SendCommentParse implements BaseParse ,LocationTest{
	private String id = "";
	
	private String comment_id = "";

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
	 * Comment text typed by the user; it is XML-escaped before it is placed in <detail>.
	 */
	private String detail;
	
	public SendCommentParse(String id,String comment_id,String detail) {
		this.id = id;
		this.comment_id = comment_id;
		this.detail= detail;
	}

	

	
	/**
	 * Values keep document order, so a reply of <comment_result>1</comment_result><id>7</id> gives
	 * ["1", "7"], and a reply listing id first gives them reversed. Any exception discards the
	 * partial Vector and returns null.
	 */
	private Vector myParse(KXmlParser parser) throws IOException, XmlPullParserException {
		String tagName = "";
		Vector<String> values = null;

		try {
			values = new Vector<String>(3);
			int event = -1;
			parser.nextTag();
			event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				if (event == XmlPullParser.START_DOCUMENT) {
					parser.nextTag();
				} else if (event == XmlPullParser.START_TAG) {
					tagName = parser.getName();					

				} else if (event == XmlPullParser.TEXT) {
					String value = parser.getText();
					// Both branches append to the same Vector, so callers tell the two values
					// apart only by position.
					if ("comment_result".equals(tagName)) {
						values.add(value);
					} else if ("id".equals(tagName)) {
						values.add(value);
					} 
					
					
				} else if (event == XmlPullParser.END_TAG) {
					
					// Clearing the name keeps whitespace after a closing tag from being appended
					// as an extra value.
					tagName = "";
				}
				event = parser.next();
			}

		} catch (Exception e) {
			values = null;
			e.printStackTrace();
		}
		return values;
	}

	@Override
	public String getXML() {
		StringBuffer xml = new StringBuffer();
		// The mode is fixed at 10.2 regardless of constructor input; id and comment_id are
		// inserted as given.
		xml
				.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\">")
				.append("<company_id>")
				.append(Constants.companyId).append("</company_id>")
				.append("<mode>").append("10.2").append("</mode>")
				.append("<from>").append("android").append("</from>")
				.append("<id>").append(id).append("</id>\t\t")
				.append("<comment_id>").append(comment_id).append("</comment_id>")
				.append("<mobile_num>").append(Constants.mobileNumber).append("</mobile_num>")
				.append("<detail>").append(escapeXml(detail)).append("</detail></dns>\t");
		
		return xml.toString();
	}

	// 转义用户输入中的 XML 特殊字符
	private static String escapeXml(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	@Override
	public String simulateRemoteReturn() {
		return "";
	}


	@Override
	public Serializable parse(String str) {
		KXmlParser parser;
		Vector result = null;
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
