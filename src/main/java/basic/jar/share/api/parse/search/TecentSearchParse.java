/*
 * Turns Tencent Weibo search responses (JSON text) into ShareSearchWeiboResult or
 * ShareSearchUserResult objects, and offers helpers that pull the id or timestamp of the first or
 * last entry of data.info. parseWeiboSearch and parseUserSearch each read ret and errcode, tag the
 * result 102, preset SEARCH_FAIL and then map the code to a generic search code. Only the success
 * code passes the parsed JSON on to a private parser, which fills in the weibo items or the user
 * info. The search type is forwarded to the ShareSearchParse constructor, and formatTimeStamp and
 * the TECENT_SEARCH_* codes are inherited from that base.
 */
package basic.jar.share.api.parse.search;

import basic.jar.share.api.adapter.AbsShareSearchResult;
import basic.jar.share.api.parse.search.parseobj.tecent.TecentSearchWeiboItem;
import basic.jar.share.api.parse.search.parseobj.tecent.TecentUserInfo;
import basic.jar.share.api.result.ShareSearchUserResult;
import basic.jar.share.api.result.ShareSearchWeiboResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯微博搜索
 *
 */
public class TecentSearchParse extends ShareSearchParse {

	/**
	 * 初始化
	 * @param searchType
	 */
	public TecentSearchParse(int searchType) {
		// Only forwards the search type; this class declares no fields, so every method works from
		// its arguments alone.
		super(searchType);
	}

