package com.zalrorix.newdnstwitter_package341.channel.notick;

/**
 * One notice in a notice list.
 */
public class NotickListItem {
	/**
	 * Only id and name, with setters and no getters.
	 */
	private String id;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
