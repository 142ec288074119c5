package com.zalrorix.newdnstwitter_package341.channel.channel;

/**
 * A section under a sub channel, with the ids of the channel and sub channel it belongs to.
 */
public class SubChannel {
	private String id;
	private String name;
	/**
	 * channel_id and parent_Id are independent strings; nothing here checks that they match an
	 * existing channel or sub channel.
	 */
	private String channel_id;
	private String parent_Id;
	private String parent_Name;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public void setParent_Id(String parent_Id) {
		this.parent_Id = parent_Id;
	}

	public void setParent_Name(String parent_Name) {
		this.parent_Name = parent_Name;
	}
}
