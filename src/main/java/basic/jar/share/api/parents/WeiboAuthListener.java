/*
 * OnCompleteAuthorize arrives from ShareApi.handleAuthResult on the UI thread; no ShareApi method
 * calls OnCancel or OnUnbind.
 */
package basic.jar.share.api.parents;

import basic.jar.share.api.result.ShareAuthorizeResult;

/**
 * 授权和解除授权的监听
 */
public interface WeiboAuthListener extends WeiboListener {

	public void OnCompleteAuthorize(ShareAuthorizeResult result);

	public void OnCancel(int TAG);

	/**
	 * @param code ShareUnbindResult.Unbind_SUCCESS或Unbind_FAIL
	 */
	public void OnUnbind(int code, int TAG);
}
