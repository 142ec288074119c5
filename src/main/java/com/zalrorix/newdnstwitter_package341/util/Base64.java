package com.zalrorix.newdnstwitter_package341.util;

/**
 * Base64 for the saved login, done by android.util.Base64.
 */
public class Base64 {

	/** The Base64 text of data, on one line. */
	public static byte[] encode(byte[] data) {
		return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
	}

	/** The bytes of a Base64 text; "" gives none. */
	public static byte[] decode(String str) {
		// DEFAULT also accepts line breaks; malformed input throws IllegalArgumentException.
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}
