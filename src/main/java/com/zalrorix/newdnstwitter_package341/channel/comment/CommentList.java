/*
 * Holds one page of comment items together with the paging strings and a mode string that arrive
 * with it; every string field starts empty rather than null.
 */
package com.zalrorix.newdnstwitter_package341.channel.comment;

import java.io.Serializable;
import java.util.Vector;

public class CommentList implements Serializable{
	private String page_Num = "";
	private String page_Flag = "";
	public final static String WELL_COMMENT = "31.1";   //评论家的最爱
	public final static String WEEK_COMMENT = "32.1";   //周推荐分类
	private String mode = "";
	/**
	 * The getter hands out this live Vector, so callers can add items straight into it; the
	 * capacity of 3 only sizes the first allocation and the Vector grows as needed.
	 */
	private Vector<CommentItem> commentItems = new Vector<CommentItem>(3);
	
	public String getPage_Num() {
		return page_Num;
	}
	public void setPage_Num(String page_Num) {
		this.page_Num = page_Num;
	}
	public String getPage_Flag() {
		return page_Flag;
	}
	public void setPage_Flag(String page_Flag) {
		this.page_Flag = page_Flag;
	}
	public Vector<CommentItem> getCommentItems() {
		return commentItems;
	}
	public void setCommentItems(Vector<CommentItem> commentItems) {
		this.commentItems = commentItems;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	
}
