/*
 * Image download callback that passes a Bitmap with an id and tag to onUpload and has a separate
 * onEnd.
 */
package com.zalrorix.newdnstwitter_package341.net.interfaces;

import android.graphics.Bitmap;

/**
 * @ClassName DownLoadImage.java
 * @Description 下载图片回调
 */
public interface DownLoadImage {

	void onUpload(int id, Object tag, Bitmap bitmap);

	void onEnd();

}
