package com.zalrorix.newdnstwitter_package341.net;

import java.util.Vector;

public interface NetWorkResultInterface {
	/** 
	 * @param v 返回结果
	 * @param workStypes 纵向功能 横向第几个
	 */
	public void backResultInterface(Vector v,int[] workStypes);
}
