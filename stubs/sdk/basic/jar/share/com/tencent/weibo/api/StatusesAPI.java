/*
 * Stand-in for a part of the vendored SDK of the second microblog service, which the first commit
 * does not hold: 
 * the timeline API, with only the call the share library makes. Its base URL is the
 * platforms' stand-in (stubs/server).
 */
package basic.jar.share.com.tencent.weibo.api;

import basic.jar.share.com.tencent.weibo.beans.OAuth;
import basic.jar.share.com.tencent.weibo.utils.QHttpClient;

import stub.sdk.StubHttp;

public class StatusesAPI extends BasicAPI {

	public StatusesAPI(String OAuthVersion) {
		super(OAuthVersion);
		setAPIBaseUrl(StubHttp.BASE + "/tecent/api");
	}

	@Override
	public void setAPIBaseUrl(String apiBaseUrl) {
		this.apiBaseUrl = apiBaseUrl;
	}

	/**
	 * The tweets of the user named name (or with openid fopenid) of the types in the mask type
	 * (0x1 originals), newest first; pageflag 0 first page, 1 older than lastid (or pagetime),
	 * 2 newer.
	 */
	public String userTimeline(OAuth oAuth, String format, String pageflag, String pagetime,
			String reqnum, String lastid, String name, String fopenid, String type,
			String contenttype) throws Exception {
		return requestAPI.getResource(apiBaseUrl + "/statuses/user_timeline", QHttpClient.params(
				"format", format, "pageflag", pageflag, "pagetime", pagetime, "reqnum", reqnum,
				"lastid", lastid, "name", name, "fopenid", fopenid, "type", type, "contenttype",
				contenttype), oAuth);
	}
}
