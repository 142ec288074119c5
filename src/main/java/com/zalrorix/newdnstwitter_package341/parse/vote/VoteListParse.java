/*
 * Builds the mode 5.1 vote-list request and turns the reply into a Vector holding one VoteList
 * with its vote items. getXML fills the request from the page number and count given to the
 * constructor. Parse wraps the reply string in a KXmlParser, and myParse walks the pull events
 * once. It tracks the last start-tag name, creates the VoteList on mode and a VoteItem on each
 * vote, and sends each text to the matching setter. The list, with its items attached, is added to
 * the result when vote_list closes. simulateRemoteReturn returns a fixed reply in this shape.
 */
package com.zalrorix.newdnstwitter_package341.parse.vote;

import android.util.Log;

import com.zalrorix.newdnstwitter_package341.channel.vote.VoteItem;
import com.zalrorix.newdnstwitter_package341.channel.vote.VoteList;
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
 * 投票列表解析器
 */
public class VoteListParse implements PoolParse, LocationTest
{
	private final String TAG = "VoteListParse";
	
	//参数
	private String pageNum = "";
	/**
	 * Copied into the page_num and count elements of the request; the parsing side does not read
	 * them.
	 */
	private String preInfoNum = "";

	//标签
	private final String ID 		= "id";
	private final String NAME 		= "name";
	private final String COUNT      = "count"; //人数
	private final String PAGE_FLAG  = "page_flag";//是否有下一页
	private final String PAGE_NUM	= "page_num";
	private final String VOTE_LIST = "vote_list";
	private final String VOTE	   = "vote";//投票信息
    private final String MODE 		= "mode";
    private final String URL        = "url"; //跳转的URL
	
	private void sysout(Object msg)
	{
		Log.e(TAG, TAG+"-"+msg.toString());
	}
	
	public VoteListParse(String pagenum, String preinfonum)
	{
		this.pageNum = pagenum;
		this.preInfoNum = preinfonum;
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
			// Encoding and decoding both use the platform default charset, so characters survive
			// the round trip. A null str throws a NullPointerException from this method, since
			// only the two parser exceptions are caught.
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
	 * Returns an empty vector when the reply has no vote_list element, and null when any exception
	 * escapes the loop, for example id text outside a vote element. With simulateRemoteReturn the
	 * vector holds one VoteList with page_flag "down" and three items, ids 0, 1 and 2 with counts
	 * 123, 2342 and 725. The empty page_num element produces no text event, so that field stays
	 * unset.
	 */
	private Vector myParse(KXmlParser parser) throws IOException,
	XmlPullParserException
	{
		Vector<VoteList> vectorList = null;
		try
		{
			String tag = null;
			int eventType = 0;
			String value = "";
			Vector<VoteItem> voteItems = new Vector<VoteItem>(3);
			vectorList = new Vector<VoteList>(3);
			VoteList voteList = null;
			VoteItem voteItem = null;

			// Skips the declaration and leading whitespace so the first event handled is the root
			// start tag.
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
					if (MODE.equals(tag))
					{
						voteList = new VoteList();
					}else if(VOTE.equals(tag)){
						voteItem = new VoteItem();
					}
					break;
				case KXmlParser.END_TAG:
					if (VOTE_LIST.equals(parser.getName()))
					{
						// If vote_list closes without an earlier mode element, voteList is null
						// here, the exception is caught and the result becomes null.
						voteList.setVectorVoteItem(voteItems);// 最后，将list保存到vectorList中
						vectorList.add(voteList);
					} 
					else if (VOTE.equals(parser.getName())&&null != voteItem )
					{
						voteItems.add(voteItem);
						voteItem = null;
                    }
					// Clearing the name keeps whitespace between elements from being stored as the
					// value of the element that just closed.
					tag = "";
					break;
				case KXmlParser.TEXT:
					value = parser.getText();
					// Separate if statements are used here, but tag holds a single name, so each
					// text event reaches at most one setter.
					if(PAGE_FLAG.equals(tag)){
						voteList.setPage_Flag(value);
					}
					if(PAGE_NUM.equals(tag)){
						voteList.setPage_num(value);
					}if(ID.equals(tag)){
						voteItem.setId(value);
					}else if(NAME.equals(tag)){
						voteItem.setName(value);
					}else if(COUNT.equals(tag)){
						voteItem.setCount(value);
					} else if(URL.equals(tag)){
					    voteItem.setUrl(value);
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
			vectorList = null;
		}
		return vectorList;
	}

	@Override
	public String getXML() {
		StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
        .append("<dns version=\"\">")
        .append("<mode>5.1</mode>") //投票的模块号码：5.1.
        .append("<from>android/iphone</from>")
        .append("<list_info>")
        .append("<page_num>").append(pageNum).append("</page_num>")
        .append("<count>").append(preInfoNum).append("</count>")
        .append("</list_info>")
        .append("<company_id>").append(Constants.companyId).append("</company_id>")
        .append("</dns>");
		return sb.toString();
	}

	@Override
	public String simulateRemoteReturn() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
		.append("<dns version=\"\">")
        .append("<mode>5.1</mode>")
		.append("<page_num></page_num>")
        .append("<page_flag>down</page_flag>")
		.append("<vote_list>")
		.append("<vote>")
        .append("<id>").append("0").append("</id>") //ID号码
        .append("<name>").append("张三和李四谁强谁弱").append("</name>") //标题
        .append("<count>").append("123").append("</count>") //投票人数
		.append("</vote>")
  
		.append("<vote>")
        .append("<id>").append("1").append("</id>") //ID号码
        .append("<name>").append("中国的股市还要熊多久").append("</name>") //标题
        .append("<count>").append("2342").append("</count>") //投票人数
		.append("</vote>")

		.append("<vote>")
        .append("<id>").append("2").append("</id>") //ID号码
        .append("<name>").append("清华和北大，权还是钱").append("</name>") //标题
        .append("<count>").append("725").append("</count>") //投票人数
		.append("</vote>")
		.append("</vote_list>")
		.append("</dns>");

		return sb.toString();
	}

}
