/*
 * Plain holder for one weibo from a user's list: nine strings plus repostObj, all null until set.
 * A repost is modelled by nesting. The outer item is the reposting post, and repostObj holds the
 * post it reposts, read with the same getters.
 */
package basic.jar.share.api.parse.search.parseobj.sina;

/**
 * 新浪用户微博列表中的一条微博，转发的微博带被转发的原微博
 */
public class SinaSearchWeiboItem {

	private String id = null;
	private String name = null;
	private String nick = null;
	private String weiboContent = null;
	private String imgUrl = null;
	private String source = null;
	private String fromUrl = null;
	private String location = null;
	private String timestamp = null;
	/**
	 * Same type as the outer item, so the nesting has no fixed depth. It is null when no original
	 * is attached, and code walking getRepostObj() must stop at null.
	 */
	private SinaSearchWeiboItem repostObj = null;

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

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getFromUrl() {
		return fromUrl;
	}

	public void setFromUrl(String fromUrl) {
		this.fromUrl = fromUrl;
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

	public SinaSearchWeiboItem getRepostObj() {
		return repostObj;
	}

	public void setRepostObj(SinaSearchWeiboItem repostObj) {
		this.repostObj = repostObj;
	}
}
