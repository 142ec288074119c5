/*
 * Plain holder for one comment, filled through setters. All eight fields are strings that start
 * null and are stored exactly as passed in. It shares no type with RenrenCListItem or
 * TecentCListItem, so code handling several platforms reads each one with its own getters.
 */
package basic.jar.share.api.parse.commentlist.parseobj;

/**
 * 新浪评论列表中的一条评论
 */
public class SinaCListItem {

	private String id = null;
	private String text = null;
	private String from = null;
	private String fromUrl = null;
	private String commentPersonNick = null;
	private String commentPersonName = null;
	/**
	 * Free text; unlike TecentCListItem, this class has no latitude and longitude fields.
	 */
	private String location = null;
	private String headImg = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFromUrl() {
		return fromUrl;
	}

	public void setFromUrl(String fromUrl) {
		this.fromUrl = fromUrl;
	}

	public String getCommentPersonNick() {
		return commentPersonNick;
	}

	public void setCommentPersonNick(String commentPersonNick) {
		this.commentPersonNick = commentPersonNick;
	}

	public String getCommentPersonName() {
		return commentPersonName;
	}

	public void setCommentPersonName(String commentPersonName) {
		this.commentPersonName = commentPersonName;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
}
