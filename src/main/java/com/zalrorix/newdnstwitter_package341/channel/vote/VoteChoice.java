/*
 * Holds a choice's id and name as strings; Serializable, so it can be written with Java
 * serialization.
 */
package com.zalrorix.newdnstwitter_package341.channel.vote;

import java.io.Serializable;

/**
 * One choice offered by a vote.
 */
public class VoteChoice implements Serializable {
	private String id;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
