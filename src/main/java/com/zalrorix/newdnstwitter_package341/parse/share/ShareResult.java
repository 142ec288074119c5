package com.zalrorix.newdnstwitter_package341.parse.share;

/**
 * The result of sharing to a weibo: result code, message and url.
 */
public class ShareResult {
	/**
	 * Plain holder: each field is null until its setter runs, and values are kept as given.
	 */
	private String result;
	private String msg;
	private String url;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
