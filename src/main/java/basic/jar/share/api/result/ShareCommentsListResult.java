/*
 * Holds the result of fetching a comment list. The error code uses the same numbering as the
 * comment result but has no value 2. The comments go into one array per service (Tencent, Sina,
 * Renren), and a tag names the service. The class does not tie the tag to any array, so each array
 * stays null until its setter runs.
 */
package basic.jar.share.api.result;

import basic.jar.share.api.parse.commentlist.parseobj.RenrenCListItem;
import basic.jar.share.api.parse.commentlist.parseobj.SinaCListItem;
import basic.jar.share.api.parse.commentlist.parseobj.TecentCListItem;

/**
 * 获取评论list的返回类
 */
public class ShareCommentsListResult {

	/**
	 * 表示操作成功；
	 * */
	public final static int ERROR_SUCCESS=0;
	/**
	 * 表示失败；
	 * */
	public final static int ERROR_FAIL=1;
	/**
	 * 表示鉴权失败；
	 * */
	public final static int ERROR_AUTHFAIL=3;
	/**
	 * 表示权限不足；
	 * */
	public final static int ERROR_AUTH=4;
	/**
	 * 表示授权过期
	 * */
	public final static int ERROR_TOKENTIMEOUT=5;
	/**
	 * 表示非法的授权
	 * */
	public final static int ERROR_ILLEGALTOKEN=6;
	/**
	 * 缺少必要的参数
	 * */
	public final static int ERROR_PARAMS=7;
	/**
	 * 内容字数太多或太短
	 * */
	public final static int ERROR_CONTENTLENGTH=8;
	/**
	 * 表示频率限制；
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
	 * 各微博类型的评论列表
	 * */
	private TecentCListItem[] tecentItems=null;
	/**
	 * Null unless setTecentItems was called; callers must check for null before iterating.
	 */
	public TecentCListItem[] getTecentItems() {
		return tecentItems;
	}
	/**
	 * Stores the caller's array reference itself, so later changes to that array show through this
	 * getter.
	 */
	public void setTecentItems(TecentCListItem[] tecentItems) {
		this.tecentItems = tecentItems;
	}
	
	/**
	 * Null unless setSinaItems was called; filled independently of the other two arrays.
	 */
	private SinaCListItem[] sinaItems=null;
	public SinaCListItem[] getSinaItems() {
		return sinaItems;
	}
	public void setSinaItems(SinaCListItem[] sinaItems) {
		this.sinaItems = sinaItems;
	}
	
	/**
	 * Null unless setRenrenItems was called; a result may have any number of these arrays set.
	 */
	private RenrenCListItem[] renrenItems=null;
	public RenrenCListItem[] getRenrenItems() {
		return renrenItems;
	}
	public void setRenrenItems(RenrenCListItem[] renrenItems) {
		this.renrenItems = renrenItems;
	}
	
	/**
	 * 对应微博
	 * */
	private int weiboTag=-1;
	/**
	 * 对应微博
	 * */
	public int getWeiboTag() {
		return weiboTag;
	}
	public void setWeiboTag(int weiboTag) {
		this.weiboTag = weiboTag;
	}
	
	/**
	 * Defaults to -1, which matches none of the constants from 0 to 13, so an unset code is
	 * recognisable.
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
