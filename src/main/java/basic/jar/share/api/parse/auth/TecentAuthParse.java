/*
 * Sets the tag and one of two error codes from the state string; nothing else is copied.
 */
package basic.jar.share.api.parse.auth;

import basic.jar.share.api.result.ShareAuthorizeResult;

/**
 * 腾讯授权结果解析：result是OAuthV2的状态，"0"为授权成功
 */
public final class TecentAuthParse extends ShareAuthParse {

	public TecentAuthParse(int tag) {
		super(tag);
	}

	@Override
	public ShareAuthorizeResult parseResult(String result) {
		ShareAuthorizeResult sar = new ShareAuthorizeResult();
		sar.setWeiboTag(tag);
		// Calling equals on the literal makes null give ERRCODE_FAIL instead of throwing; only the
		// exact text "0" succeeds, so "00" fails.
		if ("0".equals(result)) {
			sar.setErrorCode(ShareAuthorizeResult.ERRCODE_SUCCESS);
		} else {
			sar.setErrorCode(ShareAuthorizeResult.ERRCODE_FAIL);
		}
		return sar;
	}
}
