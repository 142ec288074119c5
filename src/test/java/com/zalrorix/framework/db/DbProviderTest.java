/*
 * Checks the DbProvider store and the DatabaseManager message table, each built on Robolectric's
 * application context. A NewsListItem provider must keep only one of two equal items, find rows by
 * a partly filled example and delete a row given an equal new object. A PhotoListItem provider
 * must return a Vector field unchanged after the round trip. The message table must give its rows
 * newest first in pages, and lose them by id and all at once.
 */
package com.zalrorix.framework.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalrorix.newdnstwitter_package341.channel.news.NewsListItem;
import com.zalrorix.newdnstwitter_package341.channel.photo.PhotoListItem;
import com.zalrorix.rdbase.message.DatabaseManager;
import com.zalrorix.rdbase.message.contact.MessageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbProviderTest {

	/**
	 * Robolectric's application, used as the Context of every provider and manager built below.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private NewsListItem news(String title, String state) {
		NewsListItem item = new NewsListItem();
		item.setTitle(title);
		item.setUrl("http://localhost/" + title + "?a=1");
		item.setCollectionState(state);
		return item;
	}

	@Test
	public void storesOnceFindsByExampleAndDeletesByValue() {
		DbProvider<NewsListItem> db = new DbProvider<NewsListItem>(app, NewsListItem.class);
		assertTrue(db.store(news("a", "news")));
		assertFalse(db.store(news("a", "news")));
		assertTrue(db.store(news("b", "comment")));
		db.close();

		// used again after close, as NewsDetail does
		NewsListItem example = new NewsListItem();
		// Only the collection state is set, so the test expects the match to go on that field
		// alone: "news" picks item "a" and leaves "b", whose state is "comment".
		example.setCollectionState("news");
		ArrayList<NewsListItem> found = new ArrayList<NewsListItem>(db.findAllByExample(example));
		assertEquals(1, found.size());
		assertEquals("a", found.get(0).getTitle());
		assertEquals(2, db.findAll().size());

		// The argument is a fresh object, not the stored one, so deletion goes by field values;
		// the count falls from 2 to 1.
		db.delete(news("b", "comment"));
		assertEquals(1, db.findAll().size());
	}

	@Test
	public void keepsCollectionFields() {
		DbProvider<PhotoListItem> db = new DbProvider<PhotoListItem>(app, PhotoListItem.class);
		PhotoListItem photo = new PhotoListItem();
		photo.setName("album");
		photo.setPhoto_Id(new Vector<String>(Arrays.asList("3", "4")));
		assertTrue(db.store(photo));
		PhotoListItem stored = db.findAll().iterator().next();
		assertEquals(photo.getPhoto_Id(), stored.getPhoto_Id());
		db.delete(stored);
		assertTrue(db.findAll().isEmpty());
	}

	@Test
	public void messagesNewestFirstAndDeleted() {
		DatabaseManager manager = new DatabaseManager(app);
		for (String text : new String[] { "one", "two", "three" }) {
			MessageInfo info = new MessageInfo();
			info.setContent(text);
			info.setDatetime("2026-12-13");
			manager.insert(info);
		}
		// Asks for two rows from offset 0 out of the three inserted, so only the two newest come
		// back.
		Vector<MessageInfo> list = manager.getListMsg(0, 2);
		assertEquals(2, list.size());
		assertEquals("three", list.get(0).getContent());
		// The id is held as a String and parsed for delete; removing "three" leaves "two" as the
		// newest row.
		manager.delete(Integer.parseInt(list.get(0).getId()));
		assertEquals("two", manager.getListMsg(0, 10).get(0).getContent());
		manager.deleteAll();
		assertTrue(manager.getListMsg(0, 10).isEmpty());
	}
}
