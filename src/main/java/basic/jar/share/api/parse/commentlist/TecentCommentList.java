/*
 * Parses a Tencent comment list reply. parseResult maps the "errcode" field to a
 * ShareCommentsListResult code tagged 102, and for errcode 0 it calls parseSuccess to build
 * TecentCListItem objects from data.info. getLastId reads the same reply format on its own and
 * returns the id of the last entry in data.info, or null.
 */
package basic.jar.share.api.parse.commentlist;

import basic.jar.share.api.parse.commentlist.parseobj.TecentCListItem;
import basic.jar.share.api.result.ShareCommentsListResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TecentCommentList extends AbsWeiboCommentList{

	@Override
	public ShareCommentsListResult parseResult(String jsonResult) {
		ShareCommentsListResult result = new ShareCommentsListResult();
		result.setCode(ShareCommentsListResult.ERROR_FAIL);
		result.setWeiboTag(102);
		try {
			JSONObject json = new JSONObject(jsonResult);
			int errcode = Integer.parseInt(json.getString("errcode"));
			switch (errcode) {
			case TECENT_ERRORCODE_AUTHFAIL:
				result.setCode(ShareCommentsListResult.ERROR_AUTHFAIL);
				break;
			case TECENT_ERRORCODE_CONTENTLENGTH:
				result.setCode(ShareCommentsListResult.ERROR_CONTENTLENGTH);
				break;
			case TECENT_ERRORCODE_FREQUENTLY:
				result.setCode(ShareCommentsListResult.ERROR_FREQUENTLY);
				break;	
			case TECENT_ERRORCODE_OAUTH1:
			case TECENT_ERRORCODE_OAUTH2:
				result.setCode(ShareCommentsListResult.ERROR_AUTH);
				break;	
			case TECENT_ERRORCODE_PARAMS:
			case TECENT_ERRORCODE_PARAMSLENGTH:
				result.setCode(ShareCommentsListResult.ERROR_PARAMS);
				break;	
			case TECENT_ERRORCODE_SUCCESS:
				// Success is set before parseSuccess runs. If an entry lacks a field, the
				// JSONException leaves the code at ERROR_SUCCESS with no items set, which differs
				// from the Sina list.
				result.setCode(ShareCommentsListResult.ERROR_SUCCESS);
				parseSuccess(json,result);
				break;	
			case TECENT_ERRORCODE_UNKNOWTOKEN:
				result.setCode(ShareCommentsListResult.ERROR_ILLEGALTOKEN);
				break;	
			case TECENT_ERRORCODE_TOKENTIMEOUT:
				result.setCode(ShareCommentsListResult.ERROR_TOKENTIMEOUT);
				break;
			// Unlisted codes, such as 9, keep the ERROR_FAIL set at the start.
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Each info entry must supply eleven string fields, including latitude, longitude and geo. The
	 * array is built in full before setTecentItems is called.
	 */
	private void parseSuccess(JSONObject json, ShareCommentsListResult result) throws JSONException{
		JSONArray info = json.getJSONObject("data").getJSONArray("info");
		TecentCListItem[] items = new TecentCListItem[info.length()];

		JSONObject comment;
		for(int n =0;n<items.length;n++){
			items[n] = new TecentCListItem();
			comment = info.optJSONObject(n);
			items[n].setText(comment.getString("origtext"));
			items[n].setId(comment.getString("id"));
			items[n].setFrom(comment.getString("from"));
			items[n].setFromUrl(comment.getString("fromurl"));
			items[n].setLatitude(comment.getString("latitude"));
			items[n].setLocation(comment.getString("location"));
			items[n].setLongitude(comment.getString("longitude"));
			items[n].setCommentPersonName(comment.getString("name"));
			items[n].setCommentPersonNick(comment.getString("nick"));
			items[n].setHeadImg(comment.getString("head"));
			items[n].setGeo(comment.getString("geo"));
		}
		result.setTecentItems(items);
	}
	
	/**
	 * 获取列表中最后一条的id
	 * @param result
	 */
	public String getLastId(String result){
		 // Returns null for any nonzero errcode, an empty info array or a JSON error. For example,
		 // an info array of three entries yields the id at index 2.
		 try {
			 JSONObject json = new JSONObject(result);
			 int errcode = Integer.parseInt(json.getString("errcode"));
			 switch (errcode) {
			case TECENT_ERRORCODE_SUCCESS:
				JSONArray info = json.getJSONObject("data").getJSONArray("info");
				if(info.length() == 0){
					return null;
				}
				// Only the last element is read. Its id is read with getString, so an entry
				// without an id throws, and the method then returns null.
				return info.optJSONObject(info.length()-1).getString("id");
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 return null;
	}
	
}
