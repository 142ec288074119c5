/*
 * Plain holder for one weibo from a user's list, like SinaSearchWeiboItem but with an openId, an
 * int type and a position. The string fields start null, and repostObj nests the original of a
 * repost in this same type.
 */
package basic.jar.share.api.parse.search.parseobj.tecent;

/**
 * 腾讯用户微博列表中的一条微博，转发的微博带被转发的原微博
 */
public class TecentSearchWeiboItem {

	private String id = null;
	private String openId = null;
	/**
	 * The only numeric field. It is 0 until setType is called, so an unset item and one set to 0
	 * look the same.
	 */
	private int type = 0;
	private String name = null;
	private String nick = null;
	private String weiboContent = null;
	private String from = null;
	private String fromUrl = null;
	/**
	 * Coordinates are text, so a caller must parse them; null means no position was set.
	 */
	private String latitude = null;
	private String longitude = null;
	private String location = null;
	private String timestamp = null;
	/**
	 * Null unless a parser attached an original; code following the chain of getRepostObj() calls
	 * must stop at null.
	 */
	private TecentSearchWeiboItem repostObj = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getWeiboContent() {
		return weiboContent;
	}

	public void setWeiboContent(String weiboContent) {
		this.weiboContent = weiboContent;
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

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public TecentSearchWeiboItem getRepostObj() {
		return repostObj;
	}

	public void setRepostObj(TecentSearchWeiboItem repostObj) {
		this.repostObj = repostObj;
	}
}
