/*
 * Passed to ShareApi.shareImg to say how its imgFilePath argument is read.
 */
package basic.jar.share.api.parents;

/**
 * 分享图片的地址类型：本地文件路径或者网络地址
 */
public enum IMGTYPE {
	FILEPATH, URL
}
