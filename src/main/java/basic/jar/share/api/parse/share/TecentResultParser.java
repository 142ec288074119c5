/*
 * Maps a Tencent Weibo share response onto a ShareWeiboResult tagged 102. errcode 0 is success
 * whatever ret says. Any other errcode is failure, refined by parseShareContent when ret is 4 or
 * by parseOauth when ret is 3, because the same number means different things under each ret.
 */
package basic.jar.share.api.parse.share;

import basic.jar.share.api.result.ShareWeiboResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯分享结果解析
 *
 */
public final class TecentResultParser extends ShareParse {

	@Override
	public ShareWeiboResult parseResult(String result) {
		ShareWeiboResult sr=new ShareWeiboResult(102);
		try {
			JSONObject json=new JSONObject(result);
			// A non-numeric ret or errcode throws NumberFormatException, which the JSONException
			// catch does not stop.
			int returnCode=Integer.parseInt(json.getString("ret"));
			int errorCode=Integer.parseInt(json.getString("errcode"));
			if(errorCode==TECENT_ERRORCODE_SUCCESS){
				sr.setErrCode(ShareWeiboResult.ERRCODE_SUCCESS);
			}else{
				sr.setErrCode(ShareWeiboResult.ERRCODE_FAIL);
				// Any ret other than 3 or 4 keeps plain ERRCODE_FAIL.
				if(returnCode==4){
					parseShareContent(errorCode,sr);
				}else if(returnCode==3){
					parseOauth(errorCode,sr);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sr;
	}
	
	private void parseOauth(int code, ShareWeiboResult sr) {
		// Under ret 3, errcode 4 maps to token expiry, 10 to a network error and 6 to an OAuth
		// error. Unlisted codes keep ERRCODE_FAIL.
		switch (code) {
		case TECENT_ERRORCODE_OAUTH1:
		case TECENT_ERRORCODE_OAUTH2:
			sr.setErrCode(ShareWeiboResult.ERRCODE_OAUTH);
			break;
		case TECENT_ERRORCODE_TOKENTIMEOUT:
			sr.setErrCode(ShareWeiboResult.ERRCODE_ACCESSTOKEN_EXPIRED);
			break;
		case TECENT_ERRORCODE_PARAMS:
		case TECENT_ERRORCODE_PARAMSLENGTH:
			sr.setErrCode(ShareWeiboResult.ERRCODE_PARAMS);
			break;
		case TECENT_ERRORCODE_UNKNOWTOKEN:
			sr.setErrCode(ShareWeiboResult.ERRCODE_UNKNOW_ACCESSTOKEN);
			break;
		case TECENT_ERRORCODE_NET:
			sr.setErrCode(ShareWeiboResult.ERRCODE_NET);
			break;
		case TECENT_ERRORCODE_AUTHFAIL:
			sr.setErrCode(ShareWeiboResult.ERRCODE_SIGN);
			break;
		}
	}
	
	private void parseShareContent(int code, ShareWeiboResult sr) {
		// Under ret 4, errcode 4 maps to ERRCODE_FUCKING, 10 to ERRCODE_FREQUENTLY and 11 to a
		// deleted source. Codes such as 3 or 7 are not listed and keep ERRCODE_FAIL.
		switch (code) {
		case TECENT_ERRORCODE_FUCKING:
			sr.setErrCode(ShareWeiboResult.ERRCODE_FUCKING);
			break;
		case TECENT_ERRORCODE_NOREQUEST:
			sr.setErrCode(ShareWeiboResult.ERRCODE_NOREQUEST);
			break;
		case TECENT_ERRORCODE_DELETEDRECORD:
			sr.setErrCode(ShareWeiboResult.ERRCODE_DELETEDRECORD);
			break;
		case TECENT_ERRORCODE_CONTENTLENGTH:
			sr.setErrCode(ShareWeiboResult.ERRCODE_CONTENTLENGTH);
			break;
		case TECENT_ERRORCODE_FUCKINGINFO:
			sr.setErrCode(ShareWeiboResult.ERRCODE_FUCKINGINFO);
			break;
		case TECENT_ERRORCODE_FREQUENTLY:
			sr.setErrCode(ShareWeiboResult.ERRCODE_FREQUENTLY);
			break;
		case TECENT_ERRORCODE_DELETEDSOURCE:
			sr.setErrCode(ShareWeiboResult.ERRCODE_DELETEDSOURCE);
			break;
		case TECENT_ERRORCODE_CHECKSOURCE:
			sr.setErrCode(ShareWeiboResult.ERRCODE_CHECKSOURCE);
			break;
		case TECENT_ERRORCODE_REPEATCONTENT:
			sr.setErrCode(ShareWeiboResult.ERRCODE_REPEATCONTENT);
			break;
		case TECENT_ERRORCODE_REALNAME:
			sr.setErrCode(ShareWeiboResult.ERRCODE_REALNAME);
			break;
		}
	}
	
}
