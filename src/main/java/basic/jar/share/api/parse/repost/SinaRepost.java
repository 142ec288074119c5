package basic.jar.share.api.parse.repost;

import basic.jar.share.api.result.ShareRepostResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaRepost extends AbsWeiboRepost {

	@Override
	public ShareRepostResult parseResult(String result) {
		ShareRepostResult srr = new ShareRepostResult();
		srr.setWeiboTag(101);
		// Code 1 stays for malformed replies and unlisted error codes.
		srr.setCode(1);
		try {
			JSONObject temp = new JSONObject(result);
			// Presence of "created_at" means the repost was made; otherwise the reply must carry
			// "error_code".
			if (temp.isNull("created_at")) {
				// A non-numeric "error_code" throws NumberFormatException, not caught here.
				int error_code = Integer.parseInt(temp.getString("error_code"));
				switch (error_code) {
				case SINA_ERRORCODE_NET1:
				case SINA_ERRORCODE_NET2:
				case SINA_ERRORCODE_NET3:
					srr.setCode(10);
					break;
				case SINA_ERRORCODE_AUTHFAIL:
					srr.setCode(3);
					break;
				case SINA_ERRORCODE_TOKENTIMEOUT:
					srr.setCode(5);
					break;
				case SINA_ERRORCODE_OAUTH:
					srr.setCode(4);
					break;
				case SINA_ERRORCODE_ILLEGALTOKEN1:
				case SINA_ERRORCODE_ILLEGALTOKEN2:
				case SINA_ERRORCODE_ILLEGALTOKEN3:
					srr.setCode(6);
					break;
				case SINA_ERRORCODE_ILLEGALAPPKEY:
					srr.setCode(12);
					break;
				case SINA_ERRORCODE_UNEXIST:
					srr.setCode(11);
					break;
				case SINA_ERRORCODE_REPEATCONETNT:
					srr.setCode(2);
					break;
				case SINA_ERRORCODE_PERMISSION:
					srr.setCode(13);
					break;
				case SINA_ERRORCODE_PARAMS1:
				case SINA_ERRORCODE_PARAMS2:
					srr.setCode(7);
					break;
				case SINA_ERRORCODE_CONTENTLENGTH1:
				case SINA_ERRORCODE_CONTENTLENGTH2:
					srr.setCode(8);
					break;
				case SINA_ERRORCODE_FREQUENTLY:
					srr.setCode(9);
					break;
				default:
					break;
				}
			} else {
				srr.setCode(0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return srr;
	}

}
