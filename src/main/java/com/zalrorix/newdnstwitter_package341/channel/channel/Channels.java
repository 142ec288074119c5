package com.zalrorix.newdnstwitter_package341.channel.channel;

import java.util.Vector;

/**
 * The main channels and the sub channels read from the channel list.
 */
public class Channels {
	/**
	 * Both vectors start empty with capacity 3. Callers fill them through the getters, which hand
	 * out these same vectors.
	 */
	private Vector<MainChannel> vectorChannel = new Vector<MainChannel>(3);
	private Vector<SubChannel> vectorSubChannel = new Vector<SubChannel>(3);

	public Vector<MainChannel> getVectorChannel() {
		return vectorChannel;
	}

	public Vector<SubChannel> getVectorSubChannel() {
		return vectorSubChannel;
	}
}
