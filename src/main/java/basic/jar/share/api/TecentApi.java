/*
 * Routes each sharing call for the Tencent service to an action object, giving it the activity,
 * this instance and a shared OAuthV2 object. The constructor gets that OAuthV2 from the init
 * action and then calls initManager; bind_auth reuses the stored OAuthV2 instead of calling init
 * again. Weibo search by id, weibo search by name and the comment list keep their action in a
 * field so paging markers persist across calls, and a successful unbind resets and drops them.
 * Overloads with extra arguments ignore them and call the shorter forms.
 */
package basic.jar.share.api;

import android.app.Activity;

import basic.jar.share.api.action.action_tecent.Action_AuthBind_Tecent;
import basic.jar.share.api.action.action_tecent.Action_Comment_Tecent;
import basic.jar.share.api.action.action_tecent.Action_CommentsList_Tecent;
import basic.jar.share.api.action.action_tecent.Action_Init_Tecent;
import basic.jar.share.api.action.action_tecent.Action_Reply_Tecent;
import basic.jar.share.api.action.action_tecent.Action_Repost_Tecent;
import basic.jar.share.api.action.action_tecent.Action_SearchOtherUserInfoById_Tecent;
import basic.jar.share.api.action.action_tecent.Action_SearchOtherUserInfoByName_Tecent;
import basic.jar.share.api.action.action_tecent.Action_SearchOtherUserWeiboById_Tecent;
import basic.jar.share.api.action.action_tecent.Action_SearchOtherUserWeiboByName_Tecent;
import basic.jar.share.api.action.action_tecent.Action_ShareContent_Tecent;
import basic.jar.share.api.action.action_tecent.Action_ShareImage_Tecent;
import basic.jar.share.api.action.action_tecent.Action_UnAuthBind_Tecent;
import basic.jar.share.api.db.TecentManager;
import basic.jar.share.api.parents.IMGTYPE;
import basic.jar.share.api.parents.PAGE;
import basic.jar.share.api.parents.ShareApi;
import basic.jar.share.com.tencent.weibo.oauthv2.OAuthV2;

public final class TecentApi extends ShareApi {

	/**
	 * OAuth object handed to every action this class creates; set by the constructor and
	 * replaceable through setOAuthV2.
	 */
	private OAuthV2 oAuthV2 = null;
	private Action_CommentsList_Tecent action_commentList=null;
	private Action_SearchOtherUserWeiboById_Tecent action_searchOtherUserWeiboById=null;
	private Action_SearchOtherUserWeiboByName_Tecent action_searchOtherUserWeiboByName=null;
	
	public TecentApi(Activity activity, String App_Key, String App_Secret,
			String App_ID, String redirectUri) {

		super(activity, App_Key, App_Secret, App_ID, redirectUri);

		Action_Init_Tecent action = new Action_Init_Tecent();
		action.setActivity(activity);
		action.setShareApi(this);
		// This init takes the redirect URI first, then key and secret; the returned OAuthV2 is
		// stored before initManager is called.
		this.oAuthV2 = action.init(redirectUri, App_Key, App_Secret);
		action.initManager();
	}

	/**
	 * Actions built after this call receive the new object, but the three cached paged actions
	 * keep the one they were given at creation until unbind clears them.
	 */
	public void setOAuthV2(OAuthV2 oAuthV2) {
		this.oAuthV2 = oAuthV2;
	}

	@Override
	public void bind_auth() {

		Action_Init_Tecent action_init = new Action_Init_Tecent();
		action_init.setActivity(activity);
		action_init.setShareApi(this);
		// The init action is given the stored OAuthV2 rather than calling init, then sets up its
		// manager, and the bind runs with that same object.
		action_init.setOAuthV2(oAuthV2);
		action_init.initManager();
		
		Action_AuthBind_Tecent action =new Action_AuthBind_Tecent();
		action.setActivity(activity);
		action.setShareApi(this);
		action.setOAuthV2(oAuthV2);
		action.bind_auth();
	}

	@Override
	public void shareContent(String content) {

		Action_ShareContent_Tecent action = new Action_ShareContent_Tecent();
		action.setActivity(activity);
		action.setOAuthV2(oAuthV2);
		action.setShareApi(this);
		action.shareContent(content);

	}

	@Override
	public void shareImg(String content, String imgFilePath, IMGTYPE type) {
		Action_ShareImage_Tecent action = new Action_ShareImage_Tecent();
		action.setActivity(activity);
		action.setShareApi(this);
		action.setOAuthV2(oAuthV2);
		action.shareImg(content, imgFilePath, type);
	}

	@Override
	public void unbind() {
		Action_UnAuthBind_Tecent action=new Action_UnAuthBind_Tecent();
		action.setActivity(activity);
		action.setShareApi(this);
		action.setOAuthV2(oAuthV2);
		// Paging markers are cleared only when unbind reports success.
		boolean isSuccess=action.unbind();
		if (isSuccess) {
			this.clear();
		}
	}

