/*
 * Adds one user-info slot per service (Sina, Tencent, Renren) to the shared search result base.
 * Each slot is filled independently through its setter.
 */
package basic.jar.share.api.result;

import basic.jar.share.api.adapter.AbsShareSearchResult;
import basic.jar.share.api.parse.search.parseobj.renren.RenrenUserInfo;
import basic.jar.share.api.parse.search.parseobj.sina.SinaUserInfo;
import basic.jar.share.api.parse.search.parseobj.tecent.TecentUserInfo;

public class ShareSearchUserResult extends AbsShareSearchResult {

	/**
	 * Null until setInfo_sina runs; callers check it before reading, as with the other two slots.
	 */
	private SinaUserInfo info_sina=null;
	public SinaUserInfo getInfo_sina() {
		return info_sina;
	}
	public void setInfo_sina(SinaUserInfo info_sina) {
		this.info_sina = info_sina;
	}
	
	/**
	 * Null unless a Tencent user was stored.
	 */
	private TecentUserInfo info_tecent=null;
	public TecentUserInfo getInfo_tecent() {
		return info_tecent;
	}
	public void setInfo_tecent(TecentUserInfo info_tecent) {
		this.info_tecent = info_tecent;
	}
	
	/**
	 * Null unless a Renren user was stored.
	 */
	private RenrenUserInfo info_renren=null;
	public RenrenUserInfo getInfo_renren() {
		return info_renren;
	}
	public void setInfo_renren(RenrenUserInfo info_renren) {
		this.info_renren = info_renren;
	}
}
