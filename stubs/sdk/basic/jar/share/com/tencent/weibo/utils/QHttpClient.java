/*
 * Stand-in for a part of the vendored SDK of the second microblog service, which the first commit
 * does not hold: 
 * its HTTP client, which here sends each request through stub.sdk.StubHttp
 * (a new connection each time, so shutdownConnection has nothing to close).
 */
package basic.jar.share.com.tencent.weibo.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import stub.sdk.StubHttp;

public class QHttpClient {

	/**
	 * files: field name and file path; null when there is none.
	 */
	public String request(String method, String url, List<NameValuePair> params,
			List<NameValuePair> files) throws IOException {
		return StubHttp.request(method, url, map(params), files == null ? null : map(files));
	}

	public void shutdownConnection() {
	}

	/**
	 * name, value, name, value... as a parameter list.
	 */
	public static List<NameValuePair> params(String... nameValues) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (int i = 0; i < nameValues.length; i += 2) {
			list.add(new BasicNameValuePair(nameValues[i], nameValues[i + 1]));
		}
		return list;
	}

	private static Map<String, String> map(List<NameValuePair> list) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (NameValuePair pair : list) {
			map.put(pair.getName(), pair.getValue());
		}
		return map;
	}
}