	/**
	 * Resets each cached action before dropping it: the comment list loses its last id and its
	 * request count goes to 0, and both weibo searches lose their first and last ids and
	 * timestamps. The next paged call then builds a new action holding the current OAuthV2.
	 */
	private void clear() {
		
			if (action_commentList!=null) {
				action_commentList.setLastId_commentList(null);
				action_commentList.setReqCount_CommentList(0);
			}
			action_commentList=null;
			
			if(action_searchOtherUserWeiboById!=null){
			action_searchOtherUserWeiboById.setFirstId_searchWeibo(null);
			action_searchOtherUserWeiboById.setFirstTimeStamp_searchWeibo(null);
			action_searchOtherUserWeiboById.setLastId_searchWeibo(null);
			action_searchOtherUserWeiboById.setLastTimeStamp_searchWeibo(null);
			}
			action_searchOtherUserWeiboById=null;
			
			if (action_searchOtherUserWeiboByName!=null) {
				action_searchOtherUserWeiboByName.setFirstId_searchWeibo(null);
				action_searchOtherUserWeiboByName.setFirstTimeStamp_searchWeibo(null);
				action_searchOtherUserWeiboByName.setLastId_searchWeibo(null);
				action_searchOtherUserWeiboByName.setLastTimeStamp_searchWeibo(null);
			}
			action_searchOtherUserWeiboByName=null;
	}

	@Override
	public void searchOtherUserInfoByName(String name) {
		Action_SearchOtherUserInfoByName_Tecent action=new Action_SearchOtherUserInfoByName_Tecent();
		action.setActivity(activity);
		action.setShareApi(this);
		action.setOAuthV2(oAuthV2);
		action.searchOtherUserInfoByName(name);
	}

	@Override
	public void searchOtherUserWeiboByName(String name,
			PAGE page, int reqCount) {

		// Created lazily and then reused, so its first/last id and timestamp markers carry into
		// the next call, whether the name is the same or not.
		if (action_searchOtherUserWeiboByName==null) {
			action_searchOtherUserWeiboByName=new Action_SearchOtherUserWeiboByName_Tecent();
			action_searchOtherUserWeiboByName.setActivity(activity);
			action_searchOtherUserWeiboByName.setOAuthV2(oAuthV2);
			action_searchOtherUserWeiboByName.setShareApi(this);
		}
		action_searchOtherUserWeiboByName.searchOtherUserWeiboByName(name, page, reqCount);
		
	}

	@Override
	public void searchOtherUserInfoById(String id) {
		Action_SearchOtherUserInfoById_Tecent action=new Action_SearchOtherUserInfoById_Tecent();
		action.setActivity(activity);
		action.setOAuthV2(oAuthV2);
		action.setShareApi(this);
		action.searchOtherUserInfoById(id);
	}

	@Override
	public void searchOtherUserWeiboById(String id, PAGE page,
			int reqCount) {
		// Kept apart from the by-name search, so each keeps its own paging markers.
		if (action_searchOtherUserWeiboById==null) {
			action_searchOtherUserWeiboById=new Action_SearchOtherUserWeiboById_Tecent();
			action_searchOtherUserWeiboById.setActivity(activity);
			action_searchOtherUserWeiboById.setOAuthV2(oAuthV2);
			action_searchOtherUserWeiboById.setShareApi(this);
		}
		action_searchOtherUserWeiboById.searchOtherUserWeiboById(id,page,reqCount);
	}

	@Override
	public String getOpenId() {
		// Reads the open id through a new TecentManager on each call; nothing is cached here.
		TecentManager manager=new TecentManager(this.activity);
		return manager.getOpenId();
	}

	@Override
	public void comment(String content, String weiboId) {
		Action_Comment_Tecent action=new Action_Comment_Tecent();
		action.setActivity(activity);
		action.setOAuthV2(oAuthV2);
		action.setShareApi(this);
		action.comment(content, weiboId);
	}

	@Override
	public void reply(String content, String weiboId,String commentId) {
		Action_Reply_Tecent action=new Action_Reply_Tecent();
		action.setActivity(activity);
		action.setOAuthV2(oAuthV2);
		action.setShareApi(this);
		action.reply(content, weiboId,commentId);
	}

	@Override
	public void repost(String weiboId, String content) {
		Action_Repost_Tecent action=new Action_Repost_Tecent();
		action.setActivity(activity);
		action.setOAuthV2(oAuthV2);
		action.setShareApi(this);
		action.repost(weiboId, content);
	}

	@Override
	public void commentsList(String weiboId, PAGE page, int reqCount) {
		// Reused across calls so its last id and request count carry to the next page; reset by
		// clear after unbind.
		if (action_commentList==null) {
			action_commentList=new Action_CommentsList_Tecent();
			action_commentList.setActivity(activity);
			action_commentList.setOAuthV2(oAuthV2);
			action_commentList.setShareApi(this);
		}
		action_commentList.commentsList(weiboId, page, reqCount);
	}

	/**
	 * pageNum and count are ignored; the search runs through the single-argument form.
	 */
	@Override
	public void searchOtherUserInfoByName(String name, int pageNum, int count) {
		this.searchOtherUserInfoByName(name);
	}

	/**
	 * userId is ignored; the comment goes through the two-argument form.
	 */
	@Override
	public void comment(String content, String weiboId, String userId) {
		this.comment(content, weiboId);
	}

	/**
	 * userId is dropped; weibo id and content pass through in that order.
	 */
	@Override
	public void repost(String weiboId, String userId, String content) {
		this.repost(weiboId, content);
	}

	/**
	 * userId is dropped; paging still uses the cached comment-list action.
	 */
	@Override
	public void commentsList(String weiboId, String userId, PAGE page,
			int reqCount) {
		this.commentsList(weiboId, page, reqCount);
	}

}
