/*
 * Holds the host Activity, the app credentials and four optional listeners that all operations
 * share. Platform subclasses implement the abstract operations. The handle methods take a raw
 * reply string and a parser, and each posts a Runnable to the UI thread. That Runnable parses the
 * string and calls the matching listener method. errorTip sends failures by the same UI-thread
 * route. A listener is read when the Runnable runs, not when the handle method is called, so
 * setting or clearing one in between decides who receives the result.
 */
package basic.jar.share.api.parents;

import android.app.Activity;

import basic.jar.BasicApi;
import basic.jar.share.api.adapter.AbsShareSearchResult;
import basic.jar.share.api.parse.auth.ShareAuthParse;
import basic.jar.share.api.parse.comment.AbsWeiboComment;
import basic.jar.share.api.parse.commentlist.AbsWeiboCommentList;
import basic.jar.share.api.parse.reply.AbsWeiboReply;
import basic.jar.share.api.parse.repost.AbsWeiboRepost;
import basic.jar.share.api.parse.search.ShareSearchParse;
import basic.jar.share.api.parse.share.ShareParse;

/**
 * 微博分享API的父类。各个操作（action）拿到平台的返回后调用handle...方法，
 * 由这里解析并在UI线程交给调用者设置的监听；没有设置监听时结果被丢弃。
 */
public abstract class ShareApi extends BasicApi {

	/**
	 * Every handle method and errorTip posts through runOnUiThread on this activity, so it must be
	 * non-null before any result arrives.
	 */
	protected Activity activity = null;
	protected String App_Key = null;
	public String App_Secret = null;
	protected String redirectUri = null;

	/**
	 * Public and unsynchronized; the setters below only assign, and any of the four may be left
	 * null, which silently drops that kind of result.
	 */
	public WeiboAuthListener authListener = null;
	public WeiboShareListener shareListener = null;
	public WeiboCommentListener commentListener = null;
	public WeiboSearchListener searchListener = null;

	/**
	 * Starts false; no method here changes it except setIsAuthPass.
	 */
	private boolean isAuthPass = false;

	/**
	 * App_ID is not used by the two microblog platforms.
	 */
	public ShareApi(Activity activity, String App_Key, String App_Secret,
			String App_ID, String redirectUri) {
		// App_ID is accepted but not stored anywhere in this class.
		this.activity = activity;
		this.App_Key = App_Key;
		this.App_Secret = App_Secret;
		this.redirectUri = redirectUri;
	}

	public void setAuthListener(WeiboAuthListener authListener) {
		this.authListener = authListener;
	}

	public void setShareListener(WeiboShareListener shareListener) {
		this.shareListener = shareListener;
	}

	public void setCommentListener(WeiboCommentListener commentListener) {
		this.commentListener = commentListener;
	}

	public void setSearchListener(WeiboSearchListener searchListener) {
		this.searchListener = searchListener;
	}

	public boolean isAuthPass() {
		return isAuthPass;
	}

	public void setIsAuthPass(boolean isAuthPass) {
		this.isAuthPass = isAuthPass;
	}

	public void handleAuthResult(final String result, final ShareAuthParse parse) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (authListener != null) {
					// The reply is parsed here on the UI thread, and only when a listener is set;
					// with no listener the raw string is never parsed.
					authListener.OnCompleteAuthorize(parse.parseResult(result));
				}
			}
		});
	}

	public void handleShareResult(final String result, final ShareParse parse) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (shareListener != null) {
					shareListener.OnCompleteWeiboShare(parse.parseResult(result));
				}
			}
		});
	}

	public void handleRepostResult(final String result, final AbsWeiboRepost parse) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (shareListener != null) {
					shareListener.OnCompleteWeiboRepost(parse.parseResult(result));
				}
			}
		});
	}

	public void handleCommentResult(final String result, final AbsWeiboComment parse) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (commentListener != null) {
					commentListener.OnCompleteWeiboComment(parse.parseResult(result));
				}
			}
		});
	}

	public void handleReplyResult(final String result, final AbsWeiboReply parse) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (commentListener != null) {
					commentListener.OnCompleteWeiboReply(parse.parseResult(result));
				}
			}
		});
	}

	public void handleCommentsList(final String result, final AbsWeiboCommentList parse) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (commentListener != null) {
					commentListener.OnCompleteWeiboCommentsListResult(parse.parseResult(result));
				}
			}
		});
	}

	/**
	 * @param searchType AbsShareSearchResult.SEARCH_TYPE_WEIBO（用户的微博）或SEARCH_TYPE_USER（用户信息）
	 */
	public void handleSearchResult(final String result, final ShareSearchParse parse,
			final int searchType) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (searchListener == null) {
					return;
				}
				// Any searchType other than SEARCH_TYPE_WEIBO is parsed as a user search, not only
				// SEARCH_TYPE_USER.
				if (searchType == AbsShareSearchResult.SEARCH_TYPE_WEIBO) {
					searchListener.OnCompleteSearchWeibo(parse.parseWeiboSearch(result));
				} else {
					searchListener.OnCompleteSearchUser(parse.parseUserSearch(result));
				}
			}
		});
	}

	/**
	 * 网络等错误，在UI线程告诉listener
	 */
	public void errorTip(final String msg, final int tag, final WeiboListener listener) {
		// The listener is passed in rather than read from a field, so the caller picks which of
		// the four listeners hears the error; msg and tag pass through unchanged.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.OnError(msg, tag);
				}
			}
		});
	}

	public abstract void bind_auth();

	public abstract void unbind();

	public abstract void shareContent(String content);

	public abstract void shareImg(String content, String imgFilePath, IMGTYPE type);

	public abstract void comment(String content, String weiboId);

	public abstract void comment(String content, String weiboId, String userId);

	public abstract void reply(String content, String weiboId, String commentId);

	public abstract void repost(String weiboId, String content);

	public abstract void repost(String weiboId, String userId, String content);

	public abstract void commentsList(String weiboId, PAGE page, int reqCount);

	public abstract void commentsList(String weiboId, String userId, PAGE page, int reqCount);

	public abstract void searchOtherUserInfoByName(String name);

	public abstract void searchOtherUserInfoByName(String name, int pageNum, int count);

	public abstract void searchOtherUserInfoById(String id);

	public abstract void searchOtherUserWeiboByName(String name, PAGE page, int reqCount);

	public abstract void searchOtherUserWeiboById(String id, PAGE page, int reqCount);

	public abstract String getOpenId();
}
