/*
 * Holds one news page: its type, paging strings, a headline with image, content link, title, id
 * and comment link, the list of news types, the news list items and an optional file list. The
 * constructor sets type_id to DEFAULT_TYPE, so getType_id returns "-1" until a type is set.
 */
package com.zalrorix.newdnstwitter_package341.channel.news;

import com.zalrorix.newdnstwitter_package341.channel.outline.File4Down;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing a page also serializes the Type, NewsListItem and File4Down objects it holds, so it
 * throws NotSerializableException if a held object's class is not serializable.
 */
public class NewsPage implements Serializable {
	public static final String DEFAULT_TYPE = "-1";
	private String type_id;
	private String type_name;
	private String page_Flag = "";
	private String page_Num = "";
	/**
	 * These three headline strings start empty, while type_name, headline_id, headline_comment_url
	 * and fileList start null; code reading a fresh page must handle both cases.
	 */
	private String headline_img_url = ""; // 头条新闻图片路径地址
	private String headline_url = "";// 头条新闻内容访问地址
	private String headline_title = "";// 头条新闻标题
	/**
	 * Returned live by getNewsTypes; setNewsTypes replaces the reference rather than copying items
	 * in.
	 */
	private ArrayList<Type> newsTypts = new ArrayList<Type>(3);
	private ArrayList<NewsListItem> newsListItems = new ArrayList<NewsListItem>(
			3);
	/*配图*/
	private ArrayList<File4Down> fileList;
	/*新闻Id*/
	private String headline_id;
	/*头条新闻评论地址*/
	private String  headline_comment_url;

	public NewsPage() {
		this.type_id = DEFAULT_TYPE;
	}

	public String getHeadline_id() {
		return headline_id;
	}

	public void setHeadline_id(String headline_id) {
		this.headline_id = headline_id;
	}

	public String getHeadline_comment_url() {
		return headline_comment_url;
	}

	public void setHeadline_comment_url(String headline_comment_url) {
		this.headline_comment_url = headline_comment_url;
	}

	public ArrayList<File4Down> getFileList() {
		return fileList;
	}

	public void setFileList(ArrayList<File4Down> fileList) {
		this.fileList = fileList;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getPage_Flag() {
		return page_Flag;
	}

	public void setPage_Flag(String page_Flag) {
		this.page_Flag = page_Flag;
	}

	public String getPage_Num() {
		return page_Num;
	}

	public void setPage_Num(String page_Num) {
		this.page_Num = page_Num;
	}

	public String getHeadline_img_url() {
		return headline_img_url;
	}

	public void setHeadline_img_url(String headline_img_url) {
		this.headline_img_url = headline_img_url;
	}

	public String getHeadline_url() {
		return headline_url;
	}

	public void setHeadline_url(String headline_url) {
		this.headline_url = headline_url;
	}

	public ArrayList<Type> getNewsTypes() {
		return newsTypts;
	}

	public void setNewsTypes(ArrayList<Type> newsTypes) {
		this.newsTypts = newsTypes;
	}

	public ArrayList<NewsListItem> getNewsListItems() {
		return newsListItems;
	}

	/**
	 * Despite its name, this is the setter paired with getNewsListItems; it replaces newsListItems
	 * with the given list.
	 */
	public void setVector_item(ArrayList<NewsListItem> vector_item) {
		this.newsListItems = vector_item;
	}

	public String getHeadline_title() {
		return headline_title;
	}

	public void setHeadline_title(String headline_title) {
		this.headline_title = headline_title;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

}
