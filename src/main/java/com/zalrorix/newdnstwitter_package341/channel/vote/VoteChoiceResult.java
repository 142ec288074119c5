/*
 * Pairs a choice's id and name with its result, kept as a string, so callers must parse it before
 * comparing counts.
 */
package com.zalrorix.newdnstwitter_package341.channel.vote;

import java.io.Serializable;

/**
 * The result counted for one vote choice.
 */
public class VoteChoiceResult implements Serializable {
	private String id;
	private String name;
	private String result;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
