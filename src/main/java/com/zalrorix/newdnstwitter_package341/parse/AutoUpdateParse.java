/*
 * Builds the update-check request from the version code, app id and pack type given to the
 * constructor, and parses the server reply. NetTask posts getXML as the body and calls Parse on
 * the response. Parse returns the texts of update, describe and url elements in document order, or
 * null if the XML cannot be read.
 */
package com.zalrorix.newdnstwitter_package341.parse;

import android.util.Log;

import com.zalrorix.newdnstwitter_package341.constant.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AutoUpdateParse implements PoolParse {
	
	private final String TAG="AutoUpdateParse";
	
	private String appId = "";
	private String version = "";
	
	private String mPackType=null;
	
	
	public AutoUpdateParse(String currentVersionCode,String appId,String mPackType){
		this.version=currentVersionCode;
		this.appId=appId;
		this.mPackType=mPackType;
	}
	
	
	private final String UPDATE = "update";
	private final String DESCRIBE = "describe";
	private final String URL = "url";

	private void sysout(Object o) {
		Log.e(TAG, TAG + "-" + o.toString());
	}

	/**
	 * Only setInput failures are caught here; myParse handles its own exceptions and returns null
	 * for them.
	 */
	@Override
	public Vector Parse(String str) {
		Vector result = null;
		try {
			ByteArrayInputStream inputStream = new ByteArrayInputStream(str
					.getBytes());
			KXmlParser parser = new KXmlParser();
			parser.setInput(new InputStreamReader(inputStream));
			result = myParse(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null ;
		}

		return result;

	}

	/**
	 * tagName holds the most recently opened element and is cleared at every end tag, so text
	 * counts only when it sits directly inside update, describe or url. For example,
	 * <r><update>2</update><describe>x</describe><url>u</url></r> gives ["2","x","u"]. If describe
	 * is missing, url moves to index 1.
	 */
	private Vector myParse(KXmlParser parser) {
		Vector vectorInfo = new Vector(3);
		String tagName = null;
		try {
			parser.nextTag();
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					parser.nextTag();
					
					break;
				case XmlPullParser.START_TAG: // 元素开始(如果有属性，则属性一起)
					tagName = parser.getName();
					break;
					
				case XmlPullParser.TEXT:

					String text = parser.getText();
					// 依次为版本号、描述、地址
					if (UPDATE.equals(tagName)) {
						vectorInfo.add(text);
					}else if (DESCRIBE.equals(tagName)) {
						vectorInfo.add(text);
					}else if (URL.equals(tagName)) {
						vectorInfo.add(text);
					}
					break;
				case XmlPullParser.END_TAG: // 元素结束
									
					tagName = "";
					break;
				default:
					break;
				}
				eventType = parser.next();

			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null ;
		} catch (IOException e) {
			e.printStackTrace();
			return null ;	
		}
		return vectorInfo;
	}

	/**
	 * Does nothing; the request content comes only from the constructor values.
	 */
	@Override
	public void setXML(ArrayList<String> infos) {
		
	}

	/**
	 * Values are inserted without escaping. A null mPackType is written as the text null by string
	 * concatenation.
	 */
	@Override
	public String getXML() {
		String str = "";
		str = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
		str += "<dns version=\"\">";
		str += "<mode>9.1</mode>";
		str += "<phone_model>android_1.5_320-480</phone_model>";
		str += "<app_id>" + appId + "</app_id>";
		str += "<version>" + version + "</version>";
		str += "<sort>common</sort>";
		str += "<packType>" + mPackType + "</packType>";
		str += "<company_id>" + Constants.companyId + "</company_id>";
		str += "</dns>";
		return str;
	}

}
