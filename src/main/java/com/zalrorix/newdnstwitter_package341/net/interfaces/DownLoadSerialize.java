/*
 * Callback that passes an index, an entity object and a Serializable result to onUpload and has a
 * separate onEnd.
 */
package com.zalrorix.newdnstwitter_package341.net.interfaces;

import java.io.Serializable;

/**
 * @ClassName DownLoadSerialize.java
 * @Description 下载序列化对象回调
 */
public interface DownLoadSerialize {

	void onUpload(int index, Object entity, Serializable result);

	void onEnd();

}
