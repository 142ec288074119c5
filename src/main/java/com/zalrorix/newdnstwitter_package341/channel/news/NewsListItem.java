/*
 * Holds one news entry: title, content, date, links to its page, image and comments, a favourite
 * state and attached files. id and collectionData are public fields read and written directly,
 * while the rest go through accessors; all start null. Being Serializable, it can be stored or
 * passed whole, which needs File4Down to be Serializable too, as it is.
 */
package com.zalrorix.newdnstwitter_package341.channel.news;

import com.zalrorix.newdnstwitter_package341.channel.outline.File4Down;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One news entry as listed on a news page; also stored as a favourite.
 */
public class NewsListItem implements Serializable {
	public String id;
	public String collectionData;
	private String title;
	private String content;
	private String date;
	private String url;
	private String img_url;
	private String comment_url;
	/**
	 * Kept as a string; the code here gives no fixed set of values for it.
	 */
	private String collectionState;
	/**
	 * Held by reference as passed to setFileList, so the caller's list and this field are the same
	 * object.
	 */
	private ArrayList<File4Down> fileList;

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

	public String getComment_url() {
		return comment_url;
	}

	public void setComment_url(String comment_url) {
		this.comment_url = comment_url;
	}

	public String getCollectionState() {
		return collectionState;
	}

	public void setCollectionState(String collectionState) {
		this.collectionState = collectionState;
	}

	public ArrayList<File4Down> getFileList() {
		return fileList;
	}

	public void setFileList(ArrayList<File4Down> fileList) {
		this.fileList = fileList;
	}

	@Override
	public String toString() {
		// Gives the title, which is null until setTitle is called.
		return title;
	}
}
