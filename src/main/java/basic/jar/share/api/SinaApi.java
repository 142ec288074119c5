/*
 * Routes each social-sharing call for the Sina service to an action object, after handing it the
 * activity and this instance. The constructor runs the init action with key, secret and redirect
 * URI, and bind_auth runs it again to get the Weibo object the bind needs. Weibo search by id,
 * weibo search by name and the comment list keep their action in a field, so paging state carries
 * across calls. A successful unbind resets and drops those three, and the overloads with extra
 * arguments ignore them and call the shorter forms.
 */
package basic.jar.share.api;

import android.app.Activity;

import basic.jar.share.api.action.action_sina.Action_AuthBind_Sina;
import basic.jar.share.api.action.action_sina.Action_Comment_Sina;
import basic.jar.share.api.action.action_sina.Action_CommentsList_Sina;
import basic.jar.share.api.action.action_sina.Action_Init_Sina;
import basic.jar.share.api.action.action_sina.Action_Reply_Sina;
import basic.jar.share.api.action.action_sina.Action_Repost_Sina;
import basic.jar.share.api.action.action_sina.Action_SearchOtherUserInfoById_Sina;
import basic.jar.share.api.action.action_sina.Action_SearchOtherUserInfoByName_Sina;
import basic.jar.share.api.action.action_sina.Action_SearchOtherUserWeiboById_Sina;
import basic.jar.share.api.action.action_sina.Action_SearchOtherUserWeiboByName_Sina;
import basic.jar.share.api.action.action_sina.Action_ShareContent_Sina;
import basic.jar.share.api.action.action_sina.Action_ShareImage_Sina;
import basic.jar.share.api.action.action_sina.Action_UnAuthBind_Sina;
import basic.jar.share.api.db.SinaManager;
import basic.jar.share.api.parents.IMGTYPE;
import basic.jar.share.api.parents.PAGE;
import basic.jar.share.api.parents.ShareApi;
import basic.jar.share.com.weibo.net.Weibo;

public final class SinaApi extends ShareApi {

	/**
	 * Cached paged actions: each is created on first use and set back to null after a successful
	 * unbind.
	 */
	private Action_SearchOtherUserWeiboById_Sina action_searchOtherUserWeiboById = null;
	private Action_SearchOtherUserWeiboByName_Sina action_searchOtherUserWeiboByName = null;
	private Action_CommentsList_Sina action_commentsList=null;
	
	public SinaApi(Activity activity, String App_Key, String App_Secret,
			String App_ID, String redirectUri) {
		super(activity, App_Key, App_Secret, App_ID, redirectUri);

		// The init result is discarded here; bind_auth calls init again rather than keeping a
		// Weibo object from construction.
		Action_Init_Sina action = new Action_Init_Sina();
		action.setActivity(activity);
		action.setShareApi(this);
		action.init(App_Key, App_Secret, redirectUri);
	}

	@Override
	public void bind_auth() {

		Action_Init_Sina action_init = new Action_Init_Sina();
		action_init.setActivity(activity);
		action_init.setShareApi(this);
		// A Weibo object comes from a fresh init on every bind and is passed straight to the bind
		// action; it is never stored on this instance.
		Weibo mWeibo = action_init.init(App_Key, App_Secret, redirectUri);

		Action_AuthBind_Sina action = new Action_AuthBind_Sina();
		action.setActivity(activity);
		action.setShareApi(this);
		action.bind_auth(mWeibo);

	}

	@Override
	public void shareContent(String content) {

		Action_ShareContent_Sina action = new Action_ShareContent_Sina();
		action.setActivity(activity);
		action.setShareApi(this);
		action.shareContent(content);

	}

	@Override
	public void shareImg(String content, String imgFilePath, IMGTYPE type) {

		Action_ShareImage_Sina action = new Action_ShareImage_Sina();
		action.setActivity(activity);
		action.setShareApi(this);
		action.shareImg(content, imgFilePath, type);

	}

	@Override
	public void unbind() {

		Action_UnAuthBind_Sina action = new Action_UnAuthBind_Sina();
		action.setActivity(activity);
		action.setShareApi(this);
		// Paging state is cleared only when unbind reports success; on failure the cached actions
		// keep their page position.
		boolean isSuccess = action.unbind();
		if (isSuccess) {
			this.clear();
		}
	}

