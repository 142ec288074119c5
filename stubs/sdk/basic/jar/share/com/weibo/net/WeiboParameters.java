/*
 * Stand-in for a part of the vendored SDK of the first microblog service (its older API), which
 * the first commit does not hold: the request parameters, with only the members the share library
 * calls.
 */
package basic.jar.share.com.weibo.net;

import java.util.LinkedHashMap;

public class WeiboParameters {

	final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	public void add(String key, String value) {
		values.put(key, value);
	}

	String remove(String key) {
		return values.remove(key);
	}
}
