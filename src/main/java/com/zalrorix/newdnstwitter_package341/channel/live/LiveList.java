/*
 * Holds one page of live list items along with the page number and page flag strings that describe
 * that page.
 */
package com.zalrorix.newdnstwitter_package341.channel.live;

import java.util.Vector;

public class LiveList {

	private String page_Num = "";
	private String page_Flag = "";
	/**
	 * Exposed live by the getter, so callers fill it in place; the setter swaps in a new Vector
	 * instance.
	 */
	private Vector<LiveListItem> vectorLiveListItem=new Vector<LiveListItem>(3);
	public String getPage_Num() {
		return page_Num;
	}
	public void setPage_Num(String pageNum) {
		page_Num = pageNum;
	}
	public String getPage_Flag() {
		return page_Flag;
	}
	public void setPage_Flag(String pageFlag) {
		page_Flag = pageFlag;
	}
	public Vector<LiveListItem> getVectorLiveListItem() {
		return vectorLiveListItem;
	}
	public void setVectorLiveListItem(Vector<LiveListItem> vectorLiveListItem) {
		this.vectorLiveListItem = vectorLiveListItem;
	}
}
