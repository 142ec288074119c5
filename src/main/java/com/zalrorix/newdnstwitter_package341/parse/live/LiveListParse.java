/*
 * Builds the mode 7.1 broadcast list request from a page number and count, and parses the reply
 * into a Vector of LiveList objects holding LiveListItem entries. myParse tracks the last start
 * tag name and routes text either to the current LiveList (page_flag, page_num) or to the current
 * LiveListItem (id, title, state). Each broadcast end tag moves the open item into a single item
 * vector kept for the whole parse, which is attached to the LiveList when broadcast_list closes.
 */
package com.zalrorix.newdnstwitter_package341.parse.live;

import android.util.Log;

import com.zalrorix.newdnstwitter_package341.channel.live.LiveList;
import com.zalrorix.newdnstwitter_package341.channel.live.LiveListItem;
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

public class LiveListParse implements PoolParse{
	private final String TAG = "NotickParse";
	private final String PAGE_FLAG="page_flag";
	private final String PAGE_NUM ="page_num";
	private final String BROADCAST_LIST ="broadcast_list";
	private final String BROADCAST = "broadcast";
	private final String ID = "id";
	private final String TITLE = "title";
	private final String STATE = "state";
	private final String MODE = "mode";
	
	
  
	/**
	 * Sent as page_num and count inside list_info by getXML.
	 */
	private    String pageNum = "";
    private    String preInfoNum =  "";
    public LiveListParse(String pagenum, String preinfonum){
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
			bais = new ByteArrayInputStream(strxml.getBytes());
			parser = new KXmlParser();
			parser.setInput(new InputStreamReader(bais));
			result = myParse(parser);

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;	
	}

	private Vector myParse(KXmlParser parser) throws IOException,
			XmlPullParserException {
		try {
			Vector<LiveListItem> liveListItems = null;
			LiveList liveList= null;
			LiveListItem liveListItem = null;
			liveListItems = new Vector(3);
			Vector<LiveList> liveLists = new Vector(3);
			String strtag = null;
			// Moves past START_DOCUMENT and any leading whitespace, so the loop begins on the root
			// start tag.
			parser.nextTag();
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
					.next()) {

				if (event == XmlPullParser.START_DOCUMENT) {
					parser.nextTag();
				} else if (event == XmlPullParser.TEXT) {

					String strtext = parser.getText();

					// strtag is cleared at every end tag, so whitespace between elements matches
					// no branch, and an empty element leaves its field unset.
					if (PAGE_FLAG.equals(strtag)) {
						liveList.setPage_Flag(strtext);
					} else if (PAGE_NUM.equals(strtag)) {
						liveList.setPage_Num(strtext);
					} else if (ID.equals(strtag)) {
						liveListItem.setId(strtext);
					} else if (TITLE.equals(strtag)) {
						liveListItem.setTitle(strtext);
					}else if (STATE.equals(strtag)) {
						liveListItem.setState(strtext);
					}
				} else if (event == XmlPullParser.START_TAG) {

					strtag = parser.getName();	

					// A mode start tag opens the LiveList that later page_flag, page_num and
					// broadcast_list end tags write to.
					if (MODE.equals(strtag)) {
						liveList = new LiveList();
					}else if(BROADCAST.equals(strtag)){
						liveListItem = new LiveListItem();
					}
					
					
				} else if (event == XmlPullParser.END_TAG) {
					 // liveList is not reset after being added, so a second broadcast_list would
					 // add the same object again.
					 if(BROADCAST_LIST.equals(parser.getName())){
						 liveList.setVectorLiveListItem(liveListItems);
						 liveLists.add(liveList);
					}else if(BROADCAST.equals(parser.getName())){
						// Example: two broadcast elements, each with id, title and state, leave
						// two items in liveListItems before broadcast_list closes.
						if(liveListItem!=null){
							liveListItems.add(liveListItem);
							liveListItem = null;
						}
					}
					strtag = "";
				}
			}
			// The Vector is empty if no broadcast_list end tag was seen, and the method returns
			// null if an exception was caught.
			return liveLists;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public String getXML() {
     // Builds the request from Constants and the constructor values, each inserted as given.
     String strxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
		"<dns version=\"\">" +
		"<mode>7.1</mode>" +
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
