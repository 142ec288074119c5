/*
 * Carries one vote's details as strings, together with three vectors for its choices, comments and
 * choice results, plus paging strings. Every string starts empty and every vector starts empty
 * with room for three, so a fresh object returns null only after a setter is given null. Getters
 * return the stored objects themselves, so a caller that adds to a returned vector changes this
 * object.
 */
package com.zalrorix.newdnstwitter_package341.channel.vote;

import com.zalrorix.newdnstwitter_package341.channel.comment.Comment;

import java.io.Serializable;
import java.util.Vector;

public class VoteInfo implements Serializable{
	
	private String id = "";
	private String title = "";
	private String date = "";
	private String type = "";
	private String option_account = "";
	private String is_expired = "";
	private String page_Flag = "";
	private String page_num = "";
	/**
	 * Java serialization writes each element of these vectors, so serializing succeeds only if the
	 * element types are serializable too.
	 */
	private Vector<VoteChoice> vectorChoice = new Vector<VoteChoice>(3);
	private Vector<Comment> vectorComment = new Vector<Comment>(3);
	private Vector<VoteChoiceResult> vectorChoiceResult = new Vector<VoteChoiceResult>(3);
	
	public String getPage_num() {
		return page_num;
	}
	public void setPage_num(String pageNum) {
		page_num = pageNum;
	}
	public Vector<VoteChoiceResult> getVectorChoiceResult() {
		return vectorChoiceResult;
	}
	/**
	 * Replaces the reference, so a vector obtained earlier from the getter no longer belongs to
	 * this object.
	 */
	public void setVectorChoiceResult(Vector<VoteChoiceResult> vectorChoiceResult) {
		this.vectorChoiceResult = vectorChoiceResult;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getOption_account() {
		return option_account;
	}
	public void setOption_account(String optionAccount) {
		option_account = optionAccount;
	}
	public String getIs_expired() {
		return is_expired;
	}
	public void setIs_expired(String isExpired) {
		is_expired = isExpired;
	}
	public String getPage_Flag() {
		return page_Flag;
	}
	public void setPage_Flag(String pageFlag) {
		page_Flag = pageFlag;
	}
	public Vector<VoteChoice> getVectorChoice() {
		return vectorChoice;
	}
	public void setVectorChoice(Vector<VoteChoice> vectorChoice) {
		this.vectorChoice = vectorChoice;
	}
	public Vector<Comment> getVectorComment() {
		return vectorComment;
	}
	public void setVectorComment(Vector<Comment> vectorComment) {
		this.vectorComment = vectorComment;
	}
}
