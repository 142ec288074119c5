package com.zalrorix.newdnstwitter_package341.channel.outline;

import java.io.Serializable;

/**
 * A file to download for a news page or an item.
 */
public class File4Down implements Serializable {
	/**
	 * isIndex is stored as the given text and never checked.
	 */
	private String isIndex;
	private String url;
	/**
	 * DownloadTask fetches url and saves the result under this name.
	 */
	private String fileName;

	public void setIsIndex(String isIndex) {
		this.isIndex = isIndex;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
