/*
 * Builds the request for a page of notice headlines and parses the reply into a NotickList. getXML
 * uses the page number and count passed to the constructor. Parse hands the reply to myParse,
 * which creates the list at the mode element, fills its page flag and number from text, collects
 * one NotickListItem per bulletin element from its attributes, and adds the list to the result
 * when bulletin_list closes. Errors during parsing return null, and simulateRemoteReturn supplies
 * a canned reply.
 */
package com.zalrorix.newdnstwitter_package341.parse.notick;

import android.util.Log;

import com.zalrorix.newdnstwitter_package341.channel.notick.NotickList;
import com.zalrorix.newdnstwitter_package341.channel.notick.NotickListItem;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.parse.LocationTest;
import com.zalrorix.newdnstwitter_package341.parse.PoolParse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NotickListParse implements PoolParse, LocationTest {
	private final String TAG = "NotickParse";
	
	
	 private final String ID = "id";
	 private final String NAME = "name";
	 
	
	
	 private final String PAGE_FLAG = "page_flag";
	 private final String PAGE_NUM = "page_num";
	 /**
	  * pageNum and preInfoNum are set only by the constructor and read only by getXML, where they
	  * become the page_num and count of the request.
	  */
	 private String pageNum = "";
	 private String preInfoNum = "";
	
	 
	
	 private final String BULLETIN_LIST = "bulletin_list";
	 private final String BULLETIN = "bulletin";
	
	 private final String MODE = "mode";
	
	
	 public NotickListParse(String pagenum, String preinfonum){
		 pageNum = pagenum;
		 preInfoNum = preinfonum;
	}
	
	private void sysout(Object o){
		Log.e(TAG, TAG+"-"+o.toString());
	}
	
	@Override
	public Vector Parse(String icontent) {
		Vector result = null;
		try {
			// Returns null when setting up the reader fails or when myParse catches an error; the
			// default charset is used for both encoding and decoding.
			ByteArrayInputStream stream = new ByteArrayInputStream(icontent.getBytes()); 
			KXmlParser parser = new KXmlParser(); 
            parser.setInput(new InputStreamReader(stream));
            result = myParse(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private Vector myParse(KXmlParser par) throws IOException, XmlPullParserException
	{
		String tagName = null;
		Vector vector_list=null;
		try
		{
			
			
			Vector<NotickListItem> mvector_item = new Vector<NotickListItem>(3);
			vector_list=new Vector(3);
			
			
			

			NotickList pNotickList=null;
			
			
			int eventType;

			// The loop starts on the root start tag, so the START_DOCUMENT branch only advances
			// past a document start if one is reported.
			par.nextTag();
			eventType = par.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{

					case XmlPullParser.START_DOCUMENT:
						par.nextTag();
						break;
					case XmlPullParser.START_TAG:
						tagName = par.getName();
					
						// The mode element creates the NotickList. page_flag or page_num text
						// arriving before it finds a null list, throws, and makes the parse return
						// null.
						if (MODE.equals(tagName))
						{
							pNotickList=new NotickList();
						}
						
						else if(BULLETIN.equals(tagName))
						{

							// Each bulletin element becomes one NotickListItem built from its id
							// and name attributes, collected in mvector_item across the whole
							// document.
							int countAttr=par.getAttributeCount();
							NotickListItem pNotickListItem = new NotickListItem();
							for(int i=0;i<countAttr;i++)//解析出每条公告的各种属性
							{
								String attrName=par.getAttributeName(i);
								String attrValue=par.getAttributeValue(i);
								
								if(ID.equals(attrName))
								{
									if(attrValue!=null)
										pNotickListItem.setId(attrValue);
								}
								else if(NAME.equals(attrName))
								{
									if(attrValue!=null)				
										pNotickListItem.setName(attrValue);
								}
								
							}
							if(pNotickListItem!=null)
							{
								mvector_item.add(pNotickListItem);
							}
							
						}
						
						
						
						
						break;
					case XmlPullParser.TEXT:
						String text = par.getText();
						
						// These are two separate ifs, not if/else; only one can match because tagName
						// holds a single name.
						if(PAGE_FLAG.equals(tagName))	
						{
							pNotickList.setPage_Flag(text);
						}
						if(PAGE_NUM.equals(tagName))
						{
							pNotickList.setPage_Num(text);
						}
						
						
						break;
					case XmlPullParser.END_TAG:
						// The list enters the result only when bulletin_list closes, taking every
						// bulletin seen so far. Without bulletin_list the result is an empty
						// vector.
						if(BULLETIN_LIST.equals(par.getName()))
						{
							pNotickList.setVector_item(mvector_item);
							vector_list.add(pNotickList);							
						}
						tagName = "";
						break;
				}
				eventType = par.next();
			}
			
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return vector_list;
	}


	@Override
	public void setXML(ArrayList<String> params) {
		
	}

	@Override
	public String getXML() {
		
		// Mode and from are fixed and company_id comes from Constants. With pageNum "2" and
		// preInfoNum "10" the list_info part becomes
		// <list_info><page_num>2</page_num><count>10</count></list_info>.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\">"
		+ "<mode>31.1</mode>"
		+ "<from>android/iphone</from>"
		    +"<list_info>"
			+ "<page_num>" + pageNum
			+ "</page_num>"
			+"<count>" + preInfoNum + "</count>"
			+"</list_info>"
			+"<company_id>"
			+ Constants.companyId
			+"</company_id>"
		+ "</dns>";
	}
	
	
	

	
	@Override
	public String simulateRemoteReturn() {//模拟远程返回
		// Returns a fixed sample reply for running without the server: page_flag down, an empty
		// page_num, and two data entries with empty fields.
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\">"
				+ "<mode>31.1</mode>"
				+ "<page_num></page_num>"
				+ "<page_flag>down</page_flag>"
				+ "<data_list>"
				+ "<data>"
				+ "<id></id>"
				+ "<title></title>"
				+ "<comment></comment>"
				+ "<url></url>"
				+ "<username></username>"
				+"</data>"
				+ "<data>"
				+ "<id></id>"
				+ "<title></title>"
				+ "<comment></comment>"
				+ "<url></url>"
				+ "<username></username>"
				+ "</data>"
				+ "</data_list>"
				+ "</dns>";
	}


	
	
}
