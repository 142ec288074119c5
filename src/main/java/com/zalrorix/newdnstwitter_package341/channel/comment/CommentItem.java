/*
 * Carries one ranking entry as seven strings with getters and setters. Every field starts as an
 * empty string, so a getter returns "" rather than null for a value never set, unless a setter was
 * passed null.
 */
package com.zalrorix.newdnstwitter_package341.channel.comment;

import java.io.Serializable;

/**
 * One entry of a comment ranking list.
 */
public class CommentItem implements Serializable {
	private String id = "";
	private String userName = "";
	private String date = "";
	private String title = "";
	private String url = "";
	private String content = "";
	/**
	 * count is kept as text, not a number, so callers must parse it before doing any arithmetic
	 * with it.
	 */
	private String count = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
