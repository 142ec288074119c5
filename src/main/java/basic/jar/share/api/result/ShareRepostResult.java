/*
 * Holds the outcome of reposting a weibo on one service. The error code is one of the constants 0
 * to 13, and a tag names the service. Callers fill both through setters and read them back
 * afterwards.
 */
package basic.jar.share.api.result;

/**
 * 转发操作的结果类
 */
public class ShareRepostResult {

	/**
	 * 表示操作成功；
	 * */
	public final static int ERROR_SUCCESS=0;
	/**
	 * 表示失败
	 * */
	public final static int ERROR_FAIL=1;
	/**
	 * 表示内容重复
	 * */
	public final static int ERROR_CONTENT_REPEAT=2;
	/**
	 * 表示鉴权失败；
	 * */
	public final static int ERROR_AUTHFAIL=3;
	/**
	 * 表示权限不足；
	 * */
	public final static int ERROR_AUTH=4;
	/**
	 * 表示access_token 过期，或者用户 session 过期. 
	 * */
	public final static int ERROR_TOKENTIMEOUT=5;
	/**
	 * 表示非法的授权
	 * */
	public final static int ERROR_ILLEGALTOKEN=6;
	/**
	 * 缺少必要的参数或参数错误
	 * */
	public final static int ERROR_PARAMS=7;
	/**
	 * 内容字数太多或太短
	 * */
	public final static int ERROR_CONTENTLENGTH=8;
	/**
	 * 表示频率限制,请过一段时间再发表
	 * */
	public final static int ERROR_FREQUENTLY=9;
	/**
	 * 网络失败
	 * */
	public final static int ERROR_NET=10;
	/**
	 * 来源不存在
	 * */
	public final static int ERROR_UNEXIST=11;
	/**
	 * 参数错误:非法的AppKey
	 * */
	public final static int ERROR_ILLEGALAPPKEY=12;
	/**
	 * 权限不足
	 * */
	public final static int ERROR_PERMISSION=13;
	
	/**
	 * 对应微博
	 * */
	private int weiboTag=-1;
	/**
	 * Returns -1 until setWeiboTag is called.
	 */
	public int getWeiboTag() {
		return weiboTag;
	}
	public void setWeiboTag(int weiboTag) {
		this.weiboTag = weiboTag;
	}
	
	/**
	 * Starts at -1, outside 0 to 13, so an unset code matches neither success nor any failure
	 * constant.
	 */
	private int code=-1;
	/**
	 * 错误码，参考ERROR_SUCCESS~ERROR_PERMISSION
	 * */
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
}
