/*
 * Requests one topic's page with mode 4.2, sending the topic id, page number and count passed to
 * the constructor, and parses the reply into a Vector of TopicInfo. myParse walks TEXT events and
 * uses the last opened tag name to decide which field each text belongs to. It builds a TopicInfo
 * from the topic_info fields and a Comment from each comment element. The topic is added to the
 * result only when comment_list closes, and it then carries the comments collected so far.
 */
package com.zalrorix.newdnstwitter_package341.parse.topic;

import android.util.Log;

import com.zalrorix.newdnstwitter_package341.channel.comment.Comment;
import com.zalrorix.newdnstwitter_package341.channel.topic.TopicInfo;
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

/**
 * 
 * @Description 微话题内页评论列表
 */
public class TopicInfoParse implements PoolParse {
	private final String TAG = "TopicInfoParse";
	private String Id = "";

	private final String ID = "id";
	private final String TITLE = "title";
	private final String DATE = "date";
	private final String PAGE_FLAG = "page_flag";

	private final String TOPIC_INFO = "topic_info";
	private final String COMMENT_LIST = "comment_list";
	private final String COMMENT = "comment";
	private final String NAME = "name";
	private final String DETAIL = "detail";
	private final String PAGE_NUM = "page_num";
	private String pageNumComment = "";
	private String preCommentNum = "";

	public TopicInfoParse(String id, String pageNumComment, String preCommentNum) {
		this.Id = id;
		this.pageNumComment = pageNumComment;
		this.preCommentNum = preCommentNum;
	}

	private void sysout(Object s) {
		Log.e(TAG, "" + TAG + "-" + s.toString());
	}

	/**
	 * 生成xml文档
	 */
	public String getXML() {
		// The constructor's pageNumComment and preCommentNum fill page_num and count inside
		// list_info, and the mobile number and info address come from Constants.
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\">"
				+ "<mode>4.2</mode>"
				+ "<mobile_num>"
				+ Constants.mobileNumber
				+ "</mobile_num>"
				+ "<info_address>"
				+ Constants.infoAddress
				+ "</info_address>"
				+ "<id>"
				+ this.Id
				+ "</id>"
				+ "<list_info><page_num>"
				+ pageNumComment
				+ "</page_num>"
				+ "<count>"
				+ preCommentNum
				+ "</count></list_info>"
				+ "<company_id>"
				+ Constants.companyId + "</company_id></dns>";

		return xml;
	}

	public void setXML(ArrayList<String> infos) {
	}

	/**
	 * @param str
	 *            服务器返回的话题内页xml
	 */

	public Vector Parse(String str) {
		Vector result = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(str.getBytes());
			KXmlParser kxmlParser = new KXmlParser();
			kxmlParser.setInput(new InputStreamReader(bais));
			result = myParse(kxmlParser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Any exception, such as a field arriving before its topic_info or comment start tag, is
	 * caught here and makes the whole result null.
	 */
	private Vector myParse(KXmlParser myKXmlParser) throws IOException,
			XmlPullParserException {

		Vector<TopicInfo> topicInfos = null;
		try {
			Comment mComment = null;
			String startTAG = null;
			TopicInfo topicInfo = null;
			// One comment vector serves the whole parse, so each TopicInfo added when comment_list
			// closes gets this same vector.
			Vector<Comment> vectorComment = new Vector<Comment>(3);
			topicInfos = new Vector<TopicInfo>(3);
			// Moves from the document start to the root element before the loop begins.
			myKXmlParser.nextTag();
			for (int event = myKXmlParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = myKXmlParser
					.next()) {
				if (event == XmlPullParser.START_DOCUMENT) {
					myKXmlParser.nextTag();
				} else if (event == XmlPullParser.START_TAG) {
					startTAG = myKXmlParser.getName();
					if (TOPIC_INFO.equals(startTAG)) {
						topicInfo = new TopicInfo();
					} else if (COMMENT.equals(startTAG)) {
						mComment = new Comment();
					}

				} else if (event == XmlPullParser.TEXT) {
					String text = myKXmlParser.getText();
					if (ID.equals(startTAG)) {
						topicInfo.setId(text);
					} else if (TITLE.equals(startTAG)) {
						topicInfo.setTitle(text);
					} else if (DATE.equals(startTAG)) {
						// A date inside an open comment belongs to that comment. mComment is
						// cleared when a comment closes, so a date outside any comment goes to the
						// topic.
						if (mComment != null) {
							mComment.setDate(text);
						} else {
							if (topicInfo != null) {
								topicInfo.setDate(text);
							}
						}
					} else if (PAGE_NUM.equals(startTAG)) {
						topicInfo.setPage_num(text);
					} else if (PAGE_FLAG.equals(startTAG)) {
						topicInfo.setPage_Flag(text);
					} else if (NAME.equals(startTAG)) {
						mComment.setName(text);
					} else if (DETAIL.equals(startTAG)) {
						mComment.setDetail(text);
					}

				} else if (event == XmlPullParser.END_TAG) {
					// Example: topic_info with id 7 and date d1, then a comment_list holding one
					// comment with name a and date d2, adds one TopicInfo with id 7, date d1 and
					// one comment dated d2.
					if (COMMENT_LIST.equals(myKXmlParser.getName())) {
						topicInfo.setVectorComment(vectorComment);
						topicInfos.add(topicInfo);
					} else if (COMMENT.equals(myKXmlParser.getName())) {
						if (mComment != null) {
							vectorComment.add(mComment);
							mComment = null;
						}
					}
					// Clearing the tag name keeps whitespace text after a closing tag from
					// overwriting the last field.
					startTAG = "";

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return topicInfos;
	}

}
