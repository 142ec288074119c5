/*
 * Holds one FAQ entry's id, name, date, question and answer as strings filled through setters;
 * every field is null until set.
 */
package com.zalrorix.newdnstwitter_package341.channel.faq;

/**
 * One question and its answer in an FAQ list.
 */
public class FAQListItem {
	private String id;
	private String name;
	private String date;
	private String ask;
	private String answer;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setAsk(String ask) {
		this.ask = ask;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
