/*
 * Adds one array of found weibo items per service (Renren, Tencent, Sina) to the shared search
 * result base. Each array is set independently.
 */
package basic.jar.share.api.result;

import basic.jar.share.api.adapter.AbsShareSearchResult;
import basic.jar.share.api.parse.search.parseobj.renren.RenrenSearchWeiboItem;
import basic.jar.share.api.parse.search.parseobj.sina.SinaSearchWeiboItem;
import basic.jar.share.api.parse.search.parseobj.tecent.TecentSearchWeiboItem;

public class ShareSearchWeiboResult extends AbsShareSearchResult {

	/**
	 * Null until setWeiboItems_Renren runs; the same holds for the other two arrays.
	 */
	private RenrenSearchWeiboItem[] weiboItems_renren=null;
	public RenrenSearchWeiboItem[] getWeiboItems_Renren() {
		return weiboItems_renren;
	}
	/**
	 * Keeps the caller's array reference, not a copy, so later edits to that array are visible
	 * here.
	 */
	public void setWeiboItems_Renren(RenrenSearchWeiboItem[] weiboItems_renren) {
		this.weiboItems_renren = weiboItems_renren;
	}
	
	/**
	 * Null unless Tencent search items were stored.
	 */
	private TecentSearchWeiboItem[] weiboItems_tecent=null;
	public TecentSearchWeiboItem[] getWeiboItems_Tecent() {
		return weiboItems_tecent;
	}
	public void setWeiboItems_Tecent(TecentSearchWeiboItem[] weiboItems_tecent) {
		this.weiboItems_tecent = weiboItems_tecent;
	}
	
	/**
	 * Null unless Sina search items were stored.
	 */
	private SinaSearchWeiboItem[] weiboItems_sina=null;
	public SinaSearchWeiboItem[] getWeiboItems_Sina() {
		return weiboItems_sina;
	}
	public void setWeiboItems_Sina(SinaSearchWeiboItem[] weiboItems_sina) {
		this.weiboItems_sina = weiboItems_sina;
	}
}
