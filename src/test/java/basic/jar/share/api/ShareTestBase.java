/*
 * Base for share API tests under Robolectric. WeiboServer runs on port 18081 for each test class,
 * every test gets a fresh Activity, and listen registers this object as all four listeners of an
 * api. Each callback appends to got, and next waits until got is non-empty, then removes and
 * type-checks the oldest entry. Tests therefore read results in the order the callbacks fired.
 */
package basic.jar.share.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import basic.jar.share.api.parents.ShareApi;
import basic.jar.share.api.parents.WeiboAuthListener;
import basic.jar.share.api.parents.WeiboCommentListener;
import basic.jar.share.api.parents.WeiboSearchListener;
import basic.jar.share.api.parents.WeiboShareListener;
import basic.jar.share.api.result.ShareAuthorizeResult;
import basic.jar.share.api.result.ShareCommentResult;
import basic.jar.share.api.result.ShareCommentsListResult;
import basic.jar.share.api.result.ShareReplyResult;
import basic.jar.share.api.result.ShareRepostResult;
import basic.jar.share.api.result.ShareSearchUserResult;
import basic.jar.share.api.result.ShareSearchWeiboResult;
import basic.jar.share.api.result.ShareWeiboResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.zalrorix.newdnstwitter_package341.Host;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.WeiboServer;

/**
 * Runs a share API as a caller does, from an Activity, against the platforms' stand-in; the
 * results its listeners get are kept in order in got.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShareTestBase implements WeiboAuthListener, WeiboShareListener,
		WeiboCommentListener, WeiboSearchListener {

	protected Activity activity;
	/**
	 * Errors are kept as strings starting with "error ", cancels as "cancel" and unbind codes as
	 * Integers, so next(String.class) or next(Integer.class) picks them out.
	 */
	protected final List<Object> got = new ArrayList<Object>();
	/** Makes the texts of one test run unique on the stand-in. */
	protected final String run = "" + System.nanoTime();

	@BeforeClass
	public static void startServer() throws Exception {
		WeiboServer.start(18081);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		// Stops the server through the instance that start(18081) returns.
		WeiboServer.start(18081).stop();
	}

	@Before
	public void setUpActivity() {
		// setup takes the Activity through its create-to-resume lifecycle before each test.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	protected <T extends ShareApi> T listen(T api) {
		api.setAuthListener(this);
		api.setShareListener(this);
		api.setCommentListener(this);
		api.setSearchListener(this);
		return api;
	}

	/** The next result a listener got. */
	protected <T> T next(Class<T> type) throws InterruptedException {
		// If idleUntil returns while got is still empty, the next assert fails with "no result"
		// rather than an index error.
		Host.idleUntil(() -> !got.isEmpty());
		assertFalse("no result", got.isEmpty());
		Object result = got.remove(0);
		// A result of the wrong type fails the test and names that result instead of being
		// skipped, so tests must ask for results in the exact order they arrive.
		assertTrue("got " + result, type.isInstance(result));
		return type.cast(result);
	}

	protected String picture() throws Exception {
		// Writes four bytes to a temp file that is deleted on exit and returns its path, for
		// shareImg with IMGTYPE.FILEPATH.
		File file = File.createTempFile("share", ".png");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		out.close();
		return file.getPath();
	}

	public void OnError(String errorInfo, int TAG) {
		got.add("error " + errorInfo);
	}

	public void OnCompleteAuthorize(ShareAuthorizeResult result) {
		got.add(result);
	}

	public void OnCancel(int TAG) {
		got.add("cancel");
	}

	public void OnUnbind(int code, int TAG) {
		got.add(code);
	}

	public void OnCompleteWeiboShare(ShareWeiboResult result) {
		got.add(result);
	}

	public void OnCompleteWeiboRepost(ShareRepostResult result) {
		got.add(result);
	}

	public void OnCompleteWeiboComment(ShareCommentResult result) {
		got.add(result);
	}

	public void OnCompleteWeiboReply(ShareReplyResult result) {
		got.add(result);
	}

	public void OnCompleteWeiboCommentsListResult(ShareCommentsListResult result) {
		got.add(result);
	}

	public void OnCompleteSearchWeibo(ShareSearchWeiboResult result) {
		got.add(result);
	}

	public void OnCompleteSearchUser(ShareSearchUserResult result) {
		got.add(result);
	}
}
