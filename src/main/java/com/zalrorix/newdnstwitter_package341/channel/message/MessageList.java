/*
 * Holds one page of message list items plus its page number and page flag strings, both starting
 * empty.
 */
package com.zalrorix.newdnstwitter_package341.channel.message;

import java.io.Serializable;
import java.util.Vector;

public class MessageList implements Serializable {
	private String page_Num = "";
	private String page_Flag = "";
	private Vector<MessageListItem> mVectorListItem = new Vector<MessageListItem>(
			3);

	public String getPage_Num() {
		return page_Num;
	}

	public void setPage_Num(String page_num) {
		this.page_Num = page_num;
	}

	/**
	 * The flag accessors are spelled getPage_flag and setPage_flag, unlike the Page_Num pair, so
	 * callers must use this exact spelling.
	 */
	public String getPage_flag() {
		return page_Flag;
	}

	public void setPage_flag(String page_flag) {
		this.page_Flag = page_flag;
	}

	public Vector<MessageListItem> getmVectorListItem() {
		return mVectorListItem;
	}

	public void setmVectorListItem(Vector<MessageListItem> mVectorListItem) {
		this.mVectorListItem = mVectorListItem;
	}

}
