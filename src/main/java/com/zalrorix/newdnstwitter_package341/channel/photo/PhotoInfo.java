/*
 * Holds one photo entry, its id, title, photo id, path and text content, plus a paged list of
 * Comment objects with its page number and flag.
 */
package com.zalrorix.newdnstwitter_package341.channel.photo;

import com.zalrorix.newdnstwitter_package341.channel.comment.Comment;

import java.io.Serializable;
import java.util.Vector;

public class PhotoInfo implements Serializable{

	/**
	 * All strings start empty, so getters never return null unless a setter was given null.
	 */
	private String Id ="";
	private String Title ="";
	private String photo_Id = "";
	private String photo_Path = "";
	private String photo_content = "";
	/**
	 * Unlike the other Vectors here, this one uses the default capacity; it is returned live, so
	 * comments added through the getter land here.
	 */
	private Vector<Comment> vectorComment = new Vector<Comment>();	
	private String page_Num = "";
	private String page_Flag = "";
	public String getPage_Num() {
		return page_Num;
	}
	public void setPage_Num(String pageNum) {
		page_Num = pageNum;
	}
	public String getPage_Flag() {
		return page_Flag;
	}
	public void setPage_Flag(String pageFlag) {
		page_Flag = pageFlag;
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
	public String getPhoto_Id() {
		return photo_Id;
	}
	public void setPhoto_Id(String photoId) {
		photo_Id = photoId;
	}
	public String getPhoto_Path() {
		return photo_Path;
	}
	public void setPhoto_Path(String photoPath) {
		photo_Path = photoPath;
	}
	public Vector<Comment> getVectorComment() {
		return vectorComment;
	}
	public void setVectorComment(Vector<Comment> vectorComment) {
		this.vectorComment = vectorComment;
	}
	public String getPhoto_content() {
		return photo_content;
	}
	public void setPhoto_content(String photoContent) {
		photo_content = photoContent;
	}
	
}
