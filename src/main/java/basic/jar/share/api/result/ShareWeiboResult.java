package basic.jar.share.api.result;

/**
 * 此结果类主要说明发表微博返回的错误码。
 */
public final class ShareWeiboResult {
	
	/**
	 * 执行成功
	 * */
	public final static int ERRCODE_SUCCESS = 0x0a;
	
	/**
	 * 执行失败
	 * */
	public final static int ERRCODE_FAIL = 0x0b;
	
	/**
	 * 执行失败，accesstoken过期
	 * */
	public final static int ERRCODE_ACCESSTOKEN_EXPIRED = 0x0c;
	
	/**
	 * 执行失败，fucking
	 * */
	public final static int ERRCODE_FUCKING = 0x0d;
	
	/**
	 * 执行失败，无发表微博请求
	 * */
	public final static int ERRCODE_NOREQUEST = 0x0e;
	
	/**
	 * 执行失败，deleted the record 
	 * */
	public final static int ERRCODE_DELETEDRECORD = 0x0f;
	
	/**
	 * 执行失败，发送微博的长度超过限制或长度为零
	 * */
	public final static int ERRCODE_CONTENTLENGTH = 0x10;
	
	/**
	 * 执行失败，fucking info
	 * */
	public final static int ERRCODE_FUCKINGINFO = 0x11;
	
	/**
	 * 执行失败， 发表太频繁
	 * */
	public final static int ERRCODE_FREQUENTLY = 0x12;
	
	/**
	 * 执行失败， Checking the source
	 * */
	public final static int ERRCODE_CHECKSOURCE = 0x14;
	
	/**
	 * 执行失败， deleted the source
	 * */
	public final static int ERRCODE_DELETEDSOURCE = 0x13;
	
	/**
	 * 执行失败， 内容相同
	 * */
	public final static int ERRCODE_REPEATCONTENT = 0x15;
	
	/**
	 * 执行失败， real name authentication
	 * */
	public final static int ERRCODE_REALNAME = 0x16;
	
	/**
	 * 执行失败， Unknow access token
	 * */
	public final static int ERRCODE_UNKNOW_ACCESSTOKEN = 0x17;
	
	/**
	 * 执行失败， parameters are nonstandard
	 * */
	public final static int ERRCODE_PARAMS = 0x18;
	
	/**
	 * 执行失败， oauth
	 * */
	public final static int ERRCODE_OAUTH = 0x19;
	
	/**
	 * 执行失败， net work problem
	 * */
	public final static int ERRCODE_NET = 0x1a;
	
	/**
	 * 执行失败， sign
	 * */
	public final static int ERRCODE_SIGN = 0x1b;
	
	/**
	 * 执行失败， permission
	 * */
	public final static int ERRCODE_PERMISSION = 0x1c;
	
	
	/**
	 * 代表具体哪个微博的标志
	 * */
	private int tag=0x00;
	
	/**
	 * @param TAG 代表具体哪个微博的标志
	 * */
	public ShareWeiboResult(int TAG) {
		// The tag is fixed at construction and has no setter, so one result object always belongs
		// to one weibo.
		tag=TAG;
	}
	/**
	 * 代表具体哪个微博的标志
	 * */
	public int getWeiboTag() {
		return tag;
	}
	
	/**
	 * 错误码，参考ERRCODE_SUCCESS~ERRCODE_PERMISSION
	 * */
	public int getErrCode() {
		return errCode;
	}
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}
	/**
	 * The error code starts at -1 until setErrCode runs, which lies outside 0x0a to 0x1c. Note
	 * that the codes are not in order: CHECKSOURCE is 0x14 and DELETEDSOURCE is 0x13, so do not
	 * test membership by a range on position.
	 */
	private int errCode=-1;// 上述的0x0a~0x1c
}
