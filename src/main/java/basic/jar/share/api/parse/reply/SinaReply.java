/*
 * Classifies a reply response: a non-null "created_at" field marks success, and otherwise the
 * "error_code" string is parsed and mapped to a shared result code. The failure code is set first,
 * so unlisted codes, a missing "error_code" and unparseable text all end as failure.
 */
package basic.jar.share.api.parse.reply;

import basic.jar.share.api.result.ShareReplyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaReply extends AbsWeiboReply {

	@Override
	public ShareReplyResult parseResult(String result) {
		ShareReplyResult srr = new ShareReplyResult();
		srr.setWeiboTag(101);
		srr.setCode(ShareReplyResult.ERROR_FAIL);
		try {
			JSONObject json = new JSONObject(result);
			// A reply that carries "created_at" is treated as the posted item, so no error code is
			// read in that case. An absent key counts as null here.
			if (json.isNull("created_at")) {
				int error_code = Integer.parseInt(json.getString("error_code"));
				// Groups of provider codes collapse to one result code. For example, "20013"
				// parses to SINA_ERRORCODE_CONTENTLENGTH2 and lands in ERROR_CONTENTLENGTH, and so
				// does 20012.
				switch (error_code) {
				case SINA_ERRORCODE_NET1:
				case SINA_ERRORCODE_NET2:
				case SINA_ERRORCODE_NET3:
					srr.setCode(ShareReplyResult.ERROR_NET);
					break;
				case SINA_ERRORCODE_AUTHFAIL:
					srr.setCode(ShareReplyResult.ERROR_AUTHFAIL);
					break;
				case SINA_ERRORCODE_TOKENTIMEOUT:
					srr.setCode(ShareReplyResult.ERROR_TOKENTIMEOUT);
					break;
				case SINA_ERRORCODE_OAUTH:
					srr.setCode(ShareReplyResult.ERROR_AUTH);
					break;
				case SINA_ERRORCODE_ILLEGALTOKEN1:
				case SINA_ERRORCODE_ILLEGALTOKEN2:
				case SINA_ERRORCODE_ILLEGALTOKEN3:
					srr.setCode(ShareReplyResult.ERROR_ILLEGALTOKEN);
					break;
				case SINA_ERRORCODE_ILLEGALAPPKEY:
					srr.setCode(ShareReplyResult.ERROR_ILLEGALAPPKEY);
					break;
				case SINA_ERRORCODE_UNEXIST:
					srr.setCode(ShareReplyResult.ERROR_UNEXIST);
					break;
				case SINA_ERRORCODE_REPEATCONETNT:
					srr.setCode(ShareReplyResult.ERROR_CONTENTREPEAT);
					break;
				case SINA_ERRORCODE_PERMISSION:
					srr.setCode(ShareReplyResult.ERROR_PERMISSION);
					break;
				case SINA_ERRORCODE_PARAMS1:
				case SINA_ERRORCODE_PARAMS2:
					srr.setCode(ShareReplyResult.ERROR_PARAMS);
					break;
				case SINA_ERRORCODE_CONTENTLENGTH1:
				case SINA_ERRORCODE_CONTENTLENGTH2:
					srr.setCode(ShareReplyResult.ERROR_CONTENTLENGTH);
					break;
				case SINA_ERRORCODE_FREQUENTLY:
					srr.setCode(ShareReplyResult.ERROR_FREQUENTLY);
					break;
				default:
					break;
				}
			} else {
				srr.setCode(ShareReplyResult.ERROR_SUCCESS);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return srr;
	}

}
