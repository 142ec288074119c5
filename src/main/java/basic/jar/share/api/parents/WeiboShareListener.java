/*
 * Set with ShareApi.setShareListener; handleShareResult and handleRepostResult call these on the
 * UI thread.
 */
package basic.jar.share.api.parents;

import basic.jar.share.api.result.ShareRepostResult;
import basic.jar.share.api.result.ShareWeiboResult;

/**
 * 分享和转发的监听
 */
public interface WeiboShareListener extends WeiboListener {

	public void OnCompleteWeiboShare(ShareWeiboResult result);

	public void OnCompleteWeiboRepost(ShareRepostResult result);
}
