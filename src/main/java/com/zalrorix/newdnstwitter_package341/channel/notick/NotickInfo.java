/*
 * Holds one notice with its text, date, source and the comments of one page. page_num and
 * page_flag are kept as strings exactly as set, and nothing here interprets them.
 */
package com.zalrorix.newdnstwitter_package341.channel.notick;

import com.zalrorix.newdnstwitter_package341.channel.comment.Comment;

import java.util.Vector;

/**
 * A notice with its paged comments.
 */
public class NotickInfo {
	private String id;
	private String title;
	private String content;
	private String date;
	private String page_num;
	private String page_flag;
	private String from;
	/**
	 * Null until setVectorComment is called; the Vector passed in is kept as is, not copied.
	 */
	private Vector<Comment> vectorComment;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setPage_num(String page_num) {
		this.page_num = page_num;
	}

	public void setPage_flag(String page_flag) {
		this.page_flag = page_flag;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setVectorComment(Vector<Comment> vectorComment) {
		this.vectorComment = vectorComment;
	}
}
