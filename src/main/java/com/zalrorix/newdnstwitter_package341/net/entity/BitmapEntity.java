package com.zalrorix.newdnstwitter_package341.net.entity;

/**
 * An image for DownloadTask: its url, and the uuid and tag handed back with the Bitmap.
 */
public class BitmapEntity {

	private String url;

	/**
	 * uuid stays 0 and tag null until set; both are returned exactly as set.
	 */
	private int uuid;

	private Object tag;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getUuid() {
		return uuid;
	}

	public void setUuid(int uuid) {
		this.uuid = uuid;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

}
