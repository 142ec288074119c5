/*
 * Stand-in for a part of the SDK of the first microblog service (its newer API, package
 * com.weibo.sdk.android), which no registry serves: 
 * the listener of one request, called on the request's background thread.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.IOException;

public interface RequestListener {

	public void onComplete(String response);

	/** A reply other than 200; the message is the reply's body. */
	public void onError(WeiboException e);

	public void onIOException(IOException e);
}
