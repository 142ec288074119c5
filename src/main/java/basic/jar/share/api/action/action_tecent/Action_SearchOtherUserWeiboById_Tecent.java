/*
 * Pages through another user's Tencent Weibo timeline, looked up by id, and keeps cursors between
 * calls. FIRST requests without any cursor. NEXT sends the last timestamp and id of the previous
 * page, and LAST sends the first ones, each only when those cursors are set. After each response
 * the four cursors are replaced with values read by TecentSearchParse, so one instance has to
 * serve a whole browsing session.
 */
package basic.jar.share.api.action.action_tecent;

import basic.jar.share.api.adapter.AbsShareSearchResult;
import basic.jar.share.api.parents.PAGE;
import basic.jar.share.api.parse.search.TecentSearchParse;
import basic.jar.share.com.tencent.weibo.api.StatusesAPI;

public class Action_SearchOtherUserWeiboById_Tecent extends Abs_Action_Tecent{

	/**
	 * Cursors from the most recent page; all stay null until a call gets a response.
	 */
	private String firstTimeStamp_searchWeibo=null;
	private String lastTimeStamp_searchWeibo=null;
	private String firstId_searchWeibo=null;
	private String lastId_searchWeibo=null;
	
	
	public String getFirstTimeStamp_searchWeibo() {
		return firstTimeStamp_searchWeibo;
	}
	public void setFirstTimeStamp_searchWeibo(String firstTimeStamp_searchWeibo) {
		this.firstTimeStamp_searchWeibo = firstTimeStamp_searchWeibo;
	}
	public String getLastTimeStamp_searchWeibo() {
		return lastTimeStamp_searchWeibo;
	}
	public void setLastTimeStamp_searchWeibo(String lastTimeStamp_searchWeibo) {
		this.lastTimeStamp_searchWeibo = lastTimeStamp_searchWeibo;
	}
	public String getFirstId_searchWeibo() {
		return firstId_searchWeibo;
	}
	public void setFirstId_searchWeibo(String firstId_searchWeibo) {
		this.firstId_searchWeibo = firstId_searchWeibo;
	}
	public String getLastId_searchWeibo() {
		return lastId_searchWeibo;
	}
	public void setLastId_searchWeibo(String lastId_searchWeibo) {
		this.lastId_searchWeibo = lastId_searchWeibo;
	}
	/**
	 * 查看某一个具体的人的微博列表
	 */
	public void searchOtherUserWeiboById(String id,PAGE page,int reqCount){
		StatusesAPI statusAPI = new StatusesAPI("2.a");
		try {
		    String response =null;
		    //第一页
			if(page.equals(PAGE.FIRST)){
				// FIRST sends "0" for pageflag, timestamp and id, so it needs no stored cursor.
				response=statusAPI.userTimeline(oAuthV2, format, "0", "0", ""+reqCount, "0","",id,"0x1" ,"0");
			}
			//下一页
			else if(page.equals(PAGE.NEXT)&&lastTimeStamp_searchWeibo!=null&&lastId_searchWeibo!=null){
				// Forward paging sends pageflag "1" with the previous page's last timestamp and
				// last id.
				response=statusAPI.userTimeline(oAuthV2, format, "1", lastTimeStamp_searchWeibo, ""+reqCount, 
						lastId_searchWeibo,"",id,"0x1" ,"0");
			}
			//上一页
			else if(page.equals(PAGE.LAST)&&firstTimeStamp_searchWeibo!=null&&firstId_searchWeibo!=null){
				// Backward paging sends pageflag "2" with the previous page's first timestamp and
				// first id.
				response=statusAPI.userTimeline(oAuthV2, format, "2",  firstTimeStamp_searchWeibo, ""+reqCount, 
						firstId_searchWeibo,"",id,"0x1" ,"0");
			}
			
			// response stays null for NEXT or LAST before any cursors exist, or for any other PAGE
			// value; then no listener is called.
			if(response!=null){
				TecentSearchParse tsp=new TecentSearchParse(AbsShareSearchResult.SEARCH_TYPE_WEIBO);
				shareApi.handleSearchResult(response, tsp,AbsShareSearchResult.SEARCH_TYPE_WEIBO);
				// Cursors are read after the result has been handled; if an exception is thrown
				// first, the old values are kept.
				firstTimeStamp_searchWeibo=tsp.getFirstTimeStamp(response);
				lastTimeStamp_searchWeibo=tsp.getLastTimeStamp(response);
				firstId_searchWeibo=tsp.getFirstId(response);
				lastId_searchWeibo=tsp.getLastId(response);
			}
		} catch (Exception e) {
			shareApi.errorTip(e.getMessage(), 102, shareApi.searchListener);
		} finally {
			// Runs on success, on failure, and when no request was sent.
			statusAPI.shutdownConnection();
		}
	}

}
