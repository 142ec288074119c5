package basic.jar.share.com.tencent.weibo.api;

import basic.jar.share.com.tencent.weibo.beans.OAuth;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Every method returns the raw response body from the server.
 */
public interface RequestAPI {

	/**
	 * http get
	 * @param url
	 *            url地址
	 * @param params
	 *            请求参数
	 * @param oauth
	 *            鉴权信息
	 * @throws Exception
	 * @return String 返回服务器响应内容
	 */
	public String getResource(String url, List<NameValuePair> params,
			OAuth oauth) throws Exception;

	/**
	 * http post
	 * @param url
	 *            url地址
	 * @param params
	 *            请求参数
	 * @param oauth
	 *            鉴权信息
	 * @throws Exception
	 * @return 返回服务器响应内容
	 */
	public String postContent(String url, List<NameValuePair> params,
			OAuth oauth) throws Exception;

	/**
	 * http post file
	 * 
	 * @param url
	 *            url地址
	 * @param params
	 *            请求参数
	 * @param files
	 *            请求文件参数
	 * @param oauth
	 *            鉴权信息
	 * @return 返回服务器响应内容
	 */
	public String postFile(String url, List<NameValuePair> params,
			List<NameValuePair> files, OAuth oauth) throws Exception;

	/**
	 * 释放所有连接
	 */
	public void shutdownConnection();
}
