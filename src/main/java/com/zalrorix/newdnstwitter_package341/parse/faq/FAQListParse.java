/*
 * Builds the mode 11.1 FAQ list request from a page number and count, and turns the XML reply into
 * a Vector of FAQList objects. Parse wraps the reply string in a KXmlParser and hands it to
 * myParse, which walks the pull events and keeps the name of the most recent start tag in strtag.
 * Text events are routed by that name either to the current FAQList (page_flag, page_num) or to
 * the current FAQListItem (id, name, date, ask, answer), and end tags file finished items and
 * lists. Only getXML reads the constructor arguments; Parse depends on the reply string alone.
 */
package com.zalrorix.newdnstwitter_package341.parse.faq;

import android.util.Log;

import com.zalrorix.newdnstwitter_package341.channel.faq.FAQList;
import com.zalrorix.newdnstwitter_package341.channel.faq.FAQListItem;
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

public class FAQListParse implements PoolParse{
	private final String TAG = "FAQListParse";
	/**
	 * Element names compared with parser.getName(); equals is called on these constants, so a null
	 * strtag simply matches nothing.
	 */
	private final String ID = "id";
	private final String NAME = "name";
	private final String DATE ="date";
	private final String ASK = "ask";
	private final String ANSWER ="answer";
	private final String PAGE_FLAG = "page_flag";
	private final String PAGE_NUM ="page_num";
	private final String FAQ_LIST ="faq_list";
	private final String FAQ = "faq";
	private final String MODE = "mode";

	
	
  
	/**
	 * Sent as page_num and count inside list_info by getXML, concatenated as given.
	 */
	private    String pageNum = "";
    private    String preInfoNum =  "";
    public FAQListParse(String pagenum, String preinfonum){
    	pageNum = pagenum;
    	preInfoNum = preinfonum;
    }

private void sysout(Object msg) {
	Log.e(TAG, TAG + "-" + msg.toString());
}
	
	@Override
	public Vector Parse(String strxml) {
		Vector result = null;
		ByteArrayInputStream bais = null;
		KXmlParser parser = null;
		try {
			// The bytes are made here and decoded by InputStreamReader, both with the platform
			// default charset.
			bais = new ByteArrayInputStream(strxml.getBytes());
			parser = new KXmlParser();
			parser.setInput(new InputStreamReader(bais));
			result = myParse(parser);

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Stays null when setInput or myParse throws an XmlPullParserException or IOException;
		// myParse also returns null itself for any exception it catches.
		return result;	
	}

	private Vector myParse(KXmlParser parser) throws IOException,
			XmlPullParserException {
		try {
			Vector<FAQListItem> vFaqListItem = null;
			FAQList faqlist= null;
			FAQListItem faqlistitem = null;
			// Each FAQList closed by faq_list receives the faqs seen since the one before.
			vFaqListItem = new Vector(3);
			Vector<FAQList> faqLists = new Vector(3);
			String strtag = null;
			// Moves past START_DOCUMENT and any leading whitespace, so the loop begins on the root
			// start tag.
			parser.nextTag();
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
					.next()) {

				if (event == XmlPullParser.START_DOCUMENT) {
					parser.nextTag();
				} else if (event == XmlPullParser.TEXT) {

					// An element with no text, such as <name/>, produces no TEXT event, so its
					// setter is never called and that field keeps its default.
					String strtext = parser.getText();

					// strtag is cleared at every end tag, so whitespace between elements falls
					// through every branch here.
					if (PAGE_FLAG.equals(strtag)) {
						faqlist.setPage_Flag(strtext);
					} else if (PAGE_NUM.equals(strtag)) {
						
						faqlist.setPage_Num(strtext);
					} else if (ID.equals(strtag)) {
						faqlistitem.setId(strtext);
					} else if (NAME.equals(strtag)) {
						faqlistitem.setName(strtext);
					}else if (DATE.equals(strtag)) {
						faqlistitem.setDate(strtext);
					}else if (ASK.equals(strtag)) {
						faqlistitem.setAsk(strtext);
					}else if (ANSWER.equals(strtag)) {
						faqlistitem.setAnswer(strtext);
					}
				} else if (event == XmlPullParser.START_TAG) {

					strtag = parser.getName();	

					// A mode start tag opens a new FAQList, and page_flag and page_num text is
					// written to the list opened by the latest mode tag.
					if (MODE.equals(strtag)) {
						faqlist = new FAQList();
					}else if(FAQ.equals(strtag)){
						faqlistitem = new FAQListItem();
					}
					
					
				} else if (event == XmlPullParser.END_TAG) {
					 strtag = parser.getName();
						// Example: a mode element followed by a faq_list holding two faq elements
						// yields one FAQList with two items, and the result Vector then has size
						// one.
						if (FAQ_LIST.equals(strtag)) {
							faqlist.setVectorFaqListItem(vFaqListItem);
							vFaqListItem = new Vector(3);
							faqLists.add(faqlist);
							faqlist = null;
						}else if(FAQ.equals(strtag)){
							vFaqListItem.add(faqlistitem);
							faqlistitem = null;
					}
					strtag = "";
				}
			}
			// If no faq_list end tag was seen, the Vector is empty rather than null.
			return faqLists;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public String getXML() {
     // Builds the request from Constants and the constructor values, each concatenated into the
     // XML as given.
     String strxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
		"<dns version=\"\">" +
		"<mode>11.1</mode>" +
		"<mobile_num>" + Constants.mobileNumber + "</mobile_num>" +
		"<company_id>" + Constants.companyId + "</company_id>" +
		"<info_address>" + Constants.infoAddress + "</info_address>" +
		"<list_info><page_num>"+pageNum+"</page_num><count>"+preInfoNum+"</count></list_info>"+
		"<company_id>" + Constants.companyId + "</company_id>" +
		"</dns>";
		return strxml;
	}

	@Override
	public void setXML(ArrayList<String> infos) {
		
	}

		

	}
