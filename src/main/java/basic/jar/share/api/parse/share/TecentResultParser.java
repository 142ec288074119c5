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
		// 102 marks Tecent results. Any nonzero errcode becomes 11 unless the ret-specific table
		// below refines it.
		ShareWeiboResult sr=new ShareWeiboResult(102);
		try {
			JSONObject temp=new JSONObject(result);
			int returnCode=Integer.parseInt(temp.getString("ret"));
			int errorCode=Integer.parseInt(temp.getString("errcode"));
			if(errorCode==TECENT_ERRORCODE_SUCCESS){
				sr.setErrCode(10);
			}else{
				sr.setErrCode(11);
				// ret selects the table: 4 for share content, 3 for OAuth. Other ret values keep
				// 11.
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
	
	/**
	 * OAUTH1 is 5 and TOKENTIMEOUT is 4, so under ret 3 errcode 5 means an OAuth version error,
	 * not a bad request path.
	 */
	private void parseOauth(int code, ShareWeiboResult sr) {
		switch (code) {
		case TECENT_ERRORCODE_OAUTH1:
		case TECENT_ERRORCODE_OAUTH2:
			sr.setErrCode(25);
			break;
		case TECENT_ERRORCODE_TOKENTIMEOUT:
			sr.setErrCode(12);
			break;
		case TECENT_ERRORCODE_PARAMS:
		case TECENT_ERRORCODE_PARAMSLENGTH:
			sr.setErrCode(24);
			break;
		case TECENT_ERRORCODE_UNKNOWTOKEN:
			sr.setErrCode(23);
			break;
		case TECENT_ERRORCODE_NET:
			sr.setErrCode(26);
			break;
		case TECENT_ERRORCODE_AUTHFAIL:
			sr.setErrCode(27);
			break;
		}
	}
	
	/**
	 * Under ret 4 the same numbers mean different things: 4 is repeat sending, 6 a deleted record,
	 * 11 a deleted source.
	 */
	private void parseShareContent(int code, ShareWeiboResult sr) {
		switch (code) {
		case TECENT_ERRORCODE_FUCKING:
			sr.setErrCode(13);
			break;
		case TECENT_ERRORCODE_NOREQUEST:
			sr.setErrCode(14);
			break;
		case TECENT_ERRORCODE_DELETEDRECORD:
			sr.setErrCode(15);
			break;
		case TECENT_ERRORCODE_CONTENTLENGTH:
			sr.setErrCode(16);
			break;
		case TECENT_ERRORCODE_FUCKINGINFO:
			sr.setErrCode(17);
			break;
		case TECENT_ERRORCODE_FREQUENTLY:
			sr.setErrCode(18);
			break;
		case TECENT_ERRORCODE_DELETEDSOURCE:
			sr.setErrCode(19);
			break;
		case TECENT_ERRORCODE_CHECKSOURCE:
			sr.setErrCode(20);
			break;
		case TECENT_ERRORCODE_REPEATCONTENT:
			sr.setErrCode(21);
			break;
		case TECENT_ERRORCODE_REALNAME:
			sr.setErrCode(22);
			break;
		}
	}
	
}
