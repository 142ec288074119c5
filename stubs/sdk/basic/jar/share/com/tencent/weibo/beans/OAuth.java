/*
 * Stand-in for a part of the vendored SDK of the second microblog service, which the first commit
 * does not hold: 
 * the base of its authorisation beans, holding the status of the authorisation.
 */
package basic.jar.share.com.tencent.weibo.beans;

import java.io.Serializable;

public class OAuth implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 0 once authorised. */
	private int status = 1;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
