/*
 * Maps the numeric "errcode" field of a repost response onto a ShareRepostResult code, with 0 as
 * success and the same code table as TecentReply.
 */
package basic.jar.share.api.parse.repost;

import basic.jar.share.api.result.ShareRepostResult;

import org.json.JSONException;
import org.json.JSONObject;

public class TecentRepost extends AbsWeiboRepost {

	@Override
	public ShareRepostResult parseResult(String result) {
		ShareRepostResult srr = new ShareRepostResult();
		srr.setWeiboTag(102);
		try {
			JSONObject json = new JSONObject(result);
			// The field is read as a string and parsed, so "-101" becomes the
			// authorization-failure case.
			int errcode = Integer.parseInt(json.getString("errcode"));
			// Failure becomes the default only after errcode is read, and any code without a case
			// keeps it.
			srr.setCode(ShareRepostResult.ERROR_FAIL);
			switch (errcode) {
			case TECENT_ERRORCODE_SUCCESS:
				srr.setCode(ShareRepostResult.ERROR_SUCCESS);
				break;
			case TECENT_ERRORCODE_AUTHFAIL:
				srr.setCode(ShareRepostResult.ERROR_AUTHFAIL);
				break;
			case TECENT_ERRORCODE_UNKNOWTOKEN:
				srr.setCode(ShareRepostResult.ERROR_ILLEGALTOKEN);
				break;
			case TECENT_ERRORCODE_TOKENTIMEOUT:
				srr.setCode(ShareRepostResult.ERROR_TOKENTIMEOUT);
				break;
			// Codes 5 and 6 share one authorization result.
			case TECENT_ERRORCODE_OAUTH1:
			case TECENT_ERRORCODE_OAUTH2:
				srr.setCode(ShareRepostResult.ERROR_AUTH);
				break;
			case TECENT_ERRORCODE_PARAMS:
			case TECENT_ERRORCODE_PARAMSLENGTH:
				srr.setCode(ShareRepostResult.ERROR_PARAMS);
				break;
			case TECENT_ERRORCODE_CONTENTLENGTH:
				srr.setCode(ShareRepostResult.ERROR_CONTENTLENGTH);
				break;
			case TECENT_ERRORCODE_FREQUENTLY:
				srr.setCode(ShareRepostResult.ERROR_FREQUENTLY);
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return srr;
	}

}
