/*
 * Holds five contact strings for the about screen, set one by one through setters and serializable
 * with standard Java serialization, since every field is a String.
 */
package com.zalrorix.newdnstwitter_package341.channel.about;

import java.io.Serializable;

/**
 * Contact details shown on the about screen.
 */
public class About implements Serializable {
	/**
	 * Every field stays null until its setter runs; nothing here checks or trims the values.
	 */
	private String phone;
	private String email;
	private String address;
	private String webAddress;
	private String logo_url;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setWebAddress(String webAddress) {
		this.webAddress = webAddress;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}
}
