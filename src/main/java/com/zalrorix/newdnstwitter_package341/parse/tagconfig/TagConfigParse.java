/*
 * Requests the section list with mode 37.1 and turns the reply into a Vector of TagConfigEntity,
 * one per section element. getXML needs only the company id. Parse feeds the reply to myParse,
 * which opens an entity at each section start tag, fills its id and name from the sectionId and
 * sectionName texts, and appends it when the section closes.
 */
package com.zalrorix.newdnstwitter_package341.parse.tagconfig;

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

public class TagConfigParse implements PoolParse {
	private void sysout(Object str) {
		Log.e(TAG, TAG+"--" + str.toString());
	}
	
	private final String SECTION = "section";
	private final String ID = "sectionId";
	private final String NAME = "sectionName";
	private static final String TAG = "ShareParser";
	private final String DNS = "dns";

	public TagConfigParse() {
		
	}

	public String getXML() {
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<" + DNS
				+ " version=\"\">" + "<mode>37.1</mode>"
				+ "<mobile_num></mobile_num>"
				+ "<info_address></info_address>"
				+ "<company_id>" + Constants.companyId
				+ "</company_id>" + "<from>android</from>"
				+ "</"+DNS+">";

		return xml;
	}
	
	public void setXML(ArrayList<String> list) {
		
	}
	
	/**
	 * Returns null if the reply cannot be parsed or read.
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

	private Vector myParse(KXmlParser myKXmlParser)
			throws XmlPullParserException, IOException {
		Vector<TagConfigEntity> tConfigs = new Vector<TagConfigEntity>();
		// Stays null until the first section start tag, so sectionId and sectionName are expected
		// only inside a section element.
		TagConfigEntity mTagConfig = null;
		String start_tag = "";
		String end_tag = "";
		for (int event = myKXmlParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = myKXmlParser
				.next()) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				myKXmlParser.nextTag();
				break;
			case XmlPullParser.START_TAG:
				start_tag = myKXmlParser.getName();
				if (SECTION.equals(start_tag)) {
					mTagConfig = new TagConfigEntity();
				} else if (ID.equals(start_tag)) {
					mTagConfig.setSectionId(myKXmlParser.nextText());
				} else if (NAME.equals(start_tag)) {
					mTagConfig.setSectionName(myKXmlParser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				end_tag = myKXmlParser.getName();
				// Only a closing section tag appends. A section holding sectionId "3" and
				// sectionName "News" yields one entity with id 3 and name News, and the root's
				// closing tag adds nothing.
				if (SECTION.equals(end_tag)) {
					tConfigs.add(mTagConfig);
				}
				break;
			}
		}
		return tConfigs;
	}


}
