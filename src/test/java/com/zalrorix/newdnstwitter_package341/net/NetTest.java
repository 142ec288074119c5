/*
 * Robolectric tests that run the app's network tasks against a local content server on port 18080
 * and, in the last test, against a JDK HttpServer on a free port. Each test gives a task callbacks
 * that append to the shared results list and set ended. waitFor then idles through Host.idleUntil
 * until both conditions hold. setUp starts the server, builds an activity and calls Host.wifi on
 * it before every test.
 */
package com.zalrorix.newdnstwitter_package341.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.newdnstwitter_package341.Host;
import com.zalrorix.newdnstwitter_package341.login.LoginParser;
import com.zalrorix.newdnstwitter_package341.login.LoginResult;
import com.zalrorix.newdnstwitter_package341.channel.news.NewsPage;
import com.zalrorix.newdnstwitter_package341.net.entity.BitmapEntity;
import com.zalrorix.newdnstwitter_package341.net.entity.SerializeEntity;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadImage;
import com.zalrorix.newdnstwitter_package341.net.interfaces.DownLoadSerialize;
import com.zalrorix.newdnstwitter_package341.parse.mainnews.NewNewsParse;
import com.zalrorix.newdnstwitter_package341.parse.mainnews.NewsParse;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class NetTest {

	/**
	 * Passed to every task as its context; JUnit 4 makes a new instance per test, so these fields
	 * start fresh each time.
	 */
	private Activity activity;
	/**
	 * Filled by the callbacks, which run away from the test body; the tests read it only after
	 * waitFor returns.
	 */
	private final List<Object> results = new ArrayList<Object>();
	/**
	 * Set by onEnd or by the result callback; waitFor needs it true as well as enough results.
	 */
	private boolean ended;

	@Before
	public void setUp() {
		// The image URLs below name this same port, so the two must change together.
		ContentServer.start(18080);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Host.wifi(activity);
	}

	/**
	 * Both conditions must hold, so a wait for 2 does not return after the first image, and an
	 * early end with too few results keeps idling.
	 */
	private void waitFor(final int count) throws InterruptedException {
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				return results.size() >= count && ended;
			}
		});
	}

	@Test
	public void downloadTaskPostsAnEntityAndParsesTheReply() throws Exception {
		DownloadTask task = new DownloadTask();
		task.setDownloadInterface(new DownLoadSerialize() {
			public void onUpload(int index, Object obj, Serializable ser) {
				results.add(ser);
			}

			public void onEnd() {
				ended = true;
			}
		}, activity);
		SerializeEntity entity = new SerializeEntity();
		entity.setFormMethod(1);
		entity.setParse(new NewNewsParse("1", "2", ""));
		task.execute(entity);
		// One parsed page is expected, and onEnd must also have run.
		waitFor(1);
		assertTrue(ended);
		NewsPage page = (NewsPage) results.get(0);
		assertEquals("1", page.getPage_Num());
		assertEquals(2, page.getNewsListItems().size());
	}

	@Test
	public void downloadTaskGivesEachImageItsUuidAndSkipsFailures() throws Exception {
		final List<Integer> uuids = new ArrayList<Integer>();
		DownloadTask task = new DownloadTask();
		task.setDownloadInterface(new DownLoadImage() {
			public void onUpload(int index, Object tag, Bitmap bitmap) {
				uuids.add(index);
				results.add(tag);
				assertNotNull(bitmap);
			}

			public void onEnd() {
				ended = true;
			}
		}, activity);
		String[] urls = { "http://localhost:18080/img/a.png?w=8&h=8", "http://localhost:18080/none", "http://localhost:18080/img/b.png?w=8&h=8" };
		BitmapEntity[] entities = new BitmapEntity[urls.length];
		for (int i = 0; i < urls.length; i++) {
			entities[i] = new BitmapEntity();
			entities[i].setUrl(urls[i]);
			entities[i].setUuid(10 + i);
			entities[i].setTag("tag" + i);
		}
		task.execute(entities);
		// Two successful images are expected, and ended proves onEnd still runs after the failed
		// middle one.
		waitFor(2);
		assertTrue(ended);
		assertEquals("[10, 12]", uuids.toString());
		assertEquals("[tag0, tag2]", results.toString());
	}

	@Test
	public void netTaskHandsTheNewsPageToItsCaller() throws Exception {
		// on a mobile network that gives no extra info
		Host.network(activity, ConnectivityManager.TYPE_MOBILE, "MOBILE");
		NetTask task = new NetTask();
		task.setBackResultInterface(new NetWorkResultInterface() {
			public void backResultInterface(Vector v, int[] workStyles) {
				results.add(v.get(0));
				results.add(workStyles[0]);
				ended = true;
			}
		}, new NewsParse("", "20", ""), activity);
		task.execute(String.valueOf(NetTask.NETWORK_GET_NEWS), "0");
		waitFor(2);
		NewsPage page = (NewsPage) results.get(0);
		assertTrue(page.getNewsTypes().size() > 1);
		assertEquals(NetTask.NETWORK_GET_NEWS, results.get(1));
	}

	@Test
	public void frameworkNetTaskPostsOnceWhenTheReplyMentionsError() throws Exception {
		final List<String> posts = new ArrayList<String>();
		// Port 0 lets the system pick a free port, read back through getAddress().getPort().
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/login", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				posts.add(ex.getRequestMethod());
				byte[] reply = "<dns><result>true</result><tel>1</tel><msg>Signed in, no errors</msg></dns>"
						.getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(200, reply.length);
				ex.getResponseBody().write(reply);
				// Closing the exchange ends the reply, so the task's read can finish.
				ex.close();
			}
		});
		server.start();
		try {
			new com.zalrorix.framework.net.NetTask(new NetTaskResultInterface() {
				public void netTaskResultInterface(BaseEntity entity) {
					results.add(((LoginResult) entity).getMsg());
					ended = true;
				}
			}, new LoginParser("pw", "1", "2"), activity).execute("localhost:" + server.getAddress().getPort() + "/login");
			waitFor(1);
			assertEquals("[Signed in, no errors]", results.toString());
			assertEquals(1, posts.size());
		} finally {
			// In finally, so the port is released even when an assertion fails.
			server.stop(0);
		}
	}
}
