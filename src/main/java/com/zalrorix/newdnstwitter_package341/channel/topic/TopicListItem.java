/*
 * Holds a topic's id, name and a comment string, each null until its setter is called.
 */
package com.zalrorix.newdnstwitter_package341.channel.topic;

/**
 * One topic in a topic list.
 */
public class TopicListItem {
	private String id;
	private String name;
	private String comment;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
