/*
 * Turns a Renren comment reply into a ShareCommentResult tagged 103, reporting success only when
 * the "result" field equals "1" ignoring case.
 */
package basic.jar.share.api.parse.comment;

import basic.jar.share.api.result.ShareCommentResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理人人微博的返回值
 *
 */
public class RenrenComment extends AbsWeiboComment{


	@Override
	public ShareCommentResult parseResult(String jsonResult) {
		ShareCommentResult result = new ShareCommentResult();
		result.setCode(ShareCommentResult.ERROR_FAIL);
		result.setWeiboTag(103);
        
		try {
			
			JSONObject json = new JSONObject(jsonResult);
			if(json.getString("result").equalsIgnoreCase("1")){
				result.setCode(ShareCommentResult.ERROR_SUCCESS);
			}else{
				result.setCode(ShareCommentResult.ERROR_FAIL);
			}
        
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
}