	/**
	 * Puts each cached action back to its starting values (first-request flag false, page number
	 * 1, no current page) before dropping it, so the next paged call builds a new action from page
	 * 1.
	 */
	private void clear() {

		if (action_searchOtherUserWeiboById!=null) {
			action_searchOtherUserWeiboById.setRequestFirst_SearchWeibo(false);
			action_searchOtherUserWeiboById.setCurretPage_SearchWeibo(null);
			action_searchOtherUserWeiboById.setPageNum_SearchWeibo(1);
		}
		action_searchOtherUserWeiboById = null;
		if (action_searchOtherUserWeiboByName!=null) {
			action_searchOtherUserWeiboByName.setRequestFirst_SearchWeibo(false);
			action_searchOtherUserWeiboByName.setPageNum_SearchWeibo(1);
			action_searchOtherUserWeiboByName.setCurretPage_SearchWeibo(null);
		}
		action_searchOtherUserWeiboByName = null;
		
		if (action_commentsList!=null) {
			action_commentsList.setCurrentPage_CommentList(null);
			action_commentsList.setPageNum_CommentsList(1);
			action_commentsList.setRequestFirst_CommentList(false);
		}
		action_commentsList=null;
	}

	@Override
	public void searchOtherUserInfoByName(String name) {

		Action_SearchOtherUserInfoByName_Sina action = new Action_SearchOtherUserInfoByName_Sina();
		action.setActivity(activity);
		action.setShareApi(this);
		action.searchOtherUserInfoByName(name);

	}

	@Override
	public void searchOtherUserWeiboByName(String name,
			PAGE page, int reqCount) {
		// Created once and reused, so consecutive calls share its page position even when the name
		// changes, until clear runs.
		if (action_searchOtherUserWeiboByName == null) {
			action_searchOtherUserWeiboByName = new Action_SearchOtherUserWeiboByName_Sina();
			action_searchOtherUserWeiboByName.setActivity(activity);
			action_searchOtherUserWeiboByName.setShareApi(this);
		}
		action_searchOtherUserWeiboByName.seachWeibo(name,page,reqCount);
	}

	@Override
	public void searchOtherUserInfoById(String id) {

		Action_SearchOtherUserInfoById_Sina action = new Action_SearchOtherUserInfoById_Sina();
		action.setActivity(activity);
		action.setShareApi(this);
		action.searchOtherUserInfoById(id);
	}

	@Override
	public void searchOtherUserWeiboById(String id, PAGE page,
			int reqCount) {
		// Kept in its own field, so by-id and by-name searches track separate page state.
		if (action_searchOtherUserWeiboById == null) {
			action_searchOtherUserWeiboById = new Action_SearchOtherUserWeiboById_Sina();
			action_searchOtherUserWeiboById.setActivity(activity);
			action_searchOtherUserWeiboById.setShareApi(this);
		}
		action_searchOtherUserWeiboById.seachWeibo(id, page, reqCount);
	}

	@Override
	public String getOpenId() {
		// The open id is read through a new SinaManager over this activity on each call, with
		// nothing cached here.
		SinaManager manager = new SinaManager(this.activity);
		return manager.getOpenId();
	}

	@Override
	public void comment(String content, String weiboId) {
		Action_Comment_Sina action=new Action_Comment_Sina();
		action.setActivity(activity);
		action.setShareApi(this);
		action.comment(content, weiboId);
	}

	@Override
	public void reply(String content, String weiboId,String commentId) {
		Action_Reply_Sina action=new Action_Reply_Sina();
		action.setActivity(activity);
		action.setShareApi(this);
		action.reply(content, weiboId,commentId);
		
	}

	@Override
	public void repost(String weiboId, String content) {
		Action_Repost_Sina action=new Action_Repost_Sina();
		action.setActivity(activity);
		action.setShareApi(this);
		action.repost(weiboId, content);
	}

	@Override
	public void commentsList(String weiboId, PAGE page, int reqCount) {
		// Comment listing keeps its own reused action for paging, reset by clear after unbind.
		if (action_commentsList==null) {
			action_commentsList=new Action_CommentsList_Sina();
			action_commentsList.setActivity(activity);
			action_commentsList.setShareApi(this);
		}
		action_commentsList.commentsList(weiboId, page, reqCount);
	}

	/**
	 * The page number and count are ignored; only the single-argument search runs.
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

	@Override
	public void repost(String weiboId, String userId, String content) {
		this.repost(weiboId, content);
	}

	/**
	 * userId is dropped; paging still runs through the cached comment-list action.
	 */
	@Override
	public void commentsList(String weiboId, String userId, PAGE page,
			int reqCount) {
		this.commentsList(weiboId, page, reqCount);
	}
}
