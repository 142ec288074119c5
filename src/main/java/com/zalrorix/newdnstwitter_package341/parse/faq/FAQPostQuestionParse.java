/*
 * Builds the mode 11.2 request that posts a question, with the question text escaped, and collects
 * the text found inside comment_result elements of the reply into a Vector of strings. Parse feeds
 * the reply string to a KXmlParser, and myParse walks its events, remembering the last start tag
 * name until the next end tag. The only state is the ask text given to the constructor, which only
 * getXML reads.
 */
package com.zalrorix.newdnstwitter_package341.parse.faq;

import android.util.Log;

import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.parse.PoolParse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FAQPostQuestionParse implements PoolParse{
	private final String TAG = "FAQPostQuestionParse";
	private final String COMMENT_RESULT = "comment_result";
	private String ask ="";
	
	public FAQPostQuestionParse(String ask){
		this.ask = ask;
	}
	

private void sysout(Object msg) {
	Log.e(TAG, TAG + "-" + msg.toString());
}
	
	@Override
	public Vector Parse(String strxml) {
		Vector result = null;
		ByteArrayInputStream bais = null;
		KXmlParser parser = null;
		try {
			bais = new ByteArrayInputStream(strxml.getBytes());
			parser = new KXmlParser();
			parser.setInput(new InputStreamReader(bais));
			result = myParse(parser);

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;	
	}

	private Vector myParse(KXmlParser parser) throws XmlPullParserException,
			IOException {
		// Returns an empty Vector when no comment_result text is present; an
		// XmlPullParserException or IOException thrown here reaches Parse, which then returns
		// null.
		Vector result = new Vector(3);
		String strtag = "";
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
				.next()) {
			switch (event) {
			case XmlPullParser.START_TAG:
				strtag = parser.getName();
				break;
			case XmlPullParser.TEXT:
				
				// strtag is reset at end tags, so text after a closing comment_result tag, such
				// as whitespace before the next start tag, is not added.
				if (COMMENT_RESULT.equals(strtag)) {
					result.add(parser.getText());
				}
				break;
			case XmlPullParser.END_TAG:
				strtag = "";
				break;
			case XmlPullParser.START_DOCUMENT:
				// nextTag moves onto the root start tag and the loop's next() then steps past it,
				// so the root element never reaches the START_TAG case.
				parser.nextTag();
				break;
			default:
				break;
			}
		}
		return result;
	}
	

	@Override
	public String getXML() {
     // The mobile number fills both mobile_num and name; only ask goes through escapeXml, and the
     // other values are inserted as given.
     String strxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
		"<dns version=\"\">" +
		"<mode>11.2</mode>" +
		"<mobile_num>" + Constants.mobileNumber + "</mobile_num>" +
		"<info_address>" + Constants.infoAddress + "</info_address>" +
		"<name>"+Constants.mobileNumber+"</name>"+
		"<ask>" + escapeXml(ask) + "</ask>" +
		"<company_id>" + Constants.companyId + "</company_id>" +
		"</dns>";
		return strxml;
	}

	// Escapes user text so it cannot break out of its XML element; null stays null.
	private static String escapeXml(String text) {
		if (text == null) {
			return null;
		}
		// Sized to the input length; each escaped character makes the output longer, so a<b
		// becomes a&lt;b, six characters from three.
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
				break;
			}
		}
		return sb.toString();
	}

	@Override
	public void setXML(ArrayList<String> infos) {
		
	}



}
