/*
 * Builds the mode 7.2 request for one broadcast's details and its content and reply pages, and
 * parses the reply into a Vector of LiveInfo objects, each carrying its own fields plus Content
 * and Reply lists. myParse keeps the name of the last start tag and routes each text event to the
 * current LiveInfo, Reply or Content. The shared fields date, name and detail go to the open Reply
 * first and otherwise to the open Content, so the object that receives them depends on which start
 * tags have been seen and not yet closed. A LiveInfo enters the result only when a reply_list end
 * tag arrives.
 */
package com.zalrorix.newdnstwitter_package341.parse.live;

import android.util.Log;

import com.zalrorix.newdnstwitter_package341.channel.live.Content;
import com.zalrorix.newdnstwitter_package341.channel.live.LiveInfo;
import com.zalrorix.newdnstwitter_package341.channel.live.Reply;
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

public class LiveInfoParse implements PoolParse{
	private final String TAG = "NotickInfoParse";
	private final String MODE="mode";
	private final String BROADCAST_INFO="broadcast_info";
	private final String ID = "id";
	private final String TITLE = "title";
	private final String STATE ="state";
	private final String PIC_PATH ="pic_path";
	private final String CONTENT_LIST ="content_list";
	private final String CONTENT ="content";
	private final String DATE ="date";
	private final String NAME="name";
	private final String DETAIL="detail";
	private final String REPLY_LIST ="reply_list";
	private final String REPLY = "reply";
	private final String PAGE_FLAG_CONTENT ="page_flag_content";
	private final String PAGE_NUM_CONTENT ="page_num_content";
	private final String PAGE_FLAG_Reply ="page_flag_reply";
	private final String PAGE_NUM_Reply ="page_num_reply";
	
	
	/**
	 * Id and Pixels are sent as the id and pixels elements in getXML.
	 */
	private    String Id = "";
	private    String Pixels = "";
	
	/**
	 * Page numbers and counts for the content and reply pages, written into list_info_content and
	 * list_info_reply.
	 */
	private	   String page_Num_Content = "";
	private 	String page_Num_Reply = "";
	private		String count_Content = "";
    private		String count_Reply = "";

	
    public LiveInfoParse(String id, String pixels, String page_Num_Content,String page_Num_Reply,String count_Content,String count_Reply){
    	Id = id;
    	Pixels = pixels;
    	this.page_Num_Content = page_Num_Content;
    	this.page_Num_Reply = page_Num_Reply;
    	this.count_Content = count_Content;
    	this.count_Reply = count_Reply;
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
			String strtag = null;
			LiveInfo liveInfo =null;

			// For the whole parse, one contents vector and one replies vector collect every
			// Content and Reply; they are attached to the LiveInfo at the content_list and
			// reply_list end tags.
			Vector<Reply> replies = new Vector(3);
			Vector<Content> contents = new Vector(3);
			Vector<LiveInfo> liveInfos = new Vector(3);
			Content content = null;
			Reply reply = null;
			// Moves past START_DOCUMENT and any leading whitespace, so the loop begins on the root
			// start tag.
			parser.nextTag();
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
					.next()) {

				if (event == XmlPullParser.START_DOCUMENT) {
					parser.nextTag();
				} else if (event == XmlPullParser.TEXT) {

					String strtext = parser.getText();

					// Text under id, title, state, pic_path and the four page tags is written to
					// the LiveInfo opened by the last mode start tag.
					if (ID.equals(strtag)) {
						liveInfo.setId(strtext);
					} else if (TITLE.equals(strtag)) {
						liveInfo.setTitle(strtext);
					} else if (STATE.equals(strtag)) {
						liveInfo.setState(strtext);
					}else if (PIC_PATH.equals(strtag)) {
						liveInfo.setPic_Path(strtext);
					}else if (PAGE_NUM_CONTENT.equals(strtag)) {
						liveInfo.setPage_Num_Content(strtext);
					}else if (PAGE_NUM_Reply.equals(strtag)) {
						liveInfo.setPage_Num_Reply(strtext);
					}else if (PAGE_FLAG_CONTENT.equals(strtag)) {
						liveInfo.setPage_Flag_Content(strtext);
					}else if (PAGE_FLAG_Reply.equals(strtag)) {
						liveInfo.setPage_Flag_Reply(strtext);
					}else if(DATE.equals(strtag)){	
						// Example: between <content> and </content>, with no reply open, date text
						// goes to content; once <reply> starts, date text goes to reply until
						// </reply> sets reply back to null.
						if(reply!=null)
							reply.setDate(strtext);
						else if(content!=null)
							content.setDate(strtext);
					}
					else if(NAME.equals(strtag)) {
						if(reply!=null)
							reply.setName(strtext);
						else if(content!=null)
							content.setName(strtext);
					}
					else if(DETAIL.equals(strtag)){
						if(reply!=null)
							reply.setDetail(strtext);
						else if(content!=null)
							content.setDetail(strtext);
					}

				} else if (event == XmlPullParser.START_TAG) {

					strtag = parser.getName();	

					// Only mode, content and reply start tags create objects; every other start
					// tag just sets strtag.
					if (MODE.equals(strtag)) {
						liveInfo = new LiveInfo();
					}else if(CONTENT.equals(strtag)){
						content = new Content();
					}else if(REPLY.equals(strtag)){
						reply = new Reply();
					}
					
				} else if (event == XmlPullParser.END_TAG) {
					
					// content_list only attaches the contents; the LiveInfo is not added to the
					// result here.
					if(CONTENT_LIST.equals(parser.getName())){
						liveInfo.setVectorContent(contents);
						}
					else if(REPLY_LIST.equals(parser.getName())){
						// This is the only place a LiveInfo joins the result, so a reply without a
						// reply_list element produces an empty Vector.
						liveInfo.setVectorReply(replies);
						liveInfos.add(liveInfo);
						}
					else if(CONTENT.equals(parser.getName())){
						// The null check stops a content end tag that has no matching start tag
						// from adding null.
						if(content!=null){
							contents.add(content);
							content = null;
						}
					}else if(REPLY.equals(parser.getName())){
						if(reply!=null){
							replies.add(reply);
							reply = null;
						}
					}
					
					// Clearing strtag keeps whitespace between a closing tag and the next opening
					// tag from reaching any setter.
					strtag = "";
				}
			}

		// Any exception thrown in the loop is caught below, and the method then returns null
		// instead of partial results.
		return liveInfos;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}


	@Override
	public String getXML() {
     // Each list block sends its own page_num and count; all values are inserted into the XML as
     // given.
     String strxml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
		"<dns version=\"\">" +
		"<mode>7.2</mode>" +
		"<mobile_num>" + Constants.mobileNumber + "</mobile_num>" +
		"<info_address>" + Constants.infoAddress + "</info_address>" +
		"<id>" + Id + "</id>" +
		"<pixels>" + Pixels + "</pixels>"+
		"<list_info_content><page_num>"+page_Num_Content+"</page_num><count>"+count_Content+"</count></list_info_content>"+
		"<list_info_reply><page_num>"+page_Num_Reply+"</page_num><count>"+count_Reply+"</count></list_info_reply>"+
		"<company_id>" + Constants.companyId + "</company_id>" +
		"</dns>";
		return strxml;
	}

	@Override
	public void setXML(ArrayList<String> infos) {
		
	}

	

}
