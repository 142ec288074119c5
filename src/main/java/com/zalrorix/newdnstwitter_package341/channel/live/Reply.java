/*
 * Holds a reply's date, name and detail as strings with setters only; it has the same three fields
 * as Content, in a separate type.
 */
package com.zalrorix.newdnstwitter_package341.channel.live;

/**
 * One reply to a live broadcast.
 */
public class Reply {
	private String date;
	private String name;
	private String detail;

	public void setDate(String date) {
		this.date = date;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