	/**
	 * Returns the id of the first entry in data.info, or null when data is null, the info array
	 * is empty or any key is missing.
	 */
	public String getFirstId(String result) {
		try {
			JSONObject json=new JSONObject(result);
			if(!json.isNull("data")){
				// Every step must match: data must be an object, info an array, and entry 0 an
				// object with an id. Any mismatch throws JSONException and falls through to the
				// null return.
				return json.getJSONObject("data").getJSONArray("info").getJSONObject(0).getString("id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same as getFirstId but for the last entry of data.info. With an empty array the index is -1
	 * and null is returned.
	 */
	public String getLastId(String result) {
		try {
			JSONObject json=new JSONObject(result);
			if(!json.isNull("data")){
				JSONArray info=json.getJSONObject("data").getJSONArray("info");
				return info.getJSONObject(info.length()-1).getString("id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the raw timestamp string of the first entry of data.info, unformatted, or null when
	 * data is null or the info array is empty.
	 */
	public String getFirstTimeStamp(String result) {
		try {
			JSONObject json=new JSONObject(result);
			if(!json.isNull("data")){
				return json.getJSONObject("data").getJSONArray("info").getJSONObject(0).getString("timestamp");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the raw timestamp string of the last entry of data.info, unformatted, or null when
	 * data is null or the info array is empty.
	 */
	public String getLastTimeStamp(String result) {
		try {
			JSONObject json=new JSONObject(result);
			if(!json.isNull("data")){
				JSONArray info=json.getJSONObject("data").getJSONArray("info");
				return info.getJSONObject(info.length()-1).getString("timestamp");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解析微博搜索结果
	 * @param json
	 * @param ssr
	 * @return
	 */
	private ShareSearchWeiboResult parseSearchWeibo(JSONObject json,
			ShareSearchWeiboResult ssr) {
		try {
			if(!json.isNull("data")){
				JSONArray info=json.getJSONObject("data").getJSONArray("info");
				// The array is sized to info up front, so item i comes from info entry i, and an
				// empty info gives an empty array that is not null.
				TecentSearchWeiboItem weiboArray[]=new TecentSearchWeiboItem[info.length()];
				for(int i=0;i<weiboArray.length;i++){
					JSONObject jsonobj=info.optJSONObject(i);
					weiboArray[i]=new TecentSearchWeiboItem();
					weiboArray[i].setWeiboContent(jsonobj.getString("origtext"));
					weiboArray[i].setId(jsonobj.getString("id"));
					weiboArray[i].setOpenId(jsonobj.getString("openid"));
					// type arrives as a string and is parsed to int. A non-numeric value throws
					// NumberFormatException, which the JSONException catch does not handle, so it
					// leaves the method.
					weiboArray[i].setType(Integer.parseInt(jsonobj.getString("type")));
					weiboArray[i].setFrom(jsonobj.getString("from"));
					weiboArray[i].setFromUrl(jsonobj.getString("fromurl"));
					weiboArray[i].setLatitude(jsonobj.getString("latitude"));
					weiboArray[i].setLongitude(jsonobj.getString("longitude"));
					weiboArray[i].setLocation(jsonobj.getString("location"));
					weiboArray[i].setName(jsonobj.getString("name"));
					weiboArray[i].setNick(jsonobj.getString("nick"));
					// Only the timestamp goes through formatTimeStamp; every other field is stored
					// exactly as received.
					weiboArray[i].setTimestamp(formatTimeStamp(jsonobj.getString("timestamp")));
					// A present, non-null source marks a repost. Only its nick and origtext are
					// copied into a nested item; its other fields stay unset.
					if(!jsonobj.isNull("source")){
						JSONObject repostJson=jsonobj.getJSONObject("source");
						TecentSearchWeiboItem repostObj=new TecentSearchWeiboItem();
						repostObj.setNick(repostJson.getString("nick"));
						repostObj.setWeiboContent(repostJson.getString("origtext"));
						weiboArray[i].setRepostObj(repostObj);
					}
				}
				// Set only after every entry parses; one missing key throws, leaving the items
				// unset and the error code 30.
				ssr.setWeiboItems_Tecent(weiboArray);
			}	
		} catch (JSONException e) {
			// This overwrites the SEARCH_SUCESS that the caller set before the call, so a success
			// response with a malformed data block reports failure.
			ssr.setErrorCode(AbsShareSearchResult.SEARCH_FAIL);
			e.printStackTrace();
		}
		return ssr;
	}

	/**
	 * 解析用户搜索结果
	 * @param json
	 * @param ssr
	 * @return
	 */
	private ShareSearchUserResult parseSearchUser(JSONObject json,
			ShareSearchUserResult ssr) {
		// The info object is built before the try but attached to ssr only after all six keys are
		// read. A missing key throws before setInfo_tecent, so the result then carries no info.
		TecentUserInfo info=new TecentUserInfo();
		try {
			if(!json.isNull("data")){
				JSONObject data=json.getJSONObject("data");
				String value=data.getString("email");
				// Blank or whitespace-only values are skipped and that field stays as
				// TecentUserInfo starts it; for example, an email of "  " sets nothing.
				if(value!=null && value.trim().length()>0){
					info.setEmail(value);
				}
				value=data.getString("fansnum");
				if(value!=null && value.trim().length()>0){
					info.setFansNum(value);
				}
				value=data.getString("head");
				if(value!=null && value.trim().length()>0){
					info.setHeadImgUrl(value);
				}
				value=data.getString("homepage");
				if(value!=null && value.trim().length()>0){
					info.setHomepage(value);
				}
				value=data.getString("name");
				if(value!=null && value.trim().length()>0){
					// The name key fills the account field; nick fills nick.
					info.setAccount(value);
				}
				value=data.getString("nick");
				if(value!=null && value.trim().length()>0){
					info.setNick(value);
				}
				ssr.setInfo_tecent(info);
			}
		} catch (JSONException e) {
			ssr.setErrorCode(AbsShareSearchResult.SEARCH_FAIL);
			e.printStackTrace();
		}
		return ssr;
	}
	
	@Override
	public ShareSearchWeiboResult parseWeiboSearch(String result) {
		ShareSearchWeiboResult ssr=new ShareSearchWeiboResult();
		try {
			JSONObject json=new JSONObject(result);
			// Both codes are read before anything is set. A missing key throws JSONException, and
			// the result then returns without the tag or an error code from this method.
			// Non-numeric text throws NumberFormatException, which escapes.
			int code=Integer.parseInt(json.getString("errcode"));// 错误代码
			int ret=Integer.parseInt(json.getString("ret"));
			ssr.setWeiboTag(102);
			// Failure is preset, so any code that no case matches (in either branch) returns
			// SEARCH_FAIL.
			ssr.setErrorCode(AbsShareSearchResult.SEARCH_FAIL);
			// ret 3 reads errcode against its own short table. Only the sign and token-timeout
			// codes are mapped; any other code stays SEARCH_FAIL.
			if(ret==3){
				switch (code) {
				case TECENT_SEARCH_SIGNERROR:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_SIGNERROR);
					break;
				case TECENT_SEARCH_TOKENTIMEOUT:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_ACCESSTOKEN_EXPIRED);
					break;
				default:
					break;
				}
			}else{
				switch (code) {
				case TECENT_SEARCH_SUCESS:
					// Success is set before parsing so that parseSearchWeibo can replace it with
					// SEARCH_FAIL if the data block is malformed; the same ssr object comes back.
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_SUCESS);
					ssr=parseSearchWeibo(json, ssr);
					break;
				case TECENT_SEARCH_INVALID_ACCOUT:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_INVALID_ACCOUT);
					break;
				case TECENT_SEARCH_NOEXIST_ACCOUNT:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_NOEXIST_ACCOUNT);
					break;
				case TECENT_SEARCH_NO_PERMISSION:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_NO_PERMISSION);
					break;
				case TECENT_SEARCH_FUCKING:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_FUCKING);
					break;
				// Several API codes fold into one generic code; for example, either NOEXIST_NAME
				// code yields SEARCH_NOEXIST_NAME.
				case TECENT_SEARCH_NOEXIST_NAME1:
				case TECENT_SEARCH_NOEXIST_NAME2:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_NOEXIST_NAME);
					break;
				case TECENT_SEARCH_GETUSERINFO_FAIL1:
				case TECENT_SEARCH_GETUSERINFO_FAIL2:
				case TECENT_SEARCH_GETUSERINFO_FAIL3:
				case TECENT_SEARCH_GETUSERINFO_FAIL4:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_GETUSERINFO_FAIL);
					break;
				case TECENT_SEARCH_GETWEIBO_FAIL1:
				case TECENT_SEARCH_GETWEIBO_FAIL2:
				case TECENT_SEARCH_GETWEIBO_FAIL3:
				case TECENT_SEARCH_GETWEIBO_FAIL4:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_GETWEIBO_FAIL);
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
		// Same ret and errcode mapping as parseWeiboSearch; only the success branch differs,
		// handing the JSON to parseSearchUser.
		ShareSearchUserResult ssr=new ShareSearchUserResult();
		try {
			JSONObject json=new JSONObject(result);
			int code=Integer.parseInt(json.getString("errcode"));// 错误代码
			int ret=Integer.parseInt(json.getString("ret"));
			ssr.setWeiboTag(102);
			ssr.setErrorCode(AbsShareSearchResult.SEARCH_FAIL);
			if(ret==3){
				switch (code) {
				case TECENT_SEARCH_SIGNERROR:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_SIGNERROR);
					break;
				case TECENT_SEARCH_TOKENTIMEOUT:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_ACCESSTOKEN_EXPIRED);
					break;
				default:
					break;
				}
			}else{
				switch (code) {
				case TECENT_SEARCH_SUCESS:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_SUCESS);
					ssr=parseSearchUser(json, ssr);
					break;
				case TECENT_SEARCH_INVALID_ACCOUT:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_INVALID_ACCOUT);
					break;
				case TECENT_SEARCH_NOEXIST_ACCOUNT:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_NOEXIST_ACCOUNT);
					break;
				case TECENT_SEARCH_NO_PERMISSION:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_NO_PERMISSION);
					break;
				case TECENT_SEARCH_FUCKING:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_FUCKING);
					break;
				case TECENT_SEARCH_NOEXIST_NAME1:
				case TECENT_SEARCH_NOEXIST_NAME2:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_NOEXIST_NAME);
					break;
				case TECENT_SEARCH_GETUSERINFO_FAIL1:
				case TECENT_SEARCH_GETUSERINFO_FAIL2:
				case TECENT_SEARCH_GETUSERINFO_FAIL3:
				case TECENT_SEARCH_GETUSERINFO_FAIL4:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_GETUSERINFO_FAIL);
					break;
				case TECENT_SEARCH_GETWEIBO_FAIL1:
				case TECENT_SEARCH_GETWEIBO_FAIL2:
				case TECENT_SEARCH_GETWEIBO_FAIL3:
				case TECENT_SEARCH_GETWEIBO_FAIL4:
					ssr.setErrorCode(AbsShareSearchResult.SEARCH_GETWEIBO_FAIL);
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
