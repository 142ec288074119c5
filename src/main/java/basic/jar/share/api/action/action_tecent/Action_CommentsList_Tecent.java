/*
 * Fetches pages of comments on a Tencent Weibo post and keeps the paging state between calls. Each
 * call maps PAGE to a pageflag of 0, 1 or 2 and moves a running count of fetched items. It then
 * calls TAPI.reList, passes the response to shareApi.handleCommentsList and stores the last id
 * read from that response. The same instance must be reused from page to page, because the count
 * and the last id live in its fields.
 */
package basic.jar.share.api.action.action_tecent;

import basic.jar.share.api.parents.PAGE;
import basic.jar.share.api.parse.commentlist.TecentCommentList;
import basic.jar.share.com.tencent.weibo.api.TAPI;

/**
 * 评论列表
 * PAGE代表请求的方式，比如第一页，最后一页，下一页等等
 */
public class Action_CommentsList_Tecent extends Abs_Action_Tecent{

	private TAPI tAPI=null;
	private String lastId_commentList=null;
	/**
	 * Running count: reset to 0 on FIRST, increased by reqCount on NEXT, decreased on LAST and
	 * held at 0 or above.
	 */
	private int reqCount_CommentList=0;
	
	public String getLastId_commentList() {
		return lastId_commentList;
	}

	public void setLastId_commentList(String lastId_commentList) {
		this.lastId_commentList = lastId_commentList;
	}

	public int getReqCount_CommentList() {
		return reqCount_CommentList;
	}

	public void setReqCount_CommentList(int reqCount_CommentList) {
		this.reqCount_CommentList = reqCount_CommentList;
	}

	/**
	 * 评论列表
	 * @param weiboId  原创微博的id
	 * @param page 代表请求的方式，比如第一页，最后一页，下一页等等
	 * @param reqCount 请求的条数
	 */
	public void commentsList(String weiboId,PAGE page,int reqCount){
		tAPI = new TAPI("2.a");
		String pageflag=null;
		//第一页
		if(page.equals(PAGE.FIRST)){
			pageflag="0";
			reqCount_CommentList=0;
		}
		//下一页
		else if(page.equals(PAGE.NEXT)){
			pageflag="1";
			// Example: with reqCount 50, FIRST sets 0, two NEXT calls reach 100, and a third
			// reaches 150.
			reqCount_CommentList+=reqCount;
		}
		else if(page.equals(PAGE.LAST)){
			pageflag="2";
			reqCount_CommentList-=reqCount;
			// Example: at 50, a LAST call with 80 would give -30, so the count is held at 0.
			if(reqCount_CommentList<0)reqCount_CommentList=0;
		}
		
		// A PAGE value other than FIRST, NEXT or LAST leaves pageflag null, so no request is sent
		// and no listener is called.
		if(pageflag!=null){
			try {
	            String twitterid;
	            // While the count is 100 or less, "0" is sent; above 100 the stored last id is
	            // sent instead, e.g. at 150 after three NEXT calls of 50.
	            if(reqCount_CommentList<=100){
					twitterid="0";
				}else{
					twitterid=lastId_commentList;
				}
	            String response=tAPI.reList(oAuthV2, format, "1", weiboId, 
	            						pageflag,""+System.currentTimeMillis(),""+reqCount , twitterid);
	            TecentCommentList cl=new TecentCommentList();
	            shareApi.handleCommentsList(response, cl);
	            // Updated only after the response has been handled; on an exception the previous
	            // id is kept.
	            lastId_commentList=cl.getLastId(response);
			}  catch (Exception e) {
				// Errors are printed and reported to commentListener with code 102.
				e.printStackTrace();
				shareApi.errorTip(e.getMessage(), 102, shareApi.commentListener);
			}
		}
	    // The connection is shut down here even when no request was made.
	    tAPI.shutdownConnection();
	}
}
