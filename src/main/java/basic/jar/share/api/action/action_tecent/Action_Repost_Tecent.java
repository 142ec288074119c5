package basic.jar.share.api.action.action_tecent;

import basic.jar.share.api.parse.repost.TecentRepost;
import basic.jar.share.com.tencent.weibo.api.TAPI;

/**
 * 转发
 */
public class Action_Repost_Tecent extends Abs_Action_Tecent{

	private TAPI tAPI=null;
	
	/**
	 * 
	 * @param weiboId  原创微博的id
	 * @param content 转发内容
	 */
	public void repost(String weiboId,String content){
		tAPI = new TAPI("2.a");
        try {
            // The connection is closed in finally. Failures are reported to shareListener with
            // code 102.
            String response = tAPI.reAdd(oAuthV2, format, content, "", weiboId);
            shareApi.handleRepostResult(response,new TecentRepost());
        } catch (Exception e) {
        	shareApi.errorTip(e.getMessage(), 102, shareApi.shareListener);
		} finally {
            tAPI.shutdownConnection();
		}
	}
}
