/*
 * Plain holder of a channel's id and name as strings, each null until its setter is called.
 */
package com.zalrorix.newdnstwitter_package341.channel.channel;

/**
 * A top-level channel.
 */
public class MainChannel {
	private String id;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
