/*
 * Serializable holder for a share reply's weibo_type and soft_download_url strings, where
 * weibo_type carries a comma-separated list that getWeibo_type_list splits when asked.
 */
package com.zalrorix.newdnstwitter_package341.parse.share;

import java.io.Serializable;

public class ShareList implements Serializable{
	private String[] weibo_type_list;
	
	private String weibo_type;
	private String soft_download_url;
	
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
	public String[] getWeibo_type_list() {
		// Null when weibo_type was never set; otherwise it is split again on each call, so "a,b"
		// yields the array {"a","b"}.
		if(weibo_type!=null){
			weibo_type_list = weibo_type.split(",");
			return weibo_type_list;
		}
		return null;
	}
	
	
	
}
