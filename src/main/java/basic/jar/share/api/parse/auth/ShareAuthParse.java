/*
 * Subclasses turn a raw authorization reply into a ShareAuthorizeResult carrying the tag given to
 * this constructor.
 */
package basic.jar.share.api.parse.auth;

import basic.jar.share.api.result.ShareAuthorizeResult;

/**
 * 授权结果解析的父类
 */
public abstract class ShareAuthParse {

	/** 微博标志，101新浪，102腾讯 */
	protected int tag = 100;

	public ShareAuthParse(int tag) {
		this.tag = tag;
	}

	public abstract ShareAuthorizeResult parseResult(String result);
}
