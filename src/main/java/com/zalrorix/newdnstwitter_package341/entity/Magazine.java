/*
 * Carries a single public numeric id, zero until assigned.
 */
package com.zalrorix.newdnstwitter_package341.entity;

public class Magazine {
	public long id;
}
