/*
 * Holds one magazine listing: a type id and name, paging strings, the type list, the magazine
 * items and an optional list of downloadable files. The constructor sets type_id to DEFAULT_TYPE,
 * so an instance reports "-1" until setType_id is called.
 */
package com.zalrorix.newdnstwitter_package341.channel.magazine;

import com.zalrorix.newdnstwitter_package341.channel.news.Type;
import com.zalrorix.newdnstwitter_package341.channel.outline.File4Down;

import java.io.Serializable;
import java.util.ArrayList;

public class Magazine implements Serializable {
	public static final String DEFAULT_TYPE = "-1";
	private String type_id;
	/**
	 * Unlike the paging strings, type_name has no initializer and stays null until it is set.
	 */
	private String type_name;
	private String page_Flag = "";
	private String page_Num = "";
	/**
	 * Both getTypes and getNewsTypes return this same list; there is no separate news type list.
	 */
	private ArrayList<Type> typts = new ArrayList<Type>(3);
	private ArrayList<MagazineItem> magazineItems = new ArrayList<MagazineItem>(
			3);
	
	/**
	 * No initializer and not set by the constructor, so getFileList returns null until setFileList
	 * is called; callers must check for null before iterating.
	 */
	private ArrayList<File4Down> fileList;

	public Magazine() {
		this.type_id = DEFAULT_TYPE;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public ArrayList<Type> getTypes() {
		return typts;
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

	/**
	 * Same object as getTypes; mutating either result affects both.
	 */
	public ArrayList<Type> getNewsTypes() {
		return typts;
	}

	/**
	 * Replaces the list that both getTypes and getNewsTypes return, so both see the new reference.
	 */
	public void setTypes(ArrayList<Type> types) {
		this.typts = types;
	}

	public ArrayList<MagazineItem> getMagazineItems() {
		return magazineItems;
	}

	public void setMagazineItems(ArrayList<MagazineItem> magazineItems) {
		this.magazineItems = magazineItems;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public ArrayList<File4Down> getFileList() {
		return fileList;
	}

	public void setFileList(ArrayList<File4Down> fileList) {
		this.fileList = fileList;
	}
}
