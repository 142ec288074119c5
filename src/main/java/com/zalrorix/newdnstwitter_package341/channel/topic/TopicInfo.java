/*
 * Holds one topic's id, title, date and one page of comments, set field by field. Paging state
 * lives in page_num and page_Flag as raw strings, and the comment Vector is kept by reference;
 * unlike NotickInfo there is no content or from field.
 */
package com.zalrorix.newdnstwitter_package341.channel.topic;

import com.zalrorix.newdnstwitter_package341.channel.comment.Comment;

import java.util.Vector;

/**
 * A topic with its paged comments.
 */
public class TopicInfo {
	private String id;
	private String title;
	private String date;
	private String page_num;
	private String page_Flag;
	private Vector<Comment> vectorComment;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setPage_num(String page_num) {
		this.page_num = page_num;
	}

	public void setPage_Flag(String page_Flag) {
		this.page_Flag = page_Flag;
	}

	public void setVectorComment(Vector<Comment> vectorComment) {
		this.vectorComment = vectorComment;
	}
}
