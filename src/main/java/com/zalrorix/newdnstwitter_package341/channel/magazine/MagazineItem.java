/*
 * Holds one magazine entry: text fields, page and image URLs and a list of downloadable files,
 * with accessors. title and content start as empty strings while the others start null, and
 * toString returns the title, so code that renders the object as text, such as an ArrayAdapter,
 * shows its title.
 */
package com.zalrorix.newdnstwitter_package341.channel.magazine;

import com.zalrorix.newdnstwitter_package341.channel.outline.File4Down;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One journal entry in a magazine list.
 */
public class MagazineItem implements Serializable {
	private String id;
	private String title = "";
	private String content = "";
	private String date;
	private String url;
	private String img_url;
	/**
	 * Stored as passed to setFileList, not copied, so later changes by the caller show through
	 * getFileList; null until set.
	 */
	private ArrayList<File4Down> fileList;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public ArrayList<File4Down> getFileList() {
		return fileList;
	}

	public void setFileList(ArrayList<File4Down> fileList) {
		this.fileList = fileList;
	}

	@Override
	public String toString() {
		// Returns title, which is "" when never set but null if setTitle(null) was called.
		return title;
	}
}
