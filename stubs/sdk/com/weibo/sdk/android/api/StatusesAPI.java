/*
 * Stand-in for a part of the SDK of the first microblog service (its newer API, package
 * com.weibo.sdk.android), which no registry serves: 
 * the statuses API, with only the calls the share library makes.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class StatusesAPI extends WeiboAPI {

	public StatusesAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void repost(long id, String status, COMMENTS_TYPE is_comment, RequestListener listener) {
		request("POST", "statuses/repost.json", listener, "id", "" + id, "status", status);
	}

	/**
	 * Shares status with the picture at url.
	 */
	public void uploadUrlText(String status, String url, String lat, String lon,
			RequestListener listener) {
		request("POST", "statuses/upload_url_text.json", listener, "status", status, "url", url);
	}

	/**
	 * The statuses of user uid, newest first, count to a page.
	 */
	public void userTimeline(long uid, long since_id, long max_id, int count, int page,
			boolean base_app, FEATURE feature, boolean trim_user, RequestListener listener) {
		request("GET", "statuses/user_timeline.json", listener, "uid", "" + uid, "count",
				"" + count, "page", "" + page);
	}

	public void userTimeline(String screen_name, long since_id, long max_id, int count, int page,
			boolean base_app, FEATURE feature, boolean trim_user, RequestListener listener) {
		request("GET", "statuses/user_timeline.json", listener, "screen_name", screen_name,
				"count", "" + count, "page", "" + page);
	}
}
