/*
 * Abstract base for search-response parsers: subclasses implement one method for weibo searches
 * and one for user searches, each taking the raw response text. It also keeps provider error-code
 * constants for subclasses to switch on. Two helpers reduce a time value to a "yyyy-MM-dd" day
 * string and return an empty string instead of throwing.
 */
package basic.jar.share.api.parse.search;

import basic.jar.share.api.result.ShareSearchUserResult;
import basic.jar.share.api.result.ShareSearchWeiboResult;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class ShareSearchParse {
	protected static final int SINA_SUCCESS = 0;
	protected static final int SINA_SEARCH_NOEXIST_NAME = 20003;
	protected static final int SINA_ERRORCODE_PERMISSION = 10014;
	protected static final int SINA_SEARCH_INVALID_ACCOUT = 10013;
	protected static final int SINA_SEARCH_NO_PERMISSION1 = 20112;
	protected static final int SINA_SEARCH_NO_PERMISSION2 = 20120;
	protected static final int SINA_TOKENTIMEOUT = 21315;

	protected static final int TECENT_SEARCH_INVALID_ACCOUT = 2;
	protected static final int TECENT_SEARCH_NOEXIST_ACCOUNT = 3;
	protected static final int TECENT_SEARCH_NO_PERMISSION = 4;
	protected static final int TECENT_SEARCH_FUCKING = 5;
	protected static final int TECENT_SEARCH_TOKENTIMEOUT = 4;
	protected static final int TECENT_SEARCH_SIGNERROR = -101;
	protected static final int TECENT_SEARCH_SUCESS = 0;
	protected static final int TECENT_SEARCH_NOEXIST_NAME1 = 31;
	protected static final int TECENT_SEARCH_NOEXIST_NAME2 = 34;

	protected static final int TECENT_SEARCH_GETWEIBO_FAIL1 = 400030;
	protected static final int TECENT_SEARCH_GETWEIBO_FAIL2 = 400031;
	protected static final int TECENT_SEARCH_GETWEIBO_FAIL3 = 400032;
	protected static final int TECENT_SEARCH_GETWEIBO_FAIL4 = 400033;
	protected static final int TECENT_SEARCH_GETUSERINFO_FAIL1 = 400002;
	protected static final int TECENT_SEARCH_GETUSERINFO_FAIL2 = 400018;
	protected static final int TECENT_SEARCH_GETUSERINFO_FAIL3 = 400019;
	protected static final int TECENT_SEARCH_GETUSERINFO_FAIL4 = 400020;

	/**
	 * Set by the constructor from the value each subclass passes through.
	 */
	protected int searchType = -1;
	
	public abstract ShareSearchWeiboResult parseWeiboSearch(String result);
	public abstract ShareSearchUserResult parseUserSearch(String result);

	public ShareSearchParse(int searchType) {
		this.searchType = searchType;
	}
	/**
	 * 格式化时间戳
	 */
	protected String formatTimeStamp(String time) {
		String date = "";
		try {
			// The input is whole seconds, and multiplying by 1000 gives milliseconds, so "1500"
			// becomes 1500000 ms. Non-numeric or null input is swallowed by the catch and yields
			// "".
			long seconds = Long.parseLong(time);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// The day is taken in the default time zone, so the same instant can format to
			// different days on machines in different zones.
			date = sdf.format(new Date(seconds * 1000));
		} catch (Exception e) {
		}
		return date;
	}

	/**
	 * 格式化时间
	 */
	protected String formatDate(String time) {
		String date = "";
		try {
			// Locale.US lets English day and month names parse regardless of the device locale.
			// The input must carry weekday, month name, day, time, zone offset and year in that
			// order.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"EEE MMM dd HH:mm:ss ZZZZ yyyy", Locale.US);
			java.util.Date parsed = sdf.parse(time);
			SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
			date = dayFormat.format(parsed);
		} catch (Exception e) {
		}
		return date;
	}

}
