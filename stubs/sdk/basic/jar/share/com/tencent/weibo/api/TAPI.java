/*
 * Stand-in for a part of the vendored SDK of the second microblog service, which the first commit
 * does not hold: 
 * the tweet API, with only the calls the share library makes. Its base URL is the
 * platforms' stand-in (stubs/server); each call returns the reply's body.
 */
package basic.jar.share.com.tencent.weibo.api;

import basic.jar.share.com.tencent.weibo.beans.OAuth;
import basic.jar.share.com.tencent.weibo.utils.QHttpClient;

import stub.sdk.StubHttp;

public class TAPI extends BasicAPI {

	public TAPI(String OAuthVersion) {
		super(OAuthVersion);
		setAPIBaseUrl(StubHttp.BASE + "/tecent/api");
	}

	@Override
	public void setAPIBaseUrl(String apiBaseUrl) {
		this.apiBaseUrl = apiBaseUrl;
	}

	public String add(OAuth oAuth, String format, String content, String clientip)
			throws Exception {
		return requestAPI.postContent(apiBaseUrl + "/t/add",
				QHttpClient.params("format", format, "content", content, "clientip", clientip), oAuth);
	}

	/**
	 * picpath is a file to upload, or an http URL of the picture.
	 */
	public String addPic(OAuth oAuth, String format, String content, String clientip,
			String picpath) throws Exception {
		if (picpath.startsWith("http")) {
			return requestAPI.postContent(apiBaseUrl + "/t/add_pic_url", QHttpClient.params(
					"format", format, "content", content, "clientip", clientip, "pic_url", picpath),
					oAuth);
		}
		return requestAPI.postFile(apiBaseUrl + "/t/add_pic",
				QHttpClient.params("format", format, "content", content, "clientip", clientip),
				QHttpClient.params("pic", picpath), oAuth);
	}

	public String comment(OAuth oAuth, String format, String content, String clientip,
			String reid) throws Exception {
		return requestAPI.postContent(apiBaseUrl + "/t/comment", QHttpClient.params("format",
				format, "content", content, "clientip", clientip, "reid", reid), oAuth);
	}

	public String reply(OAuth oAuth, String format, String content, String clientip, String reid)
			throws Exception {
		return requestAPI.postContent(apiBaseUrl + "/t/reply", QHttpClient.params("format",
				format, "content", content, "clientip", clientip, "reid", reid), oAuth);
	}

	public String reAdd(OAuth oAuth, String format, String content, String clientip, String reid)
			throws Exception {
		return requestAPI.postContent(apiBaseUrl + "/t/re_add", QHttpClient.params("format",
				format, "content", content, "clientip", clientip, "reid", reid), oAuth);
	}

	/**
	 * The reposts (flag 0), comments (1) or both (2) of rootid; pageflag 0 first page, 1 older
	 * than twitterid (or pagetime), 2 newer.
	 */
	public String reList(OAuth oAuth, String format, String flag, String rootid, String pageflag,
			String pagetime, String reqnum, String twitterid) throws Exception {
		return requestAPI.getResource(apiBaseUrl + "/t/re_list", QHttpClient.params("format",
				format, "flag", flag, "rootid", rootid, "pageflag", pageflag, "pagetime", pagetime,
				"reqnum", reqnum, "twitterid", twitterid), oAuth);
	}
}
