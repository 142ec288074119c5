/*
 * Base for the Tencent Weibo actions: it holds the OAuthV2 credentials that subclasses pass to
 * each API call, and the "json" response format they request.
 */
package basic.jar.share.api.action.action_tecent;

import basic.jar.share.api.action.AbsAction;
import basic.jar.share.com.tencent.weibo.oauthv2.OAuthV2;

public abstract class Abs_Action_Tecent extends AbsAction {

    protected final String format = "json";
    protected OAuthV2 oAuthV2 = null;
    
    public Abs_Action_Tecent() {
    }
    
    public void setOAuthV2(OAuthV2 oAuthV2) {
    	this.oAuthV2 = oAuthV2;
    }

}
