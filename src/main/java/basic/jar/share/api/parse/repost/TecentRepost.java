package basic.jar.share.api.parse.repost;

import basic.jar.share.api.result.ShareRepostResult;

import org.json.JSONException;
import org.json.JSONObject;

public class TecentRepost extends AbsWeiboRepost {

	@Override
	public ShareRepostResult parseResult(String result) {
		ShareRepostResult srr = new ShareRepostResult();
		srr.setWeiboTag(102);
		// No code is set before parsing, so malformed JSON leaves ShareRepostResult's default
		// code.
		try {
			JSONObject jb = new JSONObject(result);
			// A non-numeric "errcode" throws NumberFormatException out of this method.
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
