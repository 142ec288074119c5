/*
 * Builds the login request XML from the password, info id and app id, and parses the reply into a
 * LoginResult. getBackTestXML returns a fixed reply in the same shape that myParser reads.
 */
package com.zalrorix.newdnstwitter_package341.login;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.parser.AbstractBaseParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginParser extends AbstractBaseParser {

	private String password = "";
	private String infoid = "";
	private String appId = "";
	/** xml根节点 */
	private final String DNS = "dns";

	/** 电话名称 */
	private final String TEL = "tel";

	/** 结果 */
	private final String RESULT = "result";

	/** 消息 */
	private final String MSG = "msg";

	public LoginParser(String password, String infoid, String appid) {
		super();
		this.password = password;
		this.infoid = infoid;
		this.appId = appid;
	}

	@Override
	public BaseEntity myParser(XmlPullParser pullParser)
			throws XmlPullParserException, IOException {
		String currentStartTag = "";
		LoginResult lr = null;
		for (int event_type = pullParser.getEventType(); event_type != XmlPullParser.END_DOCUMENT; event_type = pullParser
				.next()) {
			switch (event_type) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				currentStartTag = pullParser.getName();
				// A LoginResult exists only once a dns start tag is seen, so a reply without one
				// makes the method return null.
				if (DNS.equals(currentStartTag)) {
					lr = new LoginResult();
				}
				break;
			case XmlPullParser.END_TAG:
				pullParser.getName();
				break;
			case XmlPullParser.TEXT:
				String nodeValue = pullParser.getText();
				if (TEL.equals(currentStartTag)) {
					lr.setTel(nodeValue);
				} else if (RESULT.equals(currentStartTag)) {
					lr.setResult(nodeValue);
				} else if (MSG.equals(currentStartTag)) {
					lr.setMsg(nodeValue);
				}
				// Clearing the tag after its text stops later text events, such as whitespace
				// between a closing and an opening tag, from overwriting the field just set.
				currentStartTag = null;
				break;
			}
		}
		return lr;
	}

	/** 转义XML特殊字符 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// The ampersand is replaced first so the entities added by the later replacements are not
		// escaped again; for example a<b&c becomes a&lt;b&amp;c.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	@Override
	public String getSendXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		// Fixed protocol mode value sent with every login request.
		sb.append("<mode>2.1</mode>");
		sb.append("<password>");
		// A null field reaches append as null, and StringBuffer then appends the four characters
		// null.
		sb.append(escapeXml(password));
		sb.append("</password>");
		sb.append("<infoId>");
		sb.append(escapeXml(infoid));
		sb.append("</infoId>");
		sb.append("<app_id>");
		sb.append(escapeXml(appId));
		sb.append("</app_id>");
		sb.append("</dns>");
		return sb.toString();
	}

	@Override
	public String getBackTestXML() {
		StringBuffer sb = new StringBuffer();

		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<dns>");
		sb.append("<tel>13800000000</tel>");
		sb.append("<result>true</result>");
		sb.append("<msg>Login Success</msg>");
		sb.append("</dns>");
		return sb.toString();
	}
}
