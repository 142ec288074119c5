/*
 * Base for search results: it holds the search-type and status constants, plus a settable tag and
 * error code.
 */
package basic.jar.share.api.adapter;

/**
 * 
 * 搜索结果错误码
 *
 */
public abstract class AbsShareSearchResult {

	public static final int SEARCH_TYPE_WEIBO = 1;
	public static final int SEARCH_TYPE_USER = 2;

	/**
	 * The status codes are plain ints to compare against errorCode; all eleven values are
	 * distinct, so each code maps to one case.
	 */
	public static final int SEARCH_SIGNERROR = 27;
	public static final int SEARCH_ACCESSTOKEN_EXPIRED = 12;
	public static final int SEARCH_FAIL = 30;
	public static final int SEARCH_SUCESS = 31;
	public static final int SEARCH_INVALID_ACCOUT = 32;
	public static final int SEARCH_NOEXIST_ACCOUNT = 33;
	public static final int SEARCH_NO_PERMISSION = 34;
	public static final int SEARCH_FUCKING = 35;
	public static final int SEARCH_NOEXIST_NAME = 36;
	public static final int SEARCH_GETUSERINFO_FAIL = 37;
	public static final int SEARCH_GETWEIBO_FAIL = 38;

	/**
	 * Stays -1 until setWeiboTag is called.
	 */
	private int tag = -1;

	public int getWeiboTag() {
		return tag;
	}

	public void setWeiboTag(int tag) {
		this.tag = tag;
	}

	/**
	 * Starts at 0, which matches none of the SEARCH_ codes, so a result that was never set differs
	 * from any reported status.
	 */
	private int errorCode = 0;

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

}
