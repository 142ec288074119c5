/*
 * Holds one page of NotickListItem entries along with its page number and page flag strings.
 */
package com.zalrorix.newdnstwitter_package341.channel.notick;

import java.util.Vector;

public class NotickList {
	private String page_Flag = "";
	/**
	 * Returned live by getVector_item, so callers fill it in place; setVector_item replaces the
	 * reference.
	 */
	private Vector<NotickListItem> vector_item = new Vector<NotickListItem>(3);
	private String page_Num = "";

	public String getPage_Num() {
		return page_Num;
	}

	public void setPage_Num(String pageNum) {
		page_Num = pageNum;
	}

	public Vector<NotickListItem> getVector_item() {
		return vector_item;
	}

	public void setVector_item(Vector<NotickListItem> vectorItem) {
		vector_item = vectorItem;
	}

	public String getPage_Flag() {
		return page_Flag;
	}

	public void setPage_Flag(String pageFlag) {
		page_Flag = pageFlag;
	}

}
