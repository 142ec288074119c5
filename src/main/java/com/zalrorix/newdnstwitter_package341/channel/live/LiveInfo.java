/*
 * Holds one live entry with its id, title, state and picture path, plus two separately paged
 * lists: content entries and replies. Each list has its own number and flag string, so paging one
 * list never touches the other's counters.
 */
package com.zalrorix.newdnstwitter_package341.channel.live;

import java.util.Vector;

public class LiveInfo {
	/**
	 * String fields start empty, so getters return an empty string until a setter stores another
	 * value, null included, since setters do no checks.
	 */
	private String Id="";
	private String Title="";
	private String state="";
	private String pic_Path="";
	/**
	 * Both Vectors are returned live by their getters, so items a caller appends show up here
	 * without calling a setter.
	 */
	private Vector<Content> vectorContent=new Vector<Content>(3);
	private Vector<Reply> vectorReply = new Vector<Reply>(3);
	/**
	 * This is the content paging pair; the reply pair below is read and written through its own
	 * accessors.
	 */
	private String page_Num_Content="";
	private String page_Flag_Content="";
	private String page_Num_Reply="";
	private String page_Flag_Reply="";
	public String getPage_Num_Content() {
		return page_Num_Content;
	}
	public void setPage_Num_Content(String pageNumContent) {
		page_Num_Content = pageNumContent;
	}
	public String getPage_Flag_Content() {
		return page_Flag_Content;
	}
	public void setPage_Flag_Content(String pageFlagContent) {
		page_Flag_Content = pageFlagContent;
	}
	public String getPage_Num_Reply() {
		return page_Num_Reply;
	}
	public void setPage_Num_Reply(String pageNumReply) {
		page_Num_Reply = pageNumReply;
	}
	public String getPage_Flag_Reply() {
		return page_Flag_Reply;
	}
	public void setPage_Flag_Reply(String pageFlagReply) {
		page_Flag_Reply = pageFlagReply;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getPic_Path() {
		return pic_Path;
	}
	public void setPic_Path(String picPath) {
		pic_Path = picPath;
	}
	public Vector<Content> getVectorContent() {
		return vectorContent;
	}
	public void setVectorContent(Vector<Content> vectorContent) {
		this.vectorContent = vectorContent;
	}
	public Vector<Reply> getVectorReply() {
		return vectorReply;
	}
	public void setVectorReply(Vector<Reply> vectorReply) {
		this.vectorReply = vectorReply;
	}
}
