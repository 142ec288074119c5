/*
 * Holds one page of topic list results: two page strings that start empty and a vector of items.
 * The getter hands out the live vector, and the setter swaps the stored reference without copying
 * it.
 */
package com.zalrorix.newdnstwitter_package341.channel.topic;

import java.util.Vector;

public class TopicList
{
	private String page_Num = "";
	
	private String page_Flag = "";
	
	private Vector<TopicListItem> vectorTopicList = new Vector<TopicListItem>(3);

	public String getPage_Num()
	{
		return page_Num;
	}

	public void setPage_Num(String pageNum)
	{
		page_Num = pageNum;
	}

	public String getPage_Flag()
	{
		return page_Flag;
	}

	public void setPage_Flag(String pageFlag)
	{
		page_Flag = pageFlag;
	}

	public Vector<TopicListItem> getVectorTopicList()
	{
		return vectorTopicList;
	}

	public void setVectorTopicList(Vector<TopicListItem> vectorTopicList)
	{
		this.vectorTopicList = vectorTopicList;
	}
	
}
