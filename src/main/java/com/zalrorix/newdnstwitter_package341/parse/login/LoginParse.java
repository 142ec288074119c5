/*
 * Builds the login request XML and turns the server's reply into a Vector holding one String array
 * of the login result and count. The caller sends the output of getXML and passes the reply text
 * to Parse. Parse wraps the text in a KXmlParser and delegates to myParse, and both return null
 * when parsing fails.
 */
package com.zalrorix.newdnstwitter_package341.parse.login;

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
import org.xmlpull.v1.XmlPullParserException;

public class LoginParse implements PoolParse {
	private final String TAG = "LoginParse";
	private String account = "";
	private String password = "";
	public LoginParse(String account,String password) {
		this.account = account;
		this.password = password;
	}

	private void sysout(Object o) {
		Log.e(TAG, TAG + "-" + o.toString());
	}

	@Override
	public Vector Parse(String in) {
		ByteArrayInputStream bais = null;
		KXmlParser kxmlParser = null;
		Vector result = null;
		try {
			// The text is encoded to bytes and read back with the platform default charset. A null
			// input throws NullPointerException, which neither catch handles.
			bais = new ByteArrayInputStream(in.getBytes());
			kxmlParser = new KXmlParser();
			kxmlParser.setInput(new InputStreamReader(bais));
			
			result = myParse(kxmlParser);

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	private final String LOGIN_RESULT = "login_result";
	private final String COUNT = "count";
	private final String DNS = "dns";
	
	private Vector myParse(KXmlParser kxmlParser) throws IOException,
			XmlPullParserException {

		int event;
		String name = null;
		Vector result;
		try {
			result=new Vector<String[]>(3);
			String text="";
			
			// Slot 0 is filled from login_result text and slot 1 from count text, and the array is
			// added once the dns element closes. For
			// <dns><login_result>0</login_result><count>5</count></dns> the result holds one array
			// {"0","5"}; with no closing dns tag it stays empty.
			String[] userInfo={"",""};

			kxmlParser.nextTag();
			event = kxmlParser.getEventType();
			while (event != kxmlParser.END_DOCUMENT) {
				switch (event) {
				case KXmlParser.START_DOCUMENT:
					kxmlParser.nextTag();
					break;

				case KXmlParser.START_TAG:
					name = kxmlParser.getName();
					
					break;

				case KXmlParser.TEXT:
					text = kxmlParser.getText();
					if(LOGIN_RESULT.equals(name)) {
						userInfo[0]=text;
					} else if(COUNT.equals(name)) {
						userInfo[1]=text;
					} else if(COUNT.equals(name)) {
						result.add(text);
					}
					break;

				case KXmlParser.END_TAG:
					if (DNS.equals(kxmlParser.getName())) {
						result.add(userInfo);
						name = "";
						break;
					}
					// Clearing the name makes whitespace text between elements fall through every
					// TEXT branch instead of overwriting a slot.
					name = "";
					break;

				}

				event = kxmlParser.next();
			}

		} catch (Exception e) {
			// Any exception while walking the events discards the partial vector.
			e.printStackTrace();
			// 返回null
			result = null;
		}

		return result;
	}

	/**
	 * Empty: the request is built only from constructor fields, so the list has no effect.
	 */
	@Override
	public void setXML(ArrayList<String> infos) {
	}

	@Override
	public String getXML() {
		// The account fills both mobile_num and account and, like the password, is escaped with
		// htmlEncode. info_address and company_id come from Constants without escaping.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<dns version=\"\">" + "<mode>1.2</mode>" + "<mobile_num>"
				+ TextUtils.htmlEncode(account) + "</mobile_num>" +"<info_address>"+Constants.infoAddress+"</info_address>"+ "<user_info>"
				+ "<account>" + TextUtils.htmlEncode(account) + "</account>" + "<password>"
				+ TextUtils.htmlEncode(password)+ "</password>"
				+ "</user_info>" + "<company_id>" + Constants.companyId
				+ "</company_id>" + "</dns>";
	}

    

}
