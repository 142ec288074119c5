/*
 * Judges success only from whether a token is present; the token text is not copied into the
 * result.
 */
package basic.jar.share.api.parse.auth;

import basic.jar.share.api.result.ShareAuthorizeResult;

/**
 * 新浪授权结果解析：result是授权得到的access_token，为空则授权失败
 */
public final class SinaAuthParse extends ShareAuthParse {

	public SinaAuthParse(int tag) {
		super(tag);
	}

	@Override
	public ShareAuthorizeResult parseResult(String result) {
		ShareAuthorizeResult sar = new ShareAuthorizeResult();
		sar.setWeiboTag(tag);
		// Null and the empty string give ERRCODE_FAIL, and any other text, even blanks, succeeds.
		if (result != null && result.length() > 0) {
			sar.setErrorCode(ShareAuthorizeResult.ERRCODE_SUCCESS);
		} else {
			sar.setErrorCode(ShareAuthorizeResult.ERRCODE_FAIL);
		}
		return sar;
	}
}
