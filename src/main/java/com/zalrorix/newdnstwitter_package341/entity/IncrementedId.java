/*
 * Pre-increments, so ids start at 1 after construction or resetId.
 */
package com.zalrorix.newdnstwitter_package341.entity;

public class IncrementedId {
	public long id = 0;

	public long getNextID() {
		return ++id;
	}
	
	public void resetId() {
		id = 0;
	}
}
