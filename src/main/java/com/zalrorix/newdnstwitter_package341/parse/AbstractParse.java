/*
 * Partial PoolParse base whose getSampleResult returns an empty string.
 */
package com.zalrorix.newdnstwitter_package341.parse;

public abstract class AbstractParse implements PoolParse {

	public String getSampleResult() {
		return "";
	}

}
