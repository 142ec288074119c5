/*
 * Stand-in for a part of the SDK of the first microblog service (its newer API, package
 * com.weibo.sdk.android), which no registry serves: 
 * the comments API, with only the calls the share library makes.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class CommentsAPI extends WeiboAPI {

	public CommentsAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void create(String comment, long id, boolean comment_ori, RequestListener listener) {
		request("POST", "comments/create.json", listener, "comment", comment, "id", "" + id);
	}

	public void reply(long cid, long id, String comment, boolean without_mention,
			boolean comment_ori, RequestListener listener) {
		request("POST", "comments/reply.json", listener, "cid", "" + cid, "id", "" + id,
				"comment", comment);
	}

	/**
	 * The comments on status id, newest first, count to a page.
	 */
	public void show(long id, long since_id, long max_id, int count, int page,
			AUTHOR_FILTER filter_by_author, RequestListener listener) {
		request("GET", "comments/show.json", listener, "id", "" + id, "count", "" + count,
				"page", "" + page);
	}
}
