/*
 * Plain holder for one user's profile; the six string fields start null and are stored exactly as
 * passed to the setters, with no checks.
 */
package basic.jar.share.api.parse.search.parseobj.tecent;

/**
 * 腾讯用户信息
 */
public class TecentUserInfo {

	private String account = null;
	private String nick = null;
	/**
	 * Stored as given; nothing here checks its format.
	 */
	private String email = null;
	/**
	 * fansNum is text, so parse it before arithmetic; null means it was never set.
	 */
	private String fansNum = null;
	private String headImgUrl = null;
	private String homepage = null;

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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public String getHomepage() {
		return homepage;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}
}
