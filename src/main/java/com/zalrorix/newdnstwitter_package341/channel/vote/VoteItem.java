/*
 * Holds one vote's id, name, count and url, with setters for all four and getters for all but id.
 * name and count start as empty strings, so their getters give "" until set, while id and url
 * start null.
 */
package com.zalrorix.newdnstwitter_package341.channel.vote;

import java.io.Serializable;

/**
 * One vote in a vote list.
 */
public class VoteItem implements Serializable {
	private String id;
	private String name = "";
	private String count = "";
	private String url;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
