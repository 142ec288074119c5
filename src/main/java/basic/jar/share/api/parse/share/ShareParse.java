/*
 * Base for parsers that turn a share-post response string into a ShareWeiboResult. It holds the
 * raw Sina and Tencent error codes that the subclasses switch on, plus a digit check. Each
 * subclass implements parseResult and compares codes read from the response against these
 * constants.
 */
package basic.jar.share.api.parse.share;

import basic.jar.share.api.result.ShareWeiboResult;

public abstract class ShareParse {
	/** 新浪结果解析 **/
	protected static final int SINA_ERRORCODE_NET1=10009;
	protected static final int SINA_ERRORCODE_NET2=10010;
	protected static final int SINA_ERRORCODE_NET3=10011;
	protected static final int SINA_ERRORCODE_PARAMS1=21305;
	protected static final int SINA_ERRORCODE_PERMISSION=10014;
	protected static final int SINA_ERRORCODE_CONTENTLENGTH1=20012;
	protected static final int SINA_ERRORCODE_CONTENTLENGTH2=20013; // 内容长度超过限制
	protected static final int SINA_ERRORCODE_PARAMS2=20014; //包含敏感信息等
	protected static final int SINA_ERRORCODE_FREQUENTLY=20016;
	protected static final int SINA_ERRORCODE_REPEATCONETNT=20019; // 重复的内容
	protected static final int SINA_ERRORCODE_UNEXIST=20101; // 该微博不存在
	protected static final int SINA_ERRORCODE_ILLEGALTOKEN1=21316; //access_token不合法
	protected static final int SINA_ERRORCODE_ILLEGALTOKEN2=21317; //该access_token不是用于获取该用户的授权
	protected static final int SINA_ERRORCODE_ILLEGALTOKEN3=21501; //oauth2_access_token为空
	protected static final int SINA_ERRORCODE_OAUTH=21306; //此方法不支持OAuth2.0的调用限制，请更换为OAuth1.0的方法	
	protected static final int SINA_ERRORCODE_ILLEGALAPPKEY=21611; //无效的appkey
	protected static final int SINA_ERRORCODE_TOKENTIMEOUT=21315;
	
	/** 腾讯结果解析 **/
	protected static final int TECENT_ERRORCODE_SUCCESS=0;
	/**
	 * Several Tencent values repeat: 4, 5, 6, 10 and 11 each carry two names. No single switch can
	 * list them all, so TecentResultParser splits them into two switches chosen by ret.
	 */
	protected static final int TECENT_ERRORCODE_UNKNOWTOKEN=3;
	protected static final int TECENT_ERRORCODE_TOKENTIMEOUT=4;
	protected static final int TECENT_ERRORCODE_FUCKING=4; //重复发送
	protected static final int TECENT_ERRORCODE_NOREQUEST=5; //错误的请求路径
	protected static final int TECENT_ERRORCODE_OAUTH1=5; //错误的OAuth版本
	protected static final int TECENT_ERRORCODE_OAUTH2=6; 
	protected static final int TECENT_ERRORCODE_DELETEDRECORD=6; 
	protected static final int TECENT_ERRORCODE_PARAMS=7; 
	protected static final int TECENT_ERRORCODE_CONTENTLENGTH=8; 
	protected static final int TECENT_ERRORCODE_FUCKINGINFO=9; //表示发表太多敏感词
	protected static final int TECENT_ERRORCODE_FREQUENTLY=10; //频率太快
	protected static final int TECENT_ERRORCODE_PARAMSLENGTH=11; //参数超过了长度限制
	protected static final int TECENT_ERRORCODE_DELETEDSOURCE=11; //转播时源消息删除
	protected static final int TECENT_ERRORCODE_CHECKSOURCE=12; 
	protected static final int TECENT_ERRORCODE_REPEATCONTENT=13; 
	protected static final int TECENT_ERRORCODE_REALNAME=14; 
	protected static final int TECENT_ERRORCODE_NET=10; //网络服务器异常请稍后重试
	protected static final int TECENT_ERRORCODE_AUTHFAIL=-101; //校验失败

	public ShareParse(){
		
	}
	
	abstract public ShareWeiboResult parseResult(String result);
	
	/**
	 * 判断是否为数字
	 * @param num
	 * @return
	 */
	public boolean isNum(String num) {
		// Null, empty or all-whitespace input is rejected before the loop.
		if(num==null || num.trim().length()==0)return false;
		boolean flag = true;
		char[] chars = num.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// Every char must be a digit, so a sign or a surrounding space fails: "-5" and " 12"
			// both give false, while "0042" gives true. Passing does not mean the value fits in an
			// int.
			if(!Character.isDigit(chars[i])){
				flag = false;
				break;
			}
		}
		return flag;
	}
}
