/*
 * Stand-in for a part of the vendored SDK of the first microblog service (its older API), which
 * the first commit does not hold: the listener of the sign-in (authorize), called on the UI
 * thread.
 */
package basic.jar.share.com.weibo.net;

import android.os.Bundle;

public interface WeiboDialogListener {

	/** values holds access_token, expires_in and uid. */
	public void onComplete(Bundle values);

	public void onWeiboException(WeiboException e);

	public void onError(DialogError e);

	public void onCancel();
}
