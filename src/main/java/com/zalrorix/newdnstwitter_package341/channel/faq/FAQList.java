/*
 * Holds one page of FAQ items with its page number and page flag, both kept as strings that start
 * empty.
 */
package com.zalrorix.newdnstwitter_package341.channel.faq;

import java.util.Vector;

public class FAQList {
	private String page_Flag="";
	/**
	 * The getter returns this Vector itself rather than a copy; a setter call replaces the whole
	 * list reference.
	 */
	private Vector<FAQListItem> vectorFaqListItem=new Vector<FAQListItem>(3);
	private String page_Num="";
	
	public String getPage_Flag() {
		return page_Flag;
	}
	public void setPage_Flag(String pageFlag) {
		page_Flag = pageFlag;
	}
	public Vector<FAQListItem> getVectorFaqListItem() {
		return vectorFaqListItem;
	}
	public void setVectorFaqListItem(Vector<FAQListItem> vectorFaqListItem) {
		this.vectorFaqListItem = vectorFaqListItem;
	}
	public String getPage_Num() {
		return page_Num;
	}
	public void setPage_Num(String pageNum) {
		page_Num = pageNum;
	}
	
}
