package basic.jar.share.api.action.action_tecent;

import basic.jar.share.api.parse.comment.TecentComment;
import basic.jar.share.com.tencent.weibo.api.TAPI;

/**
 * 评论
 */
public class Action_Comment_Tecent extends Abs_Action_Tecent{

	private TAPI tAPI=null;
	/**
	 * 评论
	 */
	public void comment(String content,String weiboId){
		tAPI = new TAPI("2.a");
        try {
			// The connection is shut down in finally, after success or an exception.
			String response = tAPI.comment(oAuthV2, format, content, "", weiboId);
			shareApi.handleCommentResult(response, new TecentComment());
		} catch (Exception e) {
			// Failures are reported to commentListener with code 102.
			shareApi.errorTip(e.getMessage(), 102, shareApi.commentListener);
		} finally {
		    tAPI.shutdownConnection();
		}
	}
}
