package com.zalrorix.newdnstwitter_package341.net;

import java.util.Vector;

/**
 * Called from NetTask.onPostExecute. A null result means parsing failed or produced nothing.
 */
public interface NetWorkResultInterface {
	/** 
	 * @param result 返回结果
	 * @param workStyles 纵向功能 横向第几个
	 */
	public void backResultInterface(Vector result,int[] workStyles);
}
