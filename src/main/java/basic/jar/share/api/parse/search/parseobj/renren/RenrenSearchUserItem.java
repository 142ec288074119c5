/*
 * Plain holder for one user found by a search: four strings that start null plus a friend flag,
 * all set through setters without checks.
 */
package basic.jar.share.api.parse.search.parseobj.renren;

/**
 * 人人搜索到的一个用户
 */
public class RenrenSearchUserItem {

	private String id = null;
	private String name = null;
	private String info = null;
	private String imgUrl = null;
	/**
	 * This is false both when the user is not a friend and when nothing set it, so the two cases
	 * cannot be told apart.
	 */
	private boolean friend = false;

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

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public boolean isFriend() {
		return friend;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}
}
