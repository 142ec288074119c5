package com.zalrorix.newdnstwitter_package341.net.entity;

/**
 * A request for DownloadTask: the XML to send, if given, and the form method (1 = POST).
 */
public class BaseEntity {

	private String xml;

	/**
	 * Stays 0 unless set by the int constructor or setFormMethod; the xml constructor leaves it 0.
	 */
	private int formMethod;

	public BaseEntity() {
	}

	public BaseEntity(String xml) {
		this.xml = xml;
	}

	public BaseEntity(int formMethod) {
		this.formMethod = formMethod;
	}

	public void setFormMethod(int formMethod) {
		this.formMethod = formMethod;
	}

}
