/*
 * Holds one page of photo list items with its page number and page flag strings, both starting
 * empty.
 */
package com.zalrorix.newdnstwitter_package341.channel.photo;

import java.io.Serializable;
import java.util.Vector;

public class PhotoList implements Serializable{
	private String page_Num = "";
	private String page_Flag = "";
	/**
	 * The getter returns this Vector itself, not a copy; setPhotoListItem swaps in another
	 * instance.
	 */
	private Vector<PhotoListItem> photoListItem=new Vector<PhotoListItem>(3);
	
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
	public Vector<PhotoListItem> getPhotoListItem() {
		return photoListItem;
	}
	public void setPhotoListItem(Vector<PhotoListItem> photoListItem) {
		this.photoListItem = photoListItem;
	}
	
}
