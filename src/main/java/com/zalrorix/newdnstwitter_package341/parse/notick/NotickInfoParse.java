/*
 * Builds the request for one notice's detail page and turns the XML reply into a NotickInfo that
 * holds its comments. getXML fills the request from the id, comment page number and comment count
 * given to the constructor, plus values from Constants. Parse feeds the reply into a KXmlParser,
 * and myParse walks its pull events. tagName remembers the open element so that text can be routed
 * to the notice's fields, comment elements become Comment objects built from their attributes, and
 * closing comment_list attaches the comments and adds the notice to the returned vector. Any parse
 * failure yields null instead of a partial result.
 */
package com.zalrorix.newdnstwitter_package341.parse.notick;

import android.util.Log;

import com.zalrorix.newdnstwitter_package341.channel.comment.Comment;
import com.zalrorix.newdnstwitter_package341.channel.notick.NotickInfo;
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
* @describe : 通知详细页解析NotickInfoParse
*/ 
public class NotickInfoParse implements PoolParse {

	private final String TAG = "NotickInfoParse";
	
	
	 private final String ID = "id";
	 private final String TITLE = "title";
	 private final String CONTENT = "content";
	 private final String DATE = "date";
	 /**
	  * Id, pageNumComment and preCommentNum are set once by the constructor and only read by
	  * getXML, where they fill the id, page_num and count elements of the request.
	  */
	 private String Id = "";   
	 private String pageNumComment = "";
	 private String preCommentNum = "";
	 private final String FROM = "from";
	
	 private final String BULLETIN_INFO = "bulletin_info";
	 private final String COMMENT_LIST = "comment_list";
	 private final String PAGE_FLAG = "page_flag";
	 private final String COMMENT = "comment";
	 private final String NAME = "name";
	 private final String DETAIL = "detail";
	 private final String PAGE_NUM = "page_num"; 
	 private final String MODE = "mode";
	
	private void sysout(Object o){
		Log.e(TAG, TAG+"-"+o.toString());
	}
	
	public NotickInfoParse(String pId,String ppageNumComment,String preCommentum){
		Id = pId;	
		pageNumComment = ppageNumComment;
		preCommentNum = preCommentum;
	}
	
	@Override
	public Vector Parse(String icontent) {
		// Stays null when setting up the reader throws; otherwise it takes whatever myParse
		// returns. getBytes and InputStreamReader both use the platform default charset, so the
		// text is decoded with the same charset it was encoded with.
		Vector result = null;
		try {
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
		Vector vector_info=null;
		try
		{

			Vector<Comment> mvector_comment = new Vector<Comment>(3);
			vector_info=new Vector(3);
			
			NotickInfo pNotickInfo=null;
			Comment pComment = null;
			int eventType;

			// nextTag moves to the root start tag, so the loop begins on a START_TAG event and the
			// root element only sets tagName.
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
						// tagName holds the name of the element whose text comes next; it is cleared
						// at every end tag so stray whitespace after a closing tag is not read as
						// a value.
						tagName = par.getName();
					
						// bulletin_info creates the NotickInfo that all later text elements fill.
						// An id, title or other listed element met before it leaves pNotickInfo
						// null, the setter throws, and the catch makes the whole parse return
						// null.
						if (BULLETIN_INFO.equals(tagName))
						{
							pNotickInfo=new NotickInfo();
						}
						else if(COMMENT.equals(tagName))
						{

							// Each comment element is read only from its date, name and detail
							// attributes; other attributes are ignored, and a missing one leaves
							// that field unset.
							int countAttr=par.getAttributeCount();
							 pComment = new Comment();
							for(int i=0;i<countAttr;i++)
							{
								String attrName=par.getAttributeName(i);
								String attrValue=par.getAttributeValue(i);
								if(DATE.equals(attrName))
								{
									if(attrValue!=null)
										pComment.setDate(attrValue);
								}
								else if(NAME.equals(attrName))
								{
									if(attrValue!=null)				
										pComment.setName(attrValue);
								}
								else if(DETAIL.equals(attrName))
								{
									if(attrValue!=null)
									{										
										pComment.setDetail(attrValue);
									}
								}
							}
							
						}
						
						// pComment is non-null only just after a comment start tag, so each
						// comment element adds exactly one Comment, and the reference is cleared
						// before the next tag.
						if(pComment!=null)
						{
							mvector_comment.add(pComment);
							pComment = null;
						}
						
						break;
					case XmlPullParser.TEXT:
						String text = par.getText();
						// The date element's text sets the notice date here; the date attribute on
						// comment elements is read separately above, so the two never mix.
						if (ID.equals(tagName))
						{
							pNotickInfo.setId(text);
						}						
						else if(TITLE.equals(tagName))	
						{
							pNotickInfo.setTitle(text);
						}
						else if(CONTENT.equals(tagName))	
						{
							pNotickInfo.setContent(text);
						}
						else if(DATE.equals(tagName))	
						{
							pNotickInfo.setDate(text);
						}
						else if(PAGE_NUM.equals(tagName))	
						{
							pNotickInfo.setPage_num(text);
						}
						else if(PAGE_FLAG.equals(tagName))	
						{
							pNotickInfo.setPage_flag(text);
						}
						else if(FROM.equals(tagName))	
						{
							pNotickInfo.setFrom(text);
						}
						break;
					case XmlPullParser.END_TAG:
						// Closing comment_list is the only point where a NotickInfo enters the
						// result, carrying every comment collected so far. A reply without
						// comment_list yields an empty vector rather than null.
						if(COMMENT_LIST.equals(par.getName()))
						{
							pNotickInfo.setVectorComment(mvector_comment);
							vector_info.add(pNotickInfo);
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
		return vector_info;
	}
	@Override
	public void setXML(ArrayList<String> params) {
		
	}
	@Override
	public String getXML() {
		
		String xml = "";
		
		 // Built by plain concatenation with a fixed mode and the values inserted verbatim. For
		 // example, with Id "7", pageNumComment "1" and preCommentNum "10", the middle reads
		 // <id>7</id><list_info><page_num>1</page_num><count>10</count></list_info>.
		 xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><dns version=\"\"><mode>3.2</mode>"; 
		 
		 xml = xml+"<mobile_num>";
		 xml = xml+Constants.mobileNumber;
		 xml = xml+"</mobile_num>";
		 xml = xml+"<info_address>";
		 xml = xml+Constants.infoAddress;
		 xml = xml+"</info_address>";
		
		 xml = xml+"<id>"; 	
		 xml = xml+Id;
		 xml = xml+"</id>";
		 
		 xml = xml+"<list_info>"; 
		 xml = xml+"<page_num>";
		 xml = xml+pageNumComment;
		 xml = xml+"</page_num>"; 
		 xml = xml+"<count>";
		 xml = xml+preCommentNum;
		 xml = xml+"</count>"; 
		 xml = xml+"</list_info>";
		 
		 xml = xml+"<company_id>";
		 xml = xml+Constants.companyId;
		 xml = xml+"</company_id>";
		
		xml = xml+"</dns>";
		
		return xml;	
	}

	
}
