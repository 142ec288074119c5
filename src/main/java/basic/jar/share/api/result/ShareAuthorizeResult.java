/*
 * Holds one authorization outcome: an error code meant to be one of the constants 0x01 to 0x05,
 * plus a tag naming the weibo service.
 */
package basic.jar.share.api.result;

/**
 * 此结果类主要说明授权过程返回的错误码。
 */
public final class ShareAuthorizeResult {
	
	/**
	 * 授权执行成功
	 * */
	public final static int ERRCODE_SUCCESS = 0x01;
	
	/**
	 * 授权过程中返回了错误码 “你的请求验证失败”
	 * */
	public final static int ERRCODE_FAIL = 0x02;
	
	/**
	 * 授权过程中返回了错误码 “访问请求资源失败”
	 * */
	public final static int ERRCODE_REQUESTFAIL = 0x03;
	
	/**
	 * 授权过程中返回了错误码 “验证失败”
	 * */
	public final static int ERRCODE_VERIFICATEFAIL = 0x04;
	
	/**
	 * 授权过程中返回了错误码 “访问失败”
	 * */
	public final static int ERRCODE_ACCESSFAIL = 0x05;
	
	/**
	 * Returns 100 until setWeiboTag is called.
	 */
	public int getWeiboTag() {
		return tag;
	}
	public void setWeiboTag(int weiboTag) {
		this.tag = weiboTag;
	}
	/**
	 * 对应的微博标志
	 * */
	private int tag = 100; 
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	/**
	 * Starts at 0, which matches none of the constants, so a code that was never set reads as no
	 * known outcome.
	 */
	private int errorCode = 0;// 上述的ERRCODE_SUCCESS~ERRCODE_ACCESSFAIL
}
