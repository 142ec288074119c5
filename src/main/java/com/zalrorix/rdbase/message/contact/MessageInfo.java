/*
 * Holds one pushed message as strings: the row id DatabaseManager gives it, the body text, and the
 * time InPacket takes from the packet's Time header.
 */
package com.zalrorix.rdbase.message.contact;

/**
 * A pushed message as the messages screen lists it.
 */
public class MessageInfo {

	private String id;

	private String content;

	private String datetime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

}
