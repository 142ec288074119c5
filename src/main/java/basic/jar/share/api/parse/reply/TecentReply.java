package basic.jar.share.api.parse.reply;

import basic.jar.share.api.result.ShareReplyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class TecentReply extends AbsWeiboReply {

	@Override
	public ShareReplyResult parseResult(String result) {
		ShareReplyResult srr = new ShareReplyResult();
		srr.setWeiboTag(102);
		// No code is set before parsing, so a malformed reply returns a result with whatever
		// default code ShareReplyResult has.
		try {
			JSONObject jb = new JSONObject(result);
			// A non-numeric "errcode" throws NumberFormatException, which escapes this method.
			int errcode = Integer.parseInt(jb.getString("errcode"));
			// Set only after errcode parses, so unlisted codes end up as 1.
			srr.setCode(1);
			switch (errcode) {
			case TECENT_ERRORCODE_SUCCESS:
				srr.setCode(0);
				break;
			case TECENT_ERRORCODE_AUTHFAIL:
				srr.setCode(3);
				break;
			case TECENT_ERRORCODE_UNKNOWTOKEN:
				srr.setCode(6);
				break;
			case TECENT_ERRORCODE_TOKENTIMEOUT:
				srr.setCode(5);
				break;
			case TECENT_ERRORCODE_OAUTH1:
			case TECENT_ERRORCODE_OAUTH2:
				srr.setCode(4);
				break;
			case TECENT_ERRORCODE_PARAMS:
			case TECENT_ERRORCODE_PARAMSLENGTH:
				srr.setCode(7);
				break;
			case TECENT_ERRORCODE_CONTENTLENGTH:
				srr.setCode(8);
				break;
			case TECENT_ERRORCODE_FREQUENTLY:
				srr.setCode(9);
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
