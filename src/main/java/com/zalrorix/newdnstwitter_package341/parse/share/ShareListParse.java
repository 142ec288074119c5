/*
 * Builds the mode 36.2 request, which carries the platform name and company id, and reads the
 * server's reply into a Vector of ShareList. Parse wraps the reply string in a KXmlParser and
 * hands it to myParse, which copies the weibo_type and soft_download_url element texts into one
 * ShareList. getXML reads only Constants, and Parse uses only its argument, so the two calls share
 * no state.
 */
package com.zalrorix.newdnstwitter_package341.parse.share;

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

public class ShareListParse implements PoolParse {
	private void sysout(Object str) {
		Log.e(TAG, TAG+"--" + str.toString());
	}
	private final String TYPE = "weibo_type";
	private final String DOWNLOAD = "soft_download_url";
	private static final String TAG = "ShareListParser";
	private final String DNS = "dns";

	public ShareListParse() {
		
	}

	public String getXML() {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<" + DNS
				+ " version=\"\">" + "<systemVersion>android</systemVersion>"
				+ "<mode>36.2</mode>" + "<company_id>"
				+ Constants.companyId + "</company_id>" + "</" + DNS + ">";

		return xml;
	}
	
	public void setXML(ArrayList<String> list) {
		
	}
	
	/**
	 * Returns null if the XML is malformed or unreadable; the string is turned into bytes and read
	 * back with the platform default charset.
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
	 * A single ShareList is reused, so every END_TAG the loop sees adds that same object again.
	 * nextText leaves the parser on the field's own closing tag, and the loop's next() steps past
	 * it. For a dns root holding only weibo_type "a,b", only the root's closing tag reaches the
	 * END_TAG case, so the vector holds one entry.
	 */
	private Vector myParse(KXmlParser myKXmlParser)
			throws XmlPullParserException, IOException {
		Vector<ShareList> result = new Vector<ShareList>();
		ShareList mShareList = new ShareList();
		String start_tag = "";
		for (int event = myKXmlParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = myKXmlParser
				.next()) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				// Jumps from the document start to the root element's start tag; the loop's next()
				// then moves to its first child.
				myKXmlParser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				start_tag = myKXmlParser.getName();
				if (TYPE.equals(start_tag)) {
					mShareList.setWeibo_type(myKXmlParser.nextText());
				} else if (DOWNLOAD.equals(start_tag)) {
					mShareList.setSoft_download_url(myKXmlParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				result.add(mShareList);
				break;
			}
		}
		// Logs the weibo_type of the first entry, which is the same object as every other entry.
		Log.v("weibo", String.valueOf(result.get(0).getWeibo_type()));
		return result;
	}


}
