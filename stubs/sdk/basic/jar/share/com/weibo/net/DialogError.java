/*
 * Stand-in for a part of the vendored SDK of the first microblog service (its older API), which
 * the first commit does not hold: the error the sign-in reports when it cannot reach the platform.
 */
package basic.jar.share.com.weibo.net;

public class DialogError extends Exception {

	public DialogError(String message) {
		super(message);
	}
}
