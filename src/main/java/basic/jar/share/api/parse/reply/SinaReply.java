package basic.jar.share.api.parse.reply;

import basic.jar.share.api.result.ShareReplyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaReply extends AbsWeiboReply {

	@Override
	public ShareReplyResult parseResult(String result) {
		ShareReplyResult srr = new ShareReplyResult();
		srr.setWeiboTag(101);
		// Code 1 stays for a malformed reply and for any error code not listed below.
		srr.setCode(1);
		try {
			JSONObject temp = new JSONObject(result);
			// A reply with "created_at" is taken as a created post, so code 0; otherwise
			// "error_code" must be present.
			if (temp.isNull("created_at")) {
				// A non-numeric "error_code" throws NumberFormatException, which is not caught
				// here and reaches the caller.
				int error_code = Integer.parseInt(temp.getString("error_code"));
				switch (error_code) {
				// Several raw codes can share one result code, as with the three network codes
				// mapping to 10.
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
