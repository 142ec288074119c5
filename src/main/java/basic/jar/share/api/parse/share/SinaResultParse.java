/*
 * Maps a Sina Weibo share response onto a ShareWeiboResult tagged 101. A response without
 * error_code counts as success; otherwise the result is failure, refined by parseAuthContent when
 * the code is numeric.
 */
package basic.jar.share.api.parse.share;

import basic.jar.share.api.result.ShareWeiboResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪结果解析
 *
 */
public final class SinaResultParse extends ShareParse {

	@Override
	public ShareWeiboResult parseResult(String result) {
		ShareWeiboResult sr=new ShareWeiboResult(101);
		try {
			// Unparseable input is only printed, and sr comes back with whatever error code its
			// constructor gives.
			JSONObject json=new JSONObject(result);
			// isNull is true both when error_code is absent and when it is JSON null, so either
			// case counts as success.
			if(!json.isNull("error_code")){
				sr.setErrCode(ShareWeiboResult.ERRCODE_FAIL);
				String code=json.getString("error_code");
				// A non-numeric code keeps plain ERRCODE_FAIL; for example, "abc" skips the
				// switch.
				if(isNum(code)){
					parseAuthContent(Integer.parseInt(code),sr);
				}
			}else{
				sr.setErrCode(ShareWeiboResult.ERRCODE_SUCCESS);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sr;
	}

	private void parseAuthContent(int code, ShareWeiboResult sr) {
		// Codes not listed here, such as 20000, leave the ERRCODE_FAIL that parseResult set
		// beforehand.
		switch (code) {
		case SINA_ERRORCODE_NET1:
		case SINA_ERRORCODE_NET2:
		case SINA_ERRORCODE_NET3:
			sr.setErrCode(ShareWeiboResult.ERRCODE_NET);
			break;
		case SINA_ERRORCODE_PERMISSION:
			sr.setErrCode(ShareWeiboResult.ERRCODE_PERMISSION);
			break;
		case SINA_ERRORCODE_FREQUENTLY:
			sr.setErrCode(ShareWeiboResult.ERRCODE_FREQUENTLY);
			break;
		case SINA_ERRORCODE_CONTENTLENGTH1:
		case SINA_ERRORCODE_CONTENTLENGTH2:
			sr.setErrCode(ShareWeiboResult.ERRCODE_CONTENTLENGTH);
			break;
		case SINA_ERRORCODE_PARAMS1:
		case SINA_ERRORCODE_PARAMS2:
		case SINA_ERRORCODE_ILLEGALAPPKEY:
			sr.setErrCode(ShareWeiboResult.ERRCODE_PARAMS);
			break;
		case SINA_ERRORCODE_REPEATCONETNT:
			sr.setErrCode(ShareWeiboResult.ERRCODE_REPEATCONTENT);
			break;
		case SINA_ERRORCODE_UNEXIST:
			sr.setErrCode(ShareWeiboResult.ERRCODE_DELETEDSOURCE);
			break;
		case SINA_ERRORCODE_ILLEGALTOKEN1:
		case SINA_ERRORCODE_ILLEGALTOKEN2:
		case SINA_ERRORCODE_ILLEGALTOKEN3:
			sr.setErrCode(ShareWeiboResult.ERRCODE_UNKNOW_ACCESSTOKEN);
			break;
		case SINA_ERRORCODE_TOKENTIMEOUT:
			sr.setErrCode(ShareWeiboResult.ERRCODE_ACCESSTOKEN_EXPIRED);
			break;
		case SINA_ERRORCODE_OAUTH:
			sr.setErrCode(ShareWeiboResult.ERRCODE_OAUTH);
			break;
		}
	}

}
