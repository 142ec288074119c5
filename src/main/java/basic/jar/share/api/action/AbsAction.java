/*
 * Base for every share action: holds the ShareApi that receives results and the Activity used as
 * context, both set through setters after construction and null until then, so both must be set
 * before an action method runs.
 */
package basic.jar.share.api.action;

import android.app.Activity;

import basic.jar.share.api.parents.ShareApi;

/**
 * 
 * 所有操作，继承AbsAction
 * 
 */

public abstract class AbsAction {

	/**
	 * Read by subclass listeners to hand results and errors back; null until setShareApi is
	 * called.
	 */
	protected ShareApi shareApi = null;
	/**
	 * Passed to SinaManager and to authorize by subclasses; null until setActivity is called.
	 */
	protected Activity activity = null;

	public void setShareApi(ShareApi shareApi) {
		this.shareApi = shareApi;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

}
