/*
 * Builds the mode 5.3 request that submits the options chosen in a vote, and turns the reply into
 * a Vector holding one VoteInfo whose VoteChoiceResult entries carry each option's id, name and
 * result. getXML sends the mobile number and company id from Constants together with the vote id
 * and choice id list given to the constructor. Parse wraps the reply in a KXmlParser, and myParse
 * walks its events once. It remembers the last start-tag name, fills the open VoteInfo or
 * VoteChoiceResult, and collects results until choice_list closes.
 */
package com.zalrorix.newdnstwitter_package341.parse.vote;

import android.util.Log;

import com.zalrorix.newdnstwitter_package341.channel.vote.VoteChoiceResult;
import com.zalrorix.newdnstwitter_package341.channel.vote.VoteInfo;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.parse.LocationTest;
import com.zalrorix.newdnstwitter_package341.parse.PoolParse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 投票结果详情解析器
 */
public class VoteInfoResultParse implements PoolParse, LocationTest
{
	private final String TAG = "VoteInfoResultParse";

	//参数
	private String Id = "";  //投票ID
	/**
	 * Sent as the whole content of choice_id_list, so the request carries whatever list format the
	 * caller built into this one string.
	 */
	private String voteInfoSelectId = "";

	//标签
	private final String ID   = "id";
	private final String TITLE = "title";
	private final String DATE = "date";
	private final String TYPE = "type";
	private final String IS_EXPIRED = "is_expired";
	private final String CHOICE_LIST= "choice_list";
	private final String CHOICE     = "choice";
	private final String VOTE_INFO  = "vote_info";
	private final String NAME       = "name";
	private final String RESULT     = "result";

	private void sysout(Object msg)
	{
		Log.e(TAG, TAG+"-"+msg.toString());
	}

	/**
	 * 
	 * @param id 投票的ID
	 * @param voteinfoselectid 投票选项id
	 */
	public VoteInfoResultParse(String id, String voteinfoselectid)
	{
		this.Id = id;
		this.voteInfoSelectId = voteinfoselectid;
	}
	
	@Override
	public void setXML(ArrayList<String> paraList) {
	}

	@Override
	public Vector Parse(String str)
	{
		Vector result = null;
		try
		{
			// getBytes and the InputStreamReader share the platform default charset, so the reply
			// decodes to the same text. A null str throws a NullPointerException out of Parse,
			// because only the two parser exceptions are caught.
			ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes());
			KXmlParser parser = new KXmlParser();
			parser.setInput(new InputStreamReader(in));

			result = myParse(parser);

		} catch (XmlPullParserException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The VoteInfo enters the vector only when choice_list closes, so a reply without choice_list
	 * gives an empty vector rather than null. A name or result text outside any choice, or a
	 * title, date, type or is_expired text before vote_info, throws inside the loop. That
	 * exception is caught and turns the result null.
	 */
	private Vector myParse(KXmlParser parser) throws IOException,
	XmlPullParserException
	{
		Vector<VoteInfo> vectorInfo = null;
		try
		{
			String tag = null;
			int    eventType = 0;
			String value = "";
			Vector<VoteChoiceResult> choiceResults = new Vector<VoteChoiceResult>(3);
			vectorInfo = new Vector<VoteInfo>(3);
			VoteInfo voteInfo = null;
			VoteChoiceResult choiceResult = null;

			// Advances to the root start tag past the declaration, so the loop starts on a
			// START_TAG event.
			parser.nextTag();
			eventType = parser.getEventType();
			while (eventType != KXmlParser.END_DOCUMENT)
			{
				switch (eventType)
				{
				case KXmlParser.START_DOCUMENT:
					parser.nextTag();
					break;
				case KXmlParser.START_TAG:
					tag = parser.getName();
					if (VOTE_INFO.equals(tag))
					{
						voteInfo = new VoteInfo();
					}else if(CHOICE.equals(tag)){
						choiceResult = new VoteChoiceResult();
					}
					break;
				case KXmlParser.END_TAG:
					if(CHOICE_LIST.equals(parser.getName())){
						// If choice_list arrives without a preceding vote_info, voteInfo is null
						// here and the result becomes null.
						voteInfo.setVectorChoiceResult(choiceResults);
						vectorInfo.add(voteInfo);
					}else if(CHOICE.equals(parser.getName())&&null != choiceResult){
						choiceResults.add(choiceResult);
						choiceResult = null;
					}
					// Clearing the name means the whitespace text before the third choice in
					// simulateRemoteReturn, which follows a closing tag, matches no branch and is
					// ignored.
					tag = "";
					break;
				case KXmlParser.TEXT:
					value = parser.getText();
					if (ID.equals(tag))
					{
						// An id inside an open choice is that choice's id; otherwise it is the
						// vote's id, and it is dropped if no vote_info has started.
						if(null !=choiceResult){
						  choiceResult.setId(value);
						}else if(null !=voteInfo){
							voteInfo.setId(value);
						}
					}else if(TITLE.equals(tag)){
						voteInfo.setTitle(value);
					}else if(DATE.equals(tag)){
						voteInfo.setDate (value);
					}else if(TYPE.equals(tag)){
						voteInfo.setType(value);
					}else if(IS_EXPIRED.equals(tag)){
						voteInfo.setIs_expired(value);
					}if(NAME.equals(tag)){
						choiceResult.setName(value);
					}if(RESULT.equals(tag)){
						choiceResult.setResult(value);
					}
					
					break;
				default:
					break;
				}
				eventType = parser.next();
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			vectorInfo = null;
		}
		return vectorInfo;
	}

	@Override
	public String getXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
		.append("<dns version=\"\">")
      .append("<mode>5.3</mode>")
      .append("<mobile_num>").append(Constants.mobileNumber).append("</mobile_num>")
      .append("<from>android/iphone</from>") //信息来源
      .append("<id>").append(Id).append("</id>") //选中话题的id
      .append("<choice_id_list>").append(voteInfoSelectId).append("</choice_id_list>")
      .append("<company_id>").append(Constants.companyId).append("</company_id>")
      .append("</dns>");
		return sb.toString();
	}

	/**
	 * Every element here except type is empty, so myParse sees no text for them. The result is one
	 * VoteInfo with type "single/more" and three VoteChoiceResult objects whose fields are left
	 * unset.
	 */
	@Override
	public String simulateRemoteReturn() {
		StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
        .append("<dns version=\"\">")
        .append("<mode>5.3</mode>")

        .append("<vote_info>") //投票具体信息
        .append("<id>").append("").append("</id>") //投票id
        .append("<title>").append("").append("</title>") //话题名称
        .append("<date>").append("").append("</date>") 
        .append("<type>").append("single/more").append("</type>") 
        .append("</vote_info>")


        .append("<choice_list>") //选择列表
        .append("<choice>")//选项1 
            .append("<id>").append("").append("</id>") //选项ID
            .append("<name>").append("").append("</name>") //名称
            .append("<result>").append("").append("</result>") //票数
        .append("</choice>")

        .append("<choice>")//选项2 
            .append("<id>").append("").append("</id>") //选项ID
            .append("<name>").append("").append("</name>") //名称
            .append("<result>").append("").append("</result>") //票数
        .append("</choice>")

        .append(" <choice>")//选项3 
            .append("<id>").append("").append("</id>") //选项ID
            .append("<name>").append("").append("</name>") //名称
            .append("<result>").append("").append("</result>") //票数
        .append("</choice>")
        .append("</choice_list>")
        .append("</dns>");
		return sb.toString();

	}

}
