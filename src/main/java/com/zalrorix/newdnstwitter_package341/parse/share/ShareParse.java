/*
 * Builds the mode 36.1 request that posts shared content with its weibo type and identify value,
 * and reads the server's reply into a Vector of ShareResult. The three values come in through the
 * constructor, and only getXML reads them. Parse turns the reply into a KXmlParser, and myParse
 * copies the result, msg and url element texts into one ShareResult.
 */
package com.zalrorix.newdnstwitter_package341.parse.share;

import android.text.TextUtils;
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

public class ShareParse implements PoolParse {
	private void sysout(Object str) {
		Log.e(TAG, TAG+"--" + str.toString());
	}
	private final String RESULT = "result";
	private final String MSG = "msg";
	private final String URL = "url";
	private static final String TAG = "ShareParser";
	private final String DNS = "dns";

	private String weibotype;
	private String content;
	private String identify;

	public ShareParse(String weibotype, String content, String identify) {
		this.weibotype = weibotype;
		this.content = content;
		this.identify = identify;
	}

	public String getXML() {
		// Request body for mode 36.1; the shared content is escaped, weibotype and identify are
		// the app's own values.
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<" + DNS
				+ " version=\"\">" + "<mode>36.1</mode>" + "<company_id>"
				+ Constants.companyId + "</company_id>" + "<weibo_type>"
				+ weibotype + "</weibo_type>" + "<content>" + TextUtils.htmlEncode(content)
				+ "</content>" + "<identify>" + identify + "</identify>"
				+ "<pic></pic>" + "</" + DNS + ">";

		return xml;
	}
	
	public void setXML(ArrayList<String> list) {
		
	}
	
	/**
	 * Returns null when the reply is malformed or unreadable, so callers must check for null
	 * before reading the vector.
	 */
	public Vector Parse(String str) {
		Vector result = null;
		try {
			ByteArrayInputStream stream = new ByteArrayInputStream(str
					.getBytes());
			KXmlParser myKXmlParser = new KXmlParser();
			myKXmlParser.setInput(new InputStreamReader(stream));
			result = myParse(myKXmlParser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * One ShareResult gathers all three fields and is added at each END_TAG the loop sees. Each
	 * field's closing tag is consumed by nextText, so a dns root holding result "0" and msg "ok"
	 * adds the object once, when the root closes. Fields absent from the reply are never set.
	 */
	private Vector myParse(KXmlParser myKXmlParser)
			throws XmlPullParserException, IOException {
		Vector<ShareResult> result = new Vector<ShareResult>();
		ShareResult mShareResult = new ShareResult();
		String start_tag = "";
		for (int event = myKXmlParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = myKXmlParser
				.next()) {
			switch (event) {
			// Moves from the document start to the root start tag; the loop's next() then advances
			// to the root's first child.
			case XmlPullParser.START_DOCUMENT:
				myKXmlParser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				start_tag = myKXmlParser.getName();
				if (RESULT.equals(start_tag)) {
					mShareResult.setResult(myKXmlParser.nextText());
				} else if (MSG.equals(start_tag)) {
					mShareResult.setMsg(myKXmlParser.nextText());
				} else if (URL.equals(start_tag)) {
					mShareResult.setUrl(myKXmlParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				result.add(mShareResult);
				break;
			}
		}
		return result;
	}
}
