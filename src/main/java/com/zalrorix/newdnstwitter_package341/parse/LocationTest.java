/*
 * Interface with one method, simulateRemoteReturn, that returns a String.
 */
package com.zalrorix.newdnstwitter_package341.parse;

public interface LocationTest {
	
	public String simulateRemoteReturn();
	
}
