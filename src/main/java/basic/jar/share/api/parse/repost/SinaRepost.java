/*
 * Classifies a repost response the same way SinaReply classifies a reply, but fills a
 * ShareRepostResult: a non-null "created_at" means success, and otherwise "error_code" is parsed
 * and mapped. Failure is preset, so unlisted codes, a missing "error_code" or unparseable JSON all
 * return ERROR_FAIL.
 */
package basic.jar.share.api.parse.repost;

import basic.jar.share.api.result.ShareRepostResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaRepost extends AbsWeiboRepost {

	@Override
	public ShareRepostResult parseResult(String result) {
		ShareRepostResult srr = new ShareRepostResult();
		srr.setWeiboTag(101);
		srr.setCode(ShareRepostResult.ERROR_FAIL);
		try {
			JSONObject json = new JSONObject(result);
			// An absent key and a JSON null both take the error branch.
			if (json.isNull("created_at")) {
				int error_code = Integer.parseInt(json.getString("error_code"));
				switch (error_code) {
				case SINA_ERRORCODE_NET1:
				case SINA_ERRORCODE_NET2:
				case SINA_ERRORCODE_NET3:
					srr.setCode(ShareRepostResult.ERROR_NET);
					break;
				case SINA_ERRORCODE_AUTHFAIL:
					srr.setCode(ShareRepostResult.ERROR_AUTHFAIL);
					break;
				case SINA_ERRORCODE_TOKENTIMEOUT:
					srr.setCode(ShareRepostResult.ERROR_TOKENTIMEOUT);
					break;
				case SINA_ERRORCODE_OAUTH:
					srr.setCode(ShareRepostResult.ERROR_AUTH);
					break;
				case SINA_ERRORCODE_ILLEGALTOKEN1:
				case SINA_ERRORCODE_ILLEGALTOKEN2:
				case SINA_ERRORCODE_ILLEGALTOKEN3:
					srr.setCode(ShareRepostResult.ERROR_ILLEGALTOKEN);
					break;
				case SINA_ERRORCODE_ILLEGALAPPKEY:
					srr.setCode(ShareRepostResult.ERROR_ILLEGALAPPKEY);
					break;
				case SINA_ERRORCODE_UNEXIST:
					srr.setCode(ShareRepostResult.ERROR_UNEXIST);
					break;
				// Code 20019 maps to ERROR_CONTENT_REPEAT, the constant ShareRepostResult uses
				// where the reply parser uses ERROR_CONTENTREPEAT.
				case SINA_ERRORCODE_REPEATCONETNT:
					srr.setCode(ShareRepostResult.ERROR_CONTENT_REPEAT);
					break;
				case SINA_ERRORCODE_PERMISSION:
					srr.setCode(ShareRepostResult.ERROR_PERMISSION);
					break;
				// Both 21305 and 20014 report a parameter error. 21306, handled above, is a
				// separate authorization case.
				case SINA_ERRORCODE_PARAMS1:
				case SINA_ERRORCODE_PARAMS2:
					srr.setCode(ShareRepostResult.ERROR_PARAMS);
					break;
				case SINA_ERRORCODE_CONTENTLENGTH1:
				case SINA_ERRORCODE_CONTENTLENGTH2:
					srr.setCode(ShareRepostResult.ERROR_CONTENTLENGTH);
					break;
				case SINA_ERRORCODE_FREQUENTLY:
					srr.setCode(ShareRepostResult.ERROR_FREQUENTLY);
					break;
				default:
					break;
				}
			} else {
				srr.setCode(ShareRepostResult.ERROR_SUCCESS);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return srr;
	}

}
