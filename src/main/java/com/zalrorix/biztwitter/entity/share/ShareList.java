/*
 * Holds a share setting whose type field is a comma-separated string, and splits that string into
 * a list of types on demand.
 */
package com.zalrorix.biztwitter.entity.share;

public class ShareList {
	private String weibo_type;
	private String soft_download_url;// 软件下载地址
    private String[] weibo_type_list;
	public String getWeibo_type() {
		return weibo_type;
	}

	public void setWeibo_type(String weibo_type) {
		this.weibo_type = weibo_type;
	}

	public String getSoft_download_url() {
		return soft_download_url;
	}

	public void setSoft_download_url(String soft_download_url) {
		this.soft_download_url = soft_download_url;
	}
	
	/**
	 * Splits anew on every call, so "a,b" gives ["a","b"]; if the type string is null, it returns
	 * null.
	 */
	public String[] getWeibo_type_list() {
		if(this.weibo_type != null){
			weibo_type_list = weibo_type.split(",");
			return weibo_type_list;
		}
		return null;
	}
	
	
}
