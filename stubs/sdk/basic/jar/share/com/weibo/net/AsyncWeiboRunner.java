/*
 * Stand-in for a part of the vendored SDK of the first microblog service (its older API), which
 * the first commit does not hold: the runner that sends one request on a background thread and
 * reports to its RequestListener on that thread. A "pic" parameter names a file to upload. A reply
 * other than 200 is reported through onError, with the reply's body as the message.
 */
package basic.jar.share.com.weibo.net;

import android.content.Context;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import stub.sdk.StubHttp;

public class AsyncWeiboRunner {

	public interface RequestListener {
		public void onComplete(String response);

		public void onIOException(IOException e);

		public void onError(WeiboException e);
	}

	public AsyncWeiboRunner(Weibo weibo) {
	}

	public void request(Context context, final String url, final WeiboParameters params,
			final String httpMethod, final RequestListener listener) {
		new Thread() {
			public void run() {
				Map<String, String> files = null;
				String pic = params.remove("pic");
				if (pic != null) {
					files = Collections.singletonMap("pic", pic);
				}
				try {
					listener.onComplete(StubHttp.request(httpMethod, url, params.values, files));
				} catch (StubHttp.StatusException e) {
					listener.onError(new WeiboException(e.getMessage()));
				} catch (IOException e) {
					listener.onIOException(e);
				}
			}
		}.start();
	}
}
