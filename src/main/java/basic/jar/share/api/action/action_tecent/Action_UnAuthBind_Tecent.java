/*
 * Unbinds the account: when shareApi reports authorisation, it clears the stored data through
 * TecentManager, resets the flag and tells the auth listener.
 */
package basic.jar.share.api.action.action_tecent;

import basic.jar.share.api.db.TecentManager;
import basic.jar.share.api.result.ShareUnbindResult;

public class Action_UnAuthBind_Tecent extends Abs_Action_Tecent {

	public boolean unbind() {
		boolean unbound = false;
		if (shareApi.isAuthPass()) {
			TecentManager manager = new TecentManager(this.activity);
			manager.clearWeiboInfo();
			shareApi.setIsAuthPass(false);
			if (shareApi.authListener != null) {
				shareApi.authListener.OnUnbind(ShareUnbindResult.Unbind_SUCCESS, 102);
			}
			unbound = true;
		} else {
			if (shareApi.authListener != null) {
				shareApi.authListener.OnUnbind(ShareUnbindResult.Unbind_FAIL, 102);
			}
		}
		return unbound;
	}
}
