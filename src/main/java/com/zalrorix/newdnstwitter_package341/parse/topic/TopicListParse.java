/*
 * Requests a page of the topic list with mode 4.1, sending the page number and count given to the
 * constructor, and parses the reply into a Vector of TopicList. myParse tracks the last opened tag
 * to route TEXT events. page_flag and page_num go to the TopicList opened at the reply's mode
 * element, while id, name and comment go to the TopicListItem opened at each topic element. Items
 * join a shared vector when a topic closes, and the list gets that vector and is added when
 * topic_list closes.
 */
package com.zalrorix.newdnstwitter_package341.parse.topic;

import android.util.Log;

import com.zalrorix.newdnstwitter_package341.channel.topic.TopicList;
import com.zalrorix.newdnstwitter_package341.channel.topic.TopicListItem;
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
 * @Description 微话题列表
 */
public class TopicListParse implements PoolParse {
	private final String TAG = "TopicListParse";

	private final String ID = "id";
	private final String NAME = "name";
	private final String COMMENT = "comment";
	private final String PAGE_FLAG = "page_flag";
	private final String PAGE_NUM = "page_num";

	private final String TOPIC_LIST = "topic_list";
	private final String TOPIC = "topic";
	private final String MODE = "mode";
	private String pageNum = "";
	private String preInfoNum = "";

	public TopicListParse(String pageNum, String preInfoNum) {
		this.pageNum = pageNum;
		this.preInfoNum = preInfoNum;
	}

	private void sysout(Object s) {
		Log.e(TAG, "" + TAG + "-" + s.toString());
	}

	/**
	 * 生成xml文档
	 */
	public String getXML() {
		// pageNum and preInfoNum fill page_num and count inside list_info; the mobile number, info
		// address and company id come from Constants.
		String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\">"
				+ "<mode>4.1</mode>"
				+ "<mobile_num>"
				+ Constants.mobileNumber
				+ "</mobile_num>"
				+ "<company_id>"
				+ Constants.companyId
				+ "</company_id>"
				+ "<info_address>"
				+ Constants.infoAddress
				+ "</info_address>"
				+ "<list_info><page_num>"
				+ pageNum
				+ "</page_num>"
				+ "<count>"
				+ preInfoNum
				+ "</count></list_info>"
				+ "<company_id>"
				+ Constants.companyId + "</company_id></dns>";

		return xml;
	}

	public void setXML(ArrayList<String> infos) {
	}

	/**
	 * @param str
	 *            服务器返回的话题列表xml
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
	 * Any exception, such as a page field before the mode element or a topic field before a topic
	 * start tag, is caught and makes the result null.
	 */
	private Vector myParse(KXmlParser myKXmlParser) throws IOException,
			XmlPullParserException {

		Vector<TopicList> topicLists = null;
		try {
			TopicListItem mTopicListItem = null;
			String startTAG = null;
			TopicList topicList = null;

			// Every TopicList added in this parse references this one vector, which holds all
			// items collected in the parse.
			Vector<TopicListItem> vectorItem = new Vector<TopicListItem>(3);
			topicLists = new Vector<TopicList>(3);
			myKXmlParser.nextTag();
			for (int event = myKXmlParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = myKXmlParser
					.next()) {
				if (event == XmlPullParser.START_DOCUMENT) {
					myKXmlParser.nextTag();

				} else if (event == XmlPullParser.START_TAG) {
					startTAG = myKXmlParser.getName();
					// The mode element's own text is not stored; its start tag only begins a new
					// TopicList.
					if (MODE.equals(startTAG)) {
						topicList = new TopicList();
					} else if (TOPIC.equals(startTAG)) {
						mTopicListItem = new TopicListItem();
					}

				} else if (event == XmlPullParser.TEXT) {
					String text = myKXmlParser.getText();
					if (PAGE_FLAG.equals(startTAG)) {
						topicList.setPage_Flag(text);
					} else if (PAGE_NUM.equals(startTAG)) {
						topicList.setPage_Num(text);
					} else if (ID.equals(startTAG)) {
						mTopicListItem.setId(text);
					} else if (NAME.equals(startTAG)) {
						mTopicListItem.setName(text);
					} else if (COMMENT.equals(startTAG)) {
						mTopicListItem.setComment(text);
					}

				} else if (event == XmlPullParser.END_TAG) {
					if (TOPIC_LIST.equals(myKXmlParser.getName())) {
						topicList.setVectorTopicList(vectorItem);
						// Example: mode 4.1, page_flag 1, then a topic_list holding one topic with
						// id 5 and name x adds one TopicList with page flag 1 and a single item
						// with id 5.
						topicLists.add(topicList);

					} else if (TOPIC.equals(myKXmlParser.getName())) {
						// The null check and reset make a stray closing topic tag add nothing and
						// keep a finished item from being added twice.
						if (mTopicListItem != null) {
							vectorItem.add(mTopicListItem);
							mTopicListItem = null;
						}
					}
					// Reset so whitespace after a closing tag is not written into the last field.
					startTAG = "";

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return topicLists;
	}

}
