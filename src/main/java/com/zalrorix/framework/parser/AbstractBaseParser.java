package com.zalrorix.framework.parser;

import com.zalrorix.framework.entity.BaseEntity;

import java.io.IOException;
import java.io.StringReader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A request for framework NetTask: the XML it posts, and the parse of the reply into an entity.
 */
public abstract class AbstractBaseParser {

	/**
	 * Runs myParser on the reply, from START_DOCUMENT.
	 * 
	 * @return the entity, or null when the reply is missing or not the expected XML
	 */
	public BaseEntity parser(String xml) {
		// A null reply, as from a failed request, gives null without parsing.
		if (xml == null) {
			return null;
		}
		try {
			KXmlParser kxmlParser = new KXmlParser();
			kxmlParser.setInput(new StringReader(xml));
			return myParser(kxmlParser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			// a well-formed reply of another shape, such as a tag outside the root
			e.printStackTrace();
		}
		// Every caught failure ends here, so callers get null for a missing reply and for a
		// malformed one alike.
		return null;
	}

	/** 解析返回的XML */
	public abstract BaseEntity myParser(XmlPullParser pullParser)
			throws XmlPullParserException, IOException;

	/** 发送的XML */
	public abstract String getSendXML();

	/** 测试用的返回XML */
	public abstract String getBackTestXML();
}
