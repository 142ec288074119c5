/*
 * Plain holder filled through its setters. Every field starts null, and nothing here checks, trims
 * or converts a value, so readers must expect null for anything a parser did not set.
 */
package basic.jar.share.api.parse.commentlist.parseobj;

/**
 * 人人评论列表中的一条评论
 */
public class RenrenCListItem {

	private String comment_id = null;
	private String uid = null;
	private String name = null;
	private String imgUrl = null;
	private String text = null;
	/**
	 * Kept as the text it was given, not parsed into a date.
	 */
	private String time = null;

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
