/*
 * Plain holder for one user's profile; all six fields are strings that start null and are stored
 * exactly as passed to their setters.
 */
package basic.jar.share.api.parse.search.parseobj.sina;

/**
 * 新浪用户信息
 */
public class SinaUserInfo {

	private String account = null;
	private String nick = null;
	private String homepage = null;
	/**
	 * fansNum is text, not a number; parse it before any arithmetic and expect null when nothing
	 * set it.
	 */
	private String fansNum = null;
	/**
	 * A URL string as given; nothing here loads or checks it.
	 */
	private String headImgUrl = null;
	private String description = null;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHomepage() {
		return homepage;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	public String getFansNum() {
		return fansNum;
	}

	public void setFansNum(String fansNum) {
		this.fansNum = fansNum;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
