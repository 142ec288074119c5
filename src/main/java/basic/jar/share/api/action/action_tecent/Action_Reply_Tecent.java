/*
 * Posts a reply to a Tencent Weibo comment through TAPI.reply and hands the response to
 * shareApi.handleReplyResult. Failures go to the comment listener with code 102, and the
 * connection is shut down in finally.
 */
package basic.jar.share.api.action.action_tecent;

import basic.jar.share.api.parse.reply.TecentReply;
import basic.jar.share.com.tencent.weibo.api.TAPI;

/**
 * 回复
 */
public class Action_Reply_Tecent extends Abs_Action_Tecent{

	private TAPI tAPI=null;
	/**
	 * 回复
	 */
	public void reply(String content,String weiboId,String commentId){
		tAPI = new TAPI("2.a");
        try {
			// weiboId is not passed on; the request is built from commentId alone.
			String response = tAPI.reply(oAuthV2, format, content, "", commentId);
			shareApi.handleReplyResult(response,new TecentReply());
	    } catch (Exception e) {
			shareApi.errorTip(e.getMessage(), 102, shareApi.commentListener);
		} finally {
		    tAPI.shutdownConnection();
		}
	}
}
