package com.zalrorix.newdnstwitter_package341.net.interfaces;

/**
 * @ClassName DownLoadFile.java
 * @Description 下载文件回调
 */
public interface DownLoadFile {

	/**
	 * Both methods take untyped Object values, so callers must cast.
	 */
	void onEnd(Object result);

	void onUpload(Object file);

}
