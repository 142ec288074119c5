package com.zalrorix.newdnstwitter_package341.parse.tagconfig;

/**
 * One section id and name from the tag config reply.
 */
public class TagConfigEntity {
	/**
	 * Setters only; both fields stay null until set.
	 */
	private String sectionId;
	private String sectionName;

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
}
