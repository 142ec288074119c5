/*
 * Runs Tencent OAuth v2 authorization through TecentResultActivity and stores the outcome.
 * bind_auth publishes this action in a static field of that activity, which gives the activity
 * access to getOAuthV2, getAuthListener and finishOAuthV2. finishOAuthV2 saves the token, expiry,
 * open id and open key when the status is 0 and clears the stored info otherwise. In both cases it
 * hands the OAuthV2 to TecentApi and reports the status through handleAuthResult.
 */
package basic.jar.share.api.action.action_tecent;

import android.content.Intent;

import basic.jar.share.api.TecentApi;
import basic.jar.share.api.adapter.TecentResultActivity;
import basic.jar.share.api.db.TecentManager;
import basic.jar.share.api.parents.WeiboAuthListener;
import basic.jar.share.api.parse.auth.TecentAuthParse;
import basic.jar.share.com.tencent.weibo.oauthv2.OAuthV2;

/**
 * 认证
 */
public class Action_AuthBind_Tecent extends Abs_Action_Tecent{

	/**
	 * 
	 * 授权
	 */
	public void bind_auth() {
		Intent  intent =new Intent(activity,TecentResultActivity.class);
		// Assigned before startActivity so the action is already available when the activity
		// starts.
		TecentResultActivity.authBindAction = this;
	    intent.putExtra(TecentResultActivity.FROM_KEY, TecentResultActivity.FROM_V2);
	    activity.startActivity(intent);
	}

	public WeiboAuthListener getAuthListener(){
		return shareApi.authListener;
	}
	
	public OAuthV2 getOAuthV2() {
		return oAuthV2;
	}
	
	public void finishOAuthV2(OAuthV2 oAuthV2){
		this.oAuthV2=oAuthV2;
		// Status 0 is the only value treated as success.
		if(oAuthV2.getStatus()==0){
			TecentManager manager =new TecentManager(activity);
			// Stored info is cleared first, then the four new values are written.
			manager.clearWeiboInfo();
        	manager.saveAccessToken(oAuthV2.getAccessToken());
        	manager.saveExpiresIn(oAuthV2.getExpiresIn());
        	manager.saveOpenId(oAuthV2.getOpenid());
        	manager.saveOpenkey(oAuthV2.getOpenkey());
        	shareApi.setIsAuthPass(true);
        }
		else{
			TecentManager manager =new TecentManager(activity);
			manager.clearWeiboInfo();
        	shareApi.setIsAuthPass(false);
		}
		((TecentApi)shareApi).setOAuthV2(oAuthV2);
		// The cast requires shareApi to be a TecentApi, or it throws ClassCastException. The
		// status is sent as a string, e.g. "0", for TecentAuthParse to interpret with code 102.
		shareApi.handleAuthResult(oAuthV2.getStatus()+"", new TecentAuthParse(102));
	}
}
