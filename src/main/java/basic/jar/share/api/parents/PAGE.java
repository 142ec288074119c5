/*
 * Passed to commentsList and the user-weibo searches in ShareApi to choose the page.
 */
package basic.jar.share.api.parents;

/**
 * 分页请求的方式：第一页，下一页，上一页
 */
public enum PAGE {
	FIRST, NEXT, LAST
}
