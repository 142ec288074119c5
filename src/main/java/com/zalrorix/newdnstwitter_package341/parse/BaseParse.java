/*
 * Parser contract that builds a request with getXML and turns a reply into a single Serializable
 * object.
 */
package com.zalrorix.newdnstwitter_package341.parse;

import java.io.Serializable;

public interface BaseParse {
	
	/**
	 * 解析XML文件
	 * */
	public Serializable parse(String xml);
	
	
	public String getXML();
	
}
