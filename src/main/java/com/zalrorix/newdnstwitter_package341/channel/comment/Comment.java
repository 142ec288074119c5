package com.zalrorix.newdnstwitter_package341.channel.comment;

import java.io.Serializable;

/**
 * A comment attached to a photo, vote, notice or topic.
 */
public class Comment implements Serializable {
	/**
	 * The date is stored as the raw string given; nothing here parses it or checks its format.
	 */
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
