/*
 * Holds one page of vote items with two paging strings. getVoteItems returns the stored vector
 * itself and setVectorVoteItem replaces it, so a vector fetched before the setter runs is no
 * longer this list's.
 */
package com.zalrorix.newdnstwitter_package341.channel.vote;

import java.io.Serializable;
import java.util.Vector;

public class VoteList implements Serializable{
	private String page_Flag = "";
	private String page_Num = "";
	private Vector<VoteItem> vectorVoteItem = new Vector<VoteItem>(3);
	public String getPage_Num() {
		return page_Num;
	}
	public void setPage_num(String pageNum) {
		page_Num = pageNum;
	}
	public String getPage_Flag() {
		return page_Flag;
	}
	public void setPage_Flag(String pageFlag) {
		page_Flag = pageFlag;
	}
	public Vector<VoteItem> getVoteItems() {
		return vectorVoteItem;
	}
	public void setVectorVoteItem(Vector<VoteItem> vectorVoteItem) {
		this.vectorVoteItem = vectorVoteItem;
	}
	
}
