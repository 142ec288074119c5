/*
 * Holds one album: id, name, photo count, cover picture path and a Vector of photo id strings.
 * count stays a string and is set independently of photo_Id, so nothing here keeps it equal to the
 * vector's size.
 */
package com.zalrorix.newdnstwitter_package341.channel.photo;

import java.io.Serializable;
import java.util.Vector;

/**
 * One album in a photo list, with the ids of its photos.
 */
public class PhotoListItem implements Serializable {
	private String id;
	private String name;
	private String count;
	private String pic_Path;
	/**
	 * The Vector passed to setPhoto_Id is held as is, and getPhoto_Id returns that same object.
	 */
	private Vector<String> photo_Id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPic_Path() {
		return pic_Path;
	}

	public void setPic_Path(String pic_Path) {
		this.pic_Path = pic_Path;
	}

	public Vector<String> getPhoto_Id() {
		return photo_Id;
	}

	public void setPhoto_Id(Vector<String> photo_Id) {
		this.photo_Id = photo_Id;
	}
}
