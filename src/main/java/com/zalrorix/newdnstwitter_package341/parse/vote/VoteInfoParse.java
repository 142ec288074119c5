/*
 * Builds the mode 5.2 request for one vote's details and turns the reply into a Vector holding a
 * single VoteInfo with its choices and comments. getXML sends the vote id given to the
 * constructor. Parse wraps the reply in a KXmlParser and myParse walks the pull events once.
 * myParse remembers the last start-tag name and keeps at most one open VoteInfo, Comment and
 * VoteChoice at a time, so shared names such as id, date and name go to whichever object is open.
 * Choices and comments collect in their own vectors and are attached to the VoteInfo when the dns
 * root closes.
 */
package com.zalrorix.newdnstwitter_package341.parse.vote;

import android.util.Log;

import com.zalrorix.newdnstwitter_package341.channel.comment.Comment;
import com.zalrorix.newdnstwitter_package341.channel.vote.VoteChoice;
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
 * 投票信息详情解析器
 */
public class VoteInfoParse implements PoolParse, LocationTest
{
	private final String TAG = "TopicInfoParse";

	//参数
	private String Id = "";

	//标签
	private final String ID = "id";
	private final String TITLE = "title";
	private final String DATE = "date";
	private final String TYPE = "type";
	private final String OPTION_ACCOUNT = "option_account";
	private final String IS_EXPIRED = "is_expired";
	private final String PAGE_FLAG = "page_flag";
	private final String CHOICE_LIST = "choice_list";
	private final String CHOICE = "choice";
	private final String VOTE_INFO = "vote_info";
	private final String COMMENT_LIST = "comment_list";
	private final String COMMENT = "comment";
	private final String NAME = "name";
	private final String DETAIL = "detail";
	private final String PAGE_NUM = "page_num";

	private void sysout(Object msg)
	{
		Log.e(TAG, TAG + "-" + msg.toString());
	}

