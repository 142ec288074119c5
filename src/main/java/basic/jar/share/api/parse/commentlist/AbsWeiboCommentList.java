package basic.jar.share.api.parse.commentlist;

import basic.jar.share.api.result.ShareCommentsListResult;

/**
 * Same code tables and result-code mapping as AbsWeiboComment, applied to comment-list replies;
 * subclasses also fill the platform's item array on success.
 */
public abstract class AbsWeiboCommentList {

	/*error_code	error    	Description
	 * 10009		net error	访问受限
	   10010		net error	已被禁言
	   10011		net error	被封禁用户
	   10014		permission	应用尚未获得某项必要授权，调用某个api必须要授权，你必须要去取得authorization_code
	   20012		msg:contentlength   Too long message	微博字数超限
	   20013		msg:contentlength	微博字数过少
	   20016		msg:frequency	用户发布微博过快
	   21306		msg:oauth failed	oauth授权失败或用户撤销了对应用的授权
	   21315		msg:token expired	token过期，要求重新进行授权
	   
	   20014		msg:Invalid paramter	参数错误或没有权限
	   21305		msg:Parameter absent	请求参数缺失

	   20101		msg:weibo does not exist	由于微博被删除导致该微博不存在
	   20019		msg:content	Duplicate content
	   
	   ---认证
	      21301     msg:authentication failed	认证失败：一般是access_token不正确或过期
	      21315     msg:token expired			token过期，要求重新进行授权
	     
	   ---授权
	      21316     msg:token rejected	accesstoken不合法，返回错误的accesstoken，导致认证失败	
	      21317     msg:invalid parameter 	您当前传入的access_token无效	
	      21501     msg:Invalid action	Invalid action，access_token不合法。	
	      
	   
		21611		    msg:hit the api rate limit for trusted clients per token per day
	*/
	
	
	protected static final int SINA_ERRORCODE_CONTENTLENGTH1 = 20012;
	//msg:contentlength
	//Too long message
	
	protected static final int SINA_ERRORCODE_CONTENTLENGTH2 = 20013;
	//msg:contentlength
	//Only one way
	
	protected static final int SINA_ERRORCODE_REPEATCONETNT = 20019;
	//msg:content
	//Duplicate content
	
	protected static final int SINA_ERRORCODE_FREQUENTLY = 20016;
	//msg:frequency
	//Too frequently
	
	protected static final int SINA_ERRORCODE_NET1 = 10009;
	//net error
	
	protected static final int SINA_ERRORCODE_NET2 = 10010;
	//msg:Per UID API access rate limit
	//net error
	
	protected static final int SINA_ERRORCODE_NET3 = 10011;
	//Per IP API access rate limit
	//net error
	
	protected static final int SINA_ERRORCODE_PERMISSION = 10014;
	//msg:permission denied
	//permission
	
	protected static final int SINA_ERRORCODE_ILLEGALTOKEN1 = 21316;
	//msg:token rejected
	//not legal token  reauth
	
	protected static final int SINA_ERRORCODE_ILLEGALTOKEN2 = 21317;
	//msg:invalid parameter
	//not legal token  reauth
	
	protected static final int SINA_ERRORCODE_ILLEGALTOKEN3 = 21501;
	//msg:invalid action
	//not legal token  reauth
	
	
	protected static final int SINA_ERRORCODE_AUTHFAIL = 21301;
	//msg:authentication failed
	//auth fail
	
	protected static final int SINA_ERRORCODE_OAUTH = 21306;
	//msg:oauth failed
	//auth fail
	
	protected static final int SINA_ERRORCODE_TOKENTIMEOUT = 21315;
	//msg:token expired
	//you token haved expired
	
	
	protected static final int SINA_ERRORCODE_PARAMS1 = 21305;
	//msg:Parameter absent
	//you paramsters are absent
	
	
	protected static final int SINA_ERRORCODE_PARAMS2 = 20014;
	//Invalid paramter
	//you paramsters are absent
	
	protected static final int SINA_ERRORCODE_UNEXIST = 20101;
	//msg:weibo does not exist
	//the weibo you want is deleted
	
	protected static final int SINA_ERRORCODE_ILLEGALAPPKEY = 21611;
	//msg:hit the api rate limit for trusted clients per token per day
	//you date limited
	
	/**
	 * 代表腾讯返回值 成功与否判断标准  errcode !=0 说明有错误了
	 */
	protected static final int TECENT_ERRORCODE_SUCCESS = 0;
	
	
	/**
	 * Codes 5 and 6 both map to result code 4.
	 */
	protected static final int TECENT_ERRORCODE_OAUTH1 = 5;
	protected static final int TECENT_ERRORCODE_OAUTH2 = 6;
	protected static final int TECENT_ERRORCODE_UNKNOWTOKEN = 3;
	/**
	 * Code 3 maps to 6 and code 4 maps to 5.
	 */
	protected static final int TECENT_ERRORCODE_TOKENTIMEOUT = 4;//3、4 是处理token的，
	protected static final int TECENT_ERRORCODE_AUTHFAIL = -101;//未认证
	
	
	/**
	 * Codes 7 and 11 both map to result code 7.
	 */
	protected static final int TECENT_ERRORCODE_PARAMS = 7;//7,11 是处理 参数的
	protected static final int TECENT_ERRORCODE_PARAMSLENGTH = 11;
	
	protected static final int TECENT_ERRORCODE_FREQUENTLY = 10;//10 是处理 评论过于频繁
	protected static final int TECENT_ERRORCODE_CONTENTLENGTH = 8;//8 是处理 内容超长
	
	
	/**
	 * 用来将各个微博的返回值转换成为封装到 ShareCommentsListResult中的code
	 * @param jsonResult
	 */
	public abstract ShareCommentsListResult parseResult(String jsonResult);
}
