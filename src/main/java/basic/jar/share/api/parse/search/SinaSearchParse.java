/*
 * Parses Sina search responses. Each public method reads the text as a JSON object, tags the
 * result 101 and presets SEARCH_FAIL. When no "error_code" is present, it hands the object to a
 * private helper that fills the same result and sets success; otherwise it maps the known error
 * codes to search result codes. Weibo items get their creation time through formatDate, so
 * unparseable times become empty strings.
 */
package basic.jar.share.api.parse.search;

import basic.jar.share.api.adapter.AbsShareSearchResult;
import basic.jar.share.api.parse.search.parseobj.sina.SinaSearchWeiboItem;
import basic.jar.share.api.parse.search.parseobj.sina.SinaUserInfo;
import basic.jar.share.api.result.ShareSearchUserResult;
import basic.jar.share.api.result.ShareSearchWeiboResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 搜索解析
 */

public class SinaSearchParse extends ShareSearchParse {

	public SinaSearchParse(int searchType) {
		super(searchType);
	}

	/**
	 * Fills and returns the same ssr it was given. A missing or null "statuses" means failure.
	 * Otherwise success is set before the loop and reverted to failure if any required field is
	 * missing, and in that case no items are stored.
	 */
	private ShareSearchWeiboResult parseSearchWeibo(JSONObject json,
			ShareSearchWeiboResult ssr) {
		try {
			if (json.isNull("statuses")) {
				ssr.setErrorCode(AbsShareSearchResult.SEARCH_FAIL);
			} else {
				ssr.setErrorCode(AbsShareSearchResult.SEARCH_SUCESS);
				JSONArray statuses = json.getJSONArray("statuses");
				SinaSearchWeiboItem[] items = new SinaSearchWeiboItem[statuses
						.length()];
				for (int i = 0; i < items.length; i++) {
					JSONObject jsonobj = statuses.optJSONObject(i);
					items[i] = new SinaSearchWeiboItem();
					// The fields idstr, text, created_at and user, with name and screen_name, are
					// required. The fields thumbnail_pic, source, location and retweeted_status
					// are optional and left unset when null.
					items[i].setId(jsonobj.getString("idstr"));
					if (!jsonobj.isNull("thumbnail_pic")) {
						items[i].setImgUrl(jsonobj.getString("thumbnail_pic"));
					}
					if (!jsonobj.isNull("source")) {
						items[i].setSource(jsonobj.getString("source"));
						// The source string is reused as fromUrl unchanged.
						items[i].setFromUrl(items[i].getSource());
					}
					if (!jsonobj.isNull("location")) {
						items[i].setLocation(jsonobj.getString("location"));
					}
					items[i].setWeiboContent(jsonobj.getString("text"));
					JSONObject user = jsonobj.getJSONObject("user");
					items[i].setName(user.getString("name"));
					items[i].setNick(user.getString("screen_name"));

					items[i].setTimestamp(formatDate(jsonobj
							.getString("created_at")));
					/* 微博转发 */
					if (!jsonobj.isNull("retweeted_status")) {
						JSONObject repostJosn = jsonobj
								.getJSONObject("retweeted_status");
						// Only the retweet's text and its author's screen name are copied into a
						// nested item, which is attached to the outer item.
						SinaSearchWeiboItem repostObj = new SinaSearchWeiboItem();
						repostObj.setWeiboContent(repostJosn.getString("text"));
						repostObj.setNick(repostJosn.getJSONObject("user")
								.getString("screen_name"));
						items[i].setRepostObj(repostObj);
					}
				}
				ssr.setWeiboItems_Sina(items);
			}
		} catch (JSONException e) {
			ssr.setErrorCode(AbsShareSearchResult.SEARCH_FAIL);
			e.printStackTrace();
		}
		return ssr;
	}

	/**
	 * Reads a single user object. The fields name, screen_name, followers_count and
	 * profile_image_url are required. If any is missing, the info is not attached and the error
	 * code stays as the caller set it.
	 */
	private ShareSearchUserResult parseSearchUser(JSONObject json,
			ShareSearchUserResult ssr) {
		SinaUserInfo info = new SinaUserInfo();
		try {
			info.setAccount(json.getString("name"));
			info.setNick(json.getString("screen_name"));
			if (!json.isNull("url")) {
				info.setHomepage(json.getString("url"));
			}
			info.setFansNum(json.getString("followers_count"));
			info.setHeadImgUrl(json.getString("profile_image_url"));
			if (!json.isNull("description")) {
				info.setDescription(json.getString("description"));
			}
			ssr.setInfo_sina(info);
			// Success is set only after the info is attached, so a partial read never reports
			// success.
			ssr.setErrorCode(AbsShareSearchResult.SEARCH_SUCESS);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ssr;
	}

	@Override
	public ShareSearchWeiboResult parseWeiboSearch(String result) {
		ShareSearchWeiboResult ssr = new ShareSearchWeiboResult();
		try {
			JSONObject json = new JSONObject(result);
			ssr.setWeiboTag(101);
			ssr.setErrorCode(AbsShareSearchResult.SEARCH_FAIL);
			// The error branch is chosen by the presence of a non-null "error_code", not by the
			// absence of "statuses".
			if (json.isNull("error_code")) {
				ssr = parseSearchWeibo(json, ssr);
			} else {
				int error_code = Integer.parseInt(json.getString("error_code"));
				// For example, "20112" and "20120" both report SEARCH_NO_PERMISSION. Any code
				// without a case, such as 10014, keeps SEARCH_FAIL.
				switch (error_code) {
				case SINA_SEARCH_INVALID_ACCOUT:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_INVALID_ACCOUT);
					break;
				case SINA_SEARCH_NOEXIST_NAME:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_NOEXIST_NAME);
					break;
				case SINA_SEARCH_NO_PERMISSION1:
				case SINA_SEARCH_NO_PERMISSION2:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_NO_PERMISSION);
					break;
				case SINA_TOKENTIMEOUT:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_ACCESSTOKEN_EXPIRED);
					break;
				default:
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ssr;
	}

	@Override
	public ShareSearchUserResult parseUserSearch(String result) {
		ShareSearchUserResult ssr = new ShareSearchUserResult();
		try {
			JSONObject json = new JSONObject(result);
			ssr.setWeiboTag(101);
			// 30 stays for unlisted error codes; parseSearchUser sets 31 once the info is read.
			ssr.setErrorCode(AbsShareSearchResult.SEARCH_FAIL);
			if (json.isNull("error_code")) {
				// The helper returns the same object, so the assignment keeps the tag set above.
				ssr = parseSearchUser(json, ssr);
			} else {
				int error_code = Integer.parseInt(json.getString("error_code"));
				switch (error_code) {
				case SINA_SEARCH_INVALID_ACCOUT:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_INVALID_ACCOUT);
					break;
				case SINA_SEARCH_NOEXIST_NAME:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_NOEXIST_NAME);
					break;
				case SINA_SEARCH_NO_PERMISSION1:
				case SINA_SEARCH_NO_PERMISSION2:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_NO_PERMISSION);
					break;
				case SINA_TOKENTIMEOUT:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_ACCESSTOKEN_EXPIRED);
					break;
				default:
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ssr;
	}

}