	//获取投票详情,id就是投票的ID
	public VoteInfoParse(String id)
	{
		// Written into the id element of the request; parsing does not use it.
		this.Id = id;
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
			// Encoding with getBytes and decoding with the InputStreamReader both use the platform
			// default charset, so the text round-trips. A null str throws a NullPointerException
			// out of this method, since only the two parser exceptions are caught.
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
	 * The returned vector gets its single VoteInfo only when the dns root closes. Any exception
	 * inside the loop is caught and turns the result null, for example a title or type text before
	 * vote_info starts, or a detail text outside a comment. With simulateRemoteReturn the VoteInfo
	 * gets id 1, type "more" and is_expired "false". The empty option_account element produces no
	 * text, so that field stays unset. Choices with ids 1, 2 and 3 are collected.
	 */
	private Vector myParse(KXmlParser parser) throws IOException,
			XmlPullParserException
	{
		Vector<VoteInfo> vectorInfo = null;
		try
		{
			String tag = null;
			int eventType = 0;
			String value = "";
			Vector<Comment> comments = new Vector<Comment>(3);
			Vector<VoteChoice> choices = new Vector<VoteChoice>(3);
			vectorInfo = new Vector<VoteInfo>(3);
			VoteInfo voteInfo = null;
			Comment comment = null;
			VoteChoice choice = null;

			// Moves past the declaration and leading whitespace to the root start tag, so the
			// START_DOCUMENT case is normally skipped.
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
					} else if (COMMENT.equals(tag))
					{
						comment = new Comment();
					} else if (CHOICE.equals(tag))
					{
						choice = new VoteChoice();
					}
					break;
				case KXmlParser.END_TAG:
					// If no vote_info element appeared, voteInfo is still null here; the resulting
					// exception is caught and the whole result becomes null.
					if ("dns".equals(parser.getName()))
					{
						voteInfo.setVectorComment(comments);
						voteInfo.setVectorChoice(choices);
						vectorInfo.add(voteInfo);
					} else if (CHOICE_LIST.equals(parser.getName()))
					{
						voteInfo.setVectorChoice(choices);
					} else if (COMMENT.equals(parser.getName()))
					{
						if (null != comment)
						{
							comments.add(comment);
							// Resetting comment to null lets later date and name texts fall
							// through to the VoteInfo or the open choice instead of this finished
							// comment.
							comment = null;
						}
					} else if (CHOICE.equals(parser.getName()) && null != choice)
					{
						choices.add(choice);
						choice = null;
					}
					// Clearing the name stops whitespace between elements, such as the space
					// before the third choice in the simulated reply, from being stored as the
					// closed element's value.
					tag = "";
					break;
				case KXmlParser.TEXT:
					value = parser.getText();
					// An id inside an open choice belongs to that choice; anywhere else it goes to
					// the VoteInfo if one exists and is dropped otherwise.
					if (ID.equals(tag))
					{
						if (null != choice)
						{
							choice.setId(value);
						} else if (null != voteInfo)
						{
							voteInfo.setId(value);
						}
					} else if (TITLE.equals(tag))
					{
						voteInfo.setTitle(value);
					} else if (DATE.equals(tag))
					{
						// A date inside a comment is the comment's date; outside comments it is
						// the vote's own date.
						if (null != comment)
						{
							comment.setDate(value);
						} else if (null != voteInfo)
						{
							voteInfo.setDate(value);
						}
					} else if (TYPE.equals(tag))
					{
						voteInfo.setType(value);
					} else if (OPTION_ACCOUNT.equals(tag))
					{
						voteInfo.setOption_account(value);
					} else if (IS_EXPIRED.equals(tag))
					{
						voteInfo.setIs_expired(value);
					} else if (PAGE_FLAG.equals(tag))
					{
						voteInfo.setPage_Flag(value);
					} else if (PAGE_NUM.equals(tag))
					{
						voteInfo.setPage_num(value);
					} else if (NAME.equals(tag))
					{
						// Unlike id, name checks the comment first, so a name inside a comment
						// goes to the comment. With neither a comment nor a choice open, the text
						// is dropped.
						if (null != comment)
						{
							comment.setName(value);
						} else if (null != choice)
						{
							choice.setName(value);
						}

					} else if (DETAIL.equals(tag))
					{
						comment.setDetail(value);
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
      .append(" <mode>5.2</mode>")
      .append("<id>").append(Id).append("</id>") 
      .append("<from>android/iphone</from>")
      .append("\t<company_id>").append(Constants.companyId).append("</company_id>")
      .append("</dns>");
		return sb.toString();
	}

	@Override
	public String simulateRemoteReturn() {
		StringBuffer sb = new StringBuffer();
       sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
       .append("<dns version=\"\">")
       .append("<mode>5.2</mode>")

       .append("<vote_info>") //投票具体信息
       .append("<id>").append("1").append("</id>") //投票id
       .append("<title>").append("马英九，奥巴马，涛哥").append("</title>") //话题名称
       .append("<date>").append("2011-1-2").append("</date>") 
       .append("<type>").append("more").append("</type>") 
       .append("<option_account>").append("").append("</option_account>") //可选性总数
       .append("<is_expired>").append("false").append("</is_expired>") //投票是否过期
       .append("</vote_info>")

       .append("<choice_list>") //选择列表
       .append("<choice>") 
           .append("<id>").append("1").append("</id>") //选项ID
           .append("<name>").append("马英九").append("</name>") //名称
       .append("</choice>")

       .append("<choice>") 
           .append("<id>").append("2").append("</id>") //选项ID
           .append("<name>").append("奥巴马").append("</name>") //名称
       .append("</choice>")

       .append(" <choice>")
           .append("<id>").append("3").append("</id>") //选项ID
           .append("<name>").append("涛哥").append("</name>") //名称
       .append("</choice>")

       .append("</choice_list>")
       .append("</dns>");
		return sb.toString();

	}
}
