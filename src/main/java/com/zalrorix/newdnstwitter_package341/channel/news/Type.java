/*
 * Pairs a type id with its name; both public fields start null.
 */
package com.zalrorix.newdnstwitter_package341.channel.news;

import java.io.Serializable;

public class Type implements Serializable{
	public String id;
	public String name;
}
