/*
 * Builds a comment submission request and reads back its result. getXML combines the mode, id and
 * comment text from the constructor with mobile number, info address and company id from
 * Constants. Parse collects the text of each comment_result element into a Vector, and returns
 * null on any parse failure.
 */
package com.zalrorix.newdnstwitter_package341.parse;

import android.text.TextUtils;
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

public class CommentResultParse implements PoolParse {
	private final String TAG = "CommentResultParse";

	private void sysout(Object o) {
		Log.e(TAG, TAG + "-" + o.toString());
	}

	private String Id = "";
	private String commentDetail = "";
	private String Mode = "";

	public CommentResultParse(String mode, String id, String detail) {
		this.Id = id;
		this.commentDetail = detail;
		this.Mode = mode;
	}

	private final String ID = "id";
	private final String COMMENT_RESULT = "comment_result";
	
	/**
	 * Both XML and IO failures are caught here and yield null, which NetTask then reports to its
	 * callback as null.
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
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Any exception inside the loop also yields null. For
	 * <dns><comment_result>1</comment_result></dns> the result is ["1"]. A reply with no
	 * comment_result gives an empty Vector, which NetTask reports as null.
	 */
	private Vector myParse(KXmlParser parser) throws IOException,
			XmlPullParserException {
		Vector vectorInfoCommentResult =null;
		try {
			String tagName = null;
			vectorInfoCommentResult = new Vector(3);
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

				case XmlPullParser.TEXT: // 得到文本
					String text = parser.getText();
					if (COMMENT_RESULT.equals(tagName)) {
						vectorInfoCommentResult.add(text);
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
		} catch (Exception e) {
			e.printStackTrace();
			vectorInfoCommentResult = null;
			return null ;
		}
		return vectorInfoCommentResult;
	}

	@Override
	public void setXML(ArrayList<String> infos) {

	}

	/**
	 * Only the detail text goes through htmlEncode; mode and id are inserted as given. A null
	 * detail is written as the text null.
	 */
	@Override
	public String getXML() {
		String str = "";
		str = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
		str += "<dns version=\"\">";
		str += "<mode>" + this.Mode + "</mode>";
		str += "<mobile_num>" + Constants.mobileNumber + "</mobile_num>";
		str += "<info_address>" + Constants.infoAddress + "</info_address>";
		str += "<id>" + this.Id + "</id>";

		// 评论内容需转义，避免破坏XML结构
		str += "<detail>"
				+ (this.commentDetail == null ? null : TextUtils
						.htmlEncode(this.commentDetail)) + "</detail>";

		str += "<from>Android</from>";
		str += "<company_id>" + Constants.companyId + "</company_id>";
		str += "</dns>";

		return str;
	}

}
