/*
 * Keeps a broadcast's id, title and state as strings; state is free text here, with no allowed
 * values checked.
 */
package com.zalrorix.newdnstwitter_package341.channel.live;

/**
 * One broadcast in a live list.
 */
public class LiveListItem {
	private String id;
	private String title;
	private String state;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setState(String state) {
		this.state = state;
	}
}
