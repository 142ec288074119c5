/*
 * Creates the Tencent OAuthV2 object from the app credentials and restores a saved login into it.
 * init must run before initManager, because initManager writes the stored access token, expiry,
 * open id and open key into the oAuthV2 that init created. A missing or blank stored token marks
 * shareApi as not authorized; otherwise it is marked authorized.
 */
package basic.jar.share.api.action.action_tecent;

import basic.jar.share.api.db.TecentManager;
import basic.jar.share.com.tencent.weibo.oauthv2.OAuthV2;
import basic.jar.share.com.tencent.weibo.oauthv2.OAuthV2Client;

/**
 * 初始化，加载本地Token
 */
public class Action_Init_Tecent extends Abs_Action_Tecent{

	/**
	 * 初始化SDK
	 */
	public OAuthV2 init(String redirectUri,String App_Key,String App_Secret){
		oAuthV2 = new OAuthV2(redirectUri);
    	oAuthV2.setClientId(App_Key);
        oAuthV2.setClientSecret(App_Secret);
        return oAuthV2;
	}
	
	
	/**
	 * 从本地写入Token
	 */
	public void initManager() {
		TecentManager manager =new TecentManager(activity);
	    String accessToken =manager.getAccessToken();
	    String expiresIn=manager.getExpiresIn();
	    String openId=manager.getOpenId();
	    String openKey=manager.getOpenkey();
	    // A token of only whitespace counts as missing, because it is trimmed before the length
	    // check.
	    if(accessToken==null||accessToken.trim().length()==0){
	    	shareApi.setIsAuthPass(false);
	    }
	    else{
	    	oAuthV2.setAccessToken(accessToken);
			oAuthV2.setExpiresIn(expiresIn);
			oAuthV2.setOpenid(openId);
			oAuthV2.setOpenkey(openKey);
			shareApi.setIsAuthPass(true);
	    }
	    // The shared OAuthV2Client HTTP client is shut down whichever branch ran.
	    OAuthV2Client.getQHttpClient().shutdownConnection();
	}

}
