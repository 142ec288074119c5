/*
 * Unbinds the Sina account. When shareApi reports an authorized state, it clears the stored Weibo
 * info through SinaManager, marks the API unauthorized and reports Unbind_SUCCESS. Otherwise
 * nothing is cleared and Unbind_FAIL is reported.
 */
package basic.jar.share.api.action.action_sina;

import basic.jar.share.api.db.SinaManager;
import basic.jar.share.api.result.ShareUnbindResult;

/**
 * 解除授权
 */
public class Action_UnAuthBind_Sina extends AbsAction_Sina {
   
	
	/**
	 * Returns true only when stored info was cleared; a registered authListener is told the same
	 * outcome with code 101.
	 */
	public boolean unbind(){
		boolean unbound=false;
		if(shareApi.isAuthPass()){
        	SinaManager manager =new SinaManager(activity);
        	manager.clearWeiboInfo();
        	shareApi.setIsAuthPass(false);
        	unbound=true;
            if (shareApi.authListener != null) {
            	shareApi.authListener.OnUnbind(ShareUnbindResult.Unbind_SUCCESS, 101);
            }
        }
        else{
            if (shareApi.authListener != null) {
            	shareApi.authListener.OnUnbind(ShareUnbindResult.Unbind_FAIL, 101);
            }
        }
		return unbound;
	}
}
