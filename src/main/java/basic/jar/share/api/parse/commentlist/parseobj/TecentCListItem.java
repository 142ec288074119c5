/*
 * Plain holder for one comment with the same text, source and author fields as SinaCListItem plus
 * position data. All eleven fields are strings that start null and are kept exactly as set, with
 * no validation.
 */
package basic.jar.share.api.parse.commentlist.parseobj;

/**
 * 腾讯评论列表中的一条评论
 */
public class TecentCListItem {

	private String id = null;
	private String text = null;
	private String from = null;
	private String fromUrl = null;
	/**
	 * Coordinates are text, so a caller must parse them before any arithmetic; null means no
	 * position was set.
	 */
	private String latitude = null;
	private String longitude = null;
	private String location = null;
	/**
	 * Name and nick are stored separately, and neither is derived from the other.
	 */
	private String commentPersonName = null;
	private String commentPersonNick = null;
	private String headImg = null;
	/**
	 * Stored apart from latitude, longitude and location, and nothing in this class keeps these
	 * four in agreement.
	 */
	private String geo = null;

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

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getCommentPersonName() {
		return commentPersonName;
	}

	public void setCommentPersonName(String commentPersonName) {
		this.commentPersonName = commentPersonName;
	}

	public String getCommentPersonNick() {
		return commentPersonNick;
	}

	public void setCommentPersonNick(String commentPersonNick) {
		this.commentPersonNick = commentPersonNick;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getGeo() {
		return geo;
	}

	public void setGeo(String geo) {
		this.geo = geo;
	}
}
