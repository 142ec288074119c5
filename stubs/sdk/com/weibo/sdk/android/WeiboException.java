/*
 * Stand-in for a part of the SDK of the first microblog service (its newer API, package
 * com.weibo.sdk.android), which no registry serves: 
 * its exception; the message of one made from a platform reply is that reply's body.
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}
