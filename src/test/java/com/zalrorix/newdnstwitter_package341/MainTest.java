/*
 * Walks the main Activity's five channels against the content stub server on port 18080, checking
 * page sizes, next pages, section changes and which section is marked. It then opens each detail
 * screen from a row and checks the URL its WebView loads, calls into the page's JavaScript bridge,
 * downloads images to external storage and keeps links on the server. It stores favourites and
 * deletes them from CollectionDetail with a long press. Lists fill from background loads, so tests
 * wait on them through Host.rows and Host.idleUntil, which poll the main looper. setUp resets the
 * static Constants fields the screens read, because some tests change them.
 */
package com.zalrorix.newdnstwitter_package341;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalrorix.framework.db.DbProvider;
import com.zalrorix.newdnstwitter_package341.channel.magazine.Magazine;
import com.zalrorix.newdnstwitter_package341.channel.magazine.MagazineItem;
import com.zalrorix.newdnstwitter_package341.channel.news.NewsListItem;
import com.zalrorix.newdnstwitter_package341.channel.news.NewsPage;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.net.NetTask;
import com.zalrorix.newdnstwitter_package341.son_view.CollectionDetail;
import com.zalrorix.newdnstwitter_package341.son_view.CommentDetail;
import com.zalrorix.newdnstwitter_package341.son_view.MagazineDetail;
import com.zalrorix.newdnstwitter_package341.son_view.MyWebView;
import com.zalrorix.newdnstwitter_package341.son_view.NewsDetail;
import com.zalrorix.newdnstwitter_package341.son_view.PictorialDetail;
import com.zalrorix.newdnstwitter_package341.son_view.VoteDetail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.ContentServer;

/**
 * The channels and detail screens, reached from the main Activity as a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Query suffix the app appends to page URLs: medium font, p=n and an empty user name, since
	 * setUp clears mobileNumber.
	 */
	private static final String PARAMS = "&from=android&fontsize=m&p=n&username=";

	private DnsTwitter_package341 main;

	@Before
	public void setUp() throws Exception {
		ContentServer.start(18080);
		Host.wifi(RuntimeEnvironment.getApplication());
		// External storage is marked mounted so image downloads have somewhere to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// newsDetailShowsArticleCommentsImageAndCollects sets isFull to true, so it is cleared
		// here for the other tests.
		Constants.isFull = false;
		Constants.mobileNumber = "";
		main = Host.startMain();
	}

	/**
	 * Tab indexes as the tests use them: 0 news, 1 magazine, 2 pictorial, 3 comment, 4 vote.
	 */
	private void tab(int channel) {
		((ViewGroup) main.findViewById(R.id.tabview)).getChildAt(channel).performClick();
	}

	/** Shows the image dialog through the page's showImg call, made on the page's own thread, and saves the image. */
	private static void downloadImage(final Activity detail, final WebView web, final String image, String saved) throws Exception {
		// get() blocks until the JavaScript call returns and rethrows any failure from it, wrapped
		// in an ExecutionException.
		ExecutorService page = Executors.newSingleThreadExecutor();
		page.submit(new Callable<Object>() {
			public Object call() throws Exception {
				return Host.callJs(web, "showImg", image);
			}
		}).get();
		page.shutdown();
		// The call posts the dialog to the main thread; idling shows it.
		shadowOf(Looper.getMainLooper()).idle();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		final File file = new File(Environment.getExternalStorageDirectory(), saved);
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				// The download button is pressed on every poll until the file exists or idleUntil
				// gives up.
				dialog.findViewById(R.id.download).performClick();
				return file.exists();
			}
		});
		assertTrue(file.exists());
		// The latest toast must be the one reporting the photo saved.
		assertEquals(detail.getString(R.string.downlaod2photo), ShadowToast.getTextOfLatestToast());
	}

	/** A link on the page loads in it only when it is on the server the screen came from. */
	private static void linksStayOnTheServer(WebView web) {
		String shown = shadowOf(web).getLastLoadedUrl();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/page/news/3?x=1");
		assertEquals(shown, shadowOf(web).getLastLoadedUrl());
		assertEquals("http://example.com/page/news/3?x=1", shadowOf((Activity) web.getContext()).getNextStartedActivity().getDataString());
		// A link on localhost:18080 loads in the same view.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:18080/page/news/3?x=1");
		assertEquals("http://localhost:18080/page/news/3?x=1", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void newsChannelShowsSectionsAndPages() throws Exception {
		// The first news page has 22 rows: row 0 carries the headline title and row 1 the first
		// ordinary item.
		AbsListView list = Host.rows(main, R.id.listview, 22);
		assertEquals("River path reopens after repairs", Host.text(list, 0, R.id.main_title));
		assertEquals("New bus timetable starts on Monday", Host.text(list, 1, R.id.newstext_title));
		// The next page adds one row, whose item is at position 22.
		Host.nextPage(list);
		list = Host.rows(main, R.id.listview, 23);
		assertEquals("Hospital car park to be enlarged", Host.text(list, 22, R.id.newstext_title));

		ViewGroup sections = (ViewGroup) main.findViewById(R.id.news_section);
		// Child 1 of the section bar is the "Science" section, which has 6 rows.
		assertEquals("Science", ((TextView) sections.getChildAt(1)).getText());
		sections.getChildAt(1).performClick();
		list = Host.rows(main, R.id.listview, 6);
		assertEquals("Bees learn to count to four, study finds", Host.text(list, 1, R.id.newstext_title));

		// back in the first section, the next page is its page 1 again
		sections.getChildAt(0).performClick();
		Host.nextPage(Host.rows(main, R.id.listview, 22));
		Host.rows(main, R.id.listview, 23);

		// back from another channel, the first section is shown and marked
		sections.getChildAt(1).performClick();
		Host.rows(main, R.id.listview, 6);
		tab(2);
		Host.rows(main, R.id.pictorial_gridview, 11);
		tab(0);
		Host.rows(main, R.id.listview, 22);
		// The shown section is marked with white text and the others stay black.
		assertEquals(Color.WHITE, ((TextView) sections.getChildAt(0)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) sections.getChildAt(1)).getCurrentTextColor());
	}

	@Test
	public void magazineChannelShowsSectionsAndPages() throws Exception {
		tab(1);
		// The magazine channel's first page has 21 rows; the next page adds one at position 21.
		AbsListView list = Host.rows(main, R.id.listview, 21);
		assertEquals("A weekend by the lakes", Host.text(list, 0, R.id.newstext_title));
		Host.nextPage(list);
		list = Host.rows(main, R.id.listview, 22);
		assertEquals("Beaches off the beaten track", Host.text(list, 21, R.id.newstext_title));
		ViewGroup types = (ViewGroup) main.findViewById(R.id.news_section);
		types.getChildAt(1).performClick();
		// The second magazine type has 3 rows.
		assertEquals("Soups for cold evenings", Host.text(Host.rows(main, R.id.listview, 3), 0, R.id.newstext_title));

		// a refresh shows the first type and marks it
		Host.popup(main, R.id.refresh);
		// After the refresh the list is back to the first type's 21 rows.
		Host.rows(main, R.id.listview, 21);
		assertEquals(Color.WHITE, ((TextView) types.getChildAt(0)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) types.getChildAt(1)).getCurrentTextColor());
	}

	/**
	 * The w and h parameters give images 7 and 8 pixels wide, so a row's image width tells which
	 * list it came from.
	 */
	private static final String SEVEN = "http://localhost:18080/img/a.png?w=7&h=7", EIGHT = "http://localhost:18080/img/b.png?w=8&h=8";

	/** Shows a list of one row per image, then at once one that has no image in row 1. */
	private void replaceList(Object shown, Object next, int channel) throws Exception {
		// Both pages are handed in at once, as if two loads had finished one after the other, so
		// the second list replaces the first before its 7-pixel images arrive.
		for (Object page : new Object[] { shown, next }) {
			Vector v = new Vector();
			v.add(page);
			main.backResultInterface(v, new int[] { channel, 0 });
		}
		final AbsListView list = (AbsListView) main.findViewById(R.id.listview);
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				// Rows 0 and 2 of the second list must end up with 8-pixel images.
				return imageWidth(list, 0) == 8 && imageWidth(list, 2) == 8;
			}
		});
		assertEquals(8, imageWidth(list, 2));
		// Row 1's URL gives no image, so it must not show a 7-pixel image left from the first
		// list.
		assertTrue(imageWidth(list, 1) != 7);
	}

	private static int imageWidth(AbsListView list, int position) {
		ImageView image = (ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.newstext_img);
		// The cast requires every row checked to hold a BitmapDrawable.
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void imagesOfAListLeftBeforeTheyCameStayOut() throws Exception {
		NewsPage[] news = { new NewsPage(), new NewsPage() };
		Magazine[] magazines = { new Magazine(), new Magazine() };
		for (int p = 0; p < 2; p++) {
			// Page 0 has three SEVEN rows; page 1 has EIGHT, a URL with no image, then EIGHT.
			for (String image : new String[] { p == 0 ? SEVEN : EIGHT, p == 0 ? SEVEN : "http://localhost:18080/none", p == 0 ? SEVEN : EIGHT }) {
				NewsListItem item = new NewsListItem();
				item.setImg_url(image);
				news[p].getNewsListItems().add(item);
				MagazineItem magazine = new MagazineItem();
				magazine.setTitle(image);
				magazine.setContent(image);
				magazine.setImg_url(image);
				magazines[p].getMagazineItems().add(magazine);
			}
		}
		replaceList(news[0], news[1], NetTask.NETWORK_GET_NEWS);
		// The magazine tab is loaded first, so the second pair goes to the magazine channel's
		// list.
		tab(1);
		Host.rows(main, R.id.listview, 21);
		replaceList(magazines[0], magazines[1], NetTask.NETWORK_GET_MAGAZINES);
	}

	@Test
	public void pictorialChannelPagesFromTheNextPage() throws Exception {
		tab(2);
		AbsListView grid = Host.rows(main, R.id.pictorial_gridview, 11);
		assertEquals("Harbour at dawn", Host.text(grid, 0, R.id.textContent));
		// Clicking cell 10, the last of 11, loads the next page, giving 12 cells.
		Host.click(main, grid, 10);
		grid = Host.rows(main, R.id.pictorial_gridview, 12);
		assertEquals("Snow in town", Host.text(grid, 11, R.id.textContent));
		// a new load of the channel pages from its start again
		tab(2);
		Host.click(main, Host.rows(main, R.id.pictorial_gridview, 11), 10);
		Host.rows(main, R.id.pictorial_gridview, 12);
	}

	@Test
	public void commentChannelShowsBothRankingsAndPages() throws Exception {
		tab(3);
		AbsListView list = Host.rows(main, R.id.comment_list, 21);
		assertEquals("New bus timetable starts on Monday", Host.text(list, 0, R.id.news_title));
		// a next page asked for just before the switch to the week's ranking stays out of it
		Host.nextPage(list);
		main.findViewById(R.id.btn_weekComment).performClick();
		list = Host.rows(main, R.id.comment_list, 18);
		// The other button brings back the first ranking; its next page takes it from 21 to 25
		// rows.
		main.findViewById(R.id.btn_weelComment).performClick();
		Host.nextPage(Host.rows(main, R.id.comment_list, 21));
		list = Host.rows(main, R.id.comment_list, 25);

		Intent intent = Host.click(main, list, 0);
		CommentDetail detail = Robolectric.buildActivity(CommentDetail.class, intent).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.content);
		// The question mark is escaped because matches treats the string as a regular expression.
		assertTrue(shadowOf(web).getLastLoadedUrl().matches("http://localhost:18080/page/comments/2\\?x=1" + PARAMS));
		linksStayOnTheServer(web);
	}

	/** Waits until the vote list's last row of the first page holds the view with that id. */
	private AbsListView votes(final int id) throws Exception {
		// Row 20 holds the Buttonnext view before paging and a news_title view once the next page
		// has come, so the id tells which state the list is in.
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				AbsListView list = (AbsListView) main.findViewById(R.id.vote_list);
				return list != null && list.getAdapter().getView(20, null, list).findViewById(id) != null;
			}
		});
		return (AbsListView) main.findViewById(R.id.vote_list);
	}

	@Test
	public void voteChannelPagesAndOpensAVote() throws Exception {
		tab(4);
		AbsListView list = votes(R.id.Buttonnext);
		assertEquals("Should the library open on Sundays?", Host.text(list, 0, R.id.news_title));
		Host.nextPage(list);
		assertEquals("Which bridge needs repair first?", Host.text(votes(R.id.news_title), 20, R.id.news_title));
		// a new load of the channel pages from its start again
		tab(4);
		Host.nextPage(votes(R.id.Buttonnext));
		list = votes(R.id.news_title);
		assertEquals("Which bridge needs repair first?", Host.text(list, 20, R.id.news_title));

		Intent intent = Host.click(main, list, 0);
		VoteDetail detail = Robolectric.buildActivity(VoteDetail.class, intent).setup().get();
		// The vote page's URL differs from PARAMS: it has p=y and adds pagecount=20.
		assertEquals("http://localhost:18080/page/vote/1?x=1&from=android&fontsize=m&p=y&pagecount=20&username=",
				shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadedUrl());
	}

	@Test
	public void newsDetailShowsArticleCommentsImageAndCollects() throws Exception {
		Intent intent = Host.click(main, (AbsListView) main.findViewById(R.id.listview), 1);
		NewsListItem news = (NewsListItem) intent.getSerializableExtra("news");
		// Set before the screen is built, so NewsDetail is created with the flag already on.
		Constants.isFull = true;
		NewsDetail detail = Robolectric.buildActivity(NewsDetail.class, intent).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.content);
		assertEquals(news.getUrl() + PARAMS, shadowOf(web).getLastLoadedUrl());

		// The comment button switches the view to the item's comments page, and a second press
		// goes back to the article.
		detail.findViewById(R.id.comment).performClick();
		assertEquals("http://localhost:18080/page/comments/2?x=1" + PARAMS, shadowOf(web).getLastLoadedUrl());
		detail.findViewById(R.id.comment).performClick();
		assertEquals(news.getUrl() + PARAMS, shadowOf(web).getLastLoadedUrl());

		// The page's fullScreen call hides the top bar once the looper runs what it posted.
		Host.callJs(web, "fullScreen");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, detail.findViewById(R.id.top).getVisibility());
		// a tap on the page reaches the listener set with setOnClick
		final int[] taps = new int[1];
		((MyWebView) web).setOnClick(new View.OnClickListener() {
			public void onClick(View v) {
				taps[0]++;
			}
		});
		long t = SystemClock.uptimeMillis();
		web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(1, taps[0]);
		// a failed share list request gives no result
		detail.backResultInterface(null, new int[2]);

		// In both downloads shown, the saved file is named after the image URL's name parameter,
		// under cbPaper/DNS.
		downloadImage(detail, web, "http://localhost:18080/img/news-2!photo.png?name=news-2", "cbPaper/DNS/news-2.png");
		linksStayOnTheServer(web);

		// The first press stores the item; the second finds it already stored and shows
		// collection_successed.
		detail.findViewById(R.id.collection).performClick();
		assertEquals(detail.getString(R.string.collection_success), ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.collection).performClick();
		assertEquals(detail.getString(R.string.collection_successed), ShadowToast.getTextOfLatestToast());

		Intent other = Host.click(main, (AbsListView) main.findViewById(R.id.listview), 2);
		// A second item is stored, so the favourites list has two rows.
		Robolectric.buildActivity(NewsDetail.class, other).setup().get().findViewById(R.id.collection).performClick();

		// the menu's favourites list them, open one, and delete one with a long press
		assertTrue(shadowOf(main).clickMenuItem(R.id.collection));
		CollectionDetail favourites = Robolectric.buildActivity(CollectionDetail.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		AbsListView list = Host.rows(favourites, R.id.list, 2);
		Intent open = Host.click(favourites, list, 0);
		assertEquals(NewsDetail.class.getName(), open.getComponent().getClassName());
		String kept = ((NewsListItem) list.getAdapter().getItem(1)).getTitle();
		// The long press on row 0 deletes it without opening it: one row remains, no Activity
		// starts, and a new provider finds only the kept title.
		Host.longPress(list, 0);
		assertEquals(1, list.getAdapter().getCount());
		assertNull(shadowOf(favourites).getNextStartedActivity());
		assertEquals(kept, new DbProvider<NewsListItem>(favourites, NewsListItem.class).findAll().iterator().next().getTitle());
	}

	@Test
	public void magazineDetailShowsArticleImageAndCollects() throws Exception {
		tab(1);
		Intent intent = Host.click(main, Host.rows(main, R.id.listview, 21), 0);
		MagazineDetail detail = Robolectric.buildActivity(MagazineDetail.class, intent).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.content);
		assertEquals("http://localhost:18080/page/journal/1?x=1" + PARAMS, shadowOf(web).getLastLoadedUrl());
		downloadImage(detail, web, "http://localhost:18080/img/journal-1!photo.png?name=journal-1", "cbPaper/DNS/journal-1.png");
		// On the magazine screen the comment button stores the favourite, and its toast is
		// collection_success.
		detail.findViewById(R.id.comment).performClick();
		assertEquals(detail.getString(R.string.collection_success), ShadowToast.getTextOfLatestToast());
		Intent other = Host.click(main, (AbsListView) main.findViewById(R.id.listview), 1);
		Robolectric.buildActivity(MagazineDetail.class, other).setup().get().findViewById(R.id.comment).performClick();

		// the favourites' magazine tab opens one and deletes the other with a long press
		assertTrue(shadowOf(main).clickMenuItem(R.id.collection));
		Intent favouritesIntent = shadowOf(main).getNextStartedActivity();
		CollectionDetail favourites = Robolectric.buildActivity(CollectionDetail.class, favouritesIntent).setup().get();
		AbsListView list = magazines(favourites, 2);
		MagazineDetail again = Robolectric.buildActivity(MagazineDetail.class, Host.click(favourites, list, 0)).setup().get();
		// The article reopened from favourites loads the same URL as the first one.
		assertEquals(shadowOf(web).getLastLoadedUrl(), shadowOf((WebView) again.findViewById(R.id.content)).getLastLoadedUrl());
		linksStayOnTheServer(web);
		// Deletes row 1, the magazine stored second; the row left is the first one, whose toString
		// is its title.
		Host.longPress(list, 1);
		assertEquals(favourites.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
		// A new screen from the same Intent reads the store again, which now holds one magazine.
		list = magazines(Robolectric.buildActivity(CollectionDetail.class, favouritesIntent).setup().get(), 1);
		assertEquals(((MagazineItem) intent.getSerializableExtra("magazine")).getTitle(), list.getAdapter().getItem(0).toString());
	}

	private static AbsListView magazines(CollectionDetail favourites, int count) {
		// The magazine tab's list is the first child of contentView.
		favourites.findViewById(R.id.btn_magazine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AbsListView list = (AbsListView) ((ViewGroup) favourites.findViewById(R.id.contentView)).getChildAt(0);
		assertEquals(count, list.getAdapter().getCount());
		return list;
	}

	@Test
	public void pictorialDetailTurnsPagesCollectsSharesAndDownloads() throws Exception {
		tab(2);
		Intent intent = Host.click(main, Host.rows(main, R.id.pictorial_gridview, 11), 0);
		final PictorialDetail detail = Robolectric.buildActivity(PictorialDetail.class, intent).setup().get();
		final ViewFlipper flipper = (ViewFlipper) detail.findViewById(R.id.ViewFlipper01);
		// share before the first image has nothing to send
		detail.findViewById(R.id.share).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());
		// The album's three pages come from a background load; the first shows "1/3" and its
		// caption.
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				return flipper.getChildCount() == 3;
			}
		});
		assertEquals(3, flipper.getChildCount());
		assertEquals("1/3", ((TextView) flipper.getChildAt(0).findViewById(R.id.data_num)).getText());
		assertEquals("Fishing boats tied up along the north pier.",
				((TextView) flipper.getChildAt(0).findViewById(R.id.data)).getText());

		long t = SystemClock.uptimeMillis();
		// A swipe from x 300 to x 40 at a fixed y turns to the next page, index 1.
		detail.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		detail.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 200, 0));
		detail.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 40, 200, 0));
		assertEquals(1, flipper.getDisplayedChild());

		detail.findViewById(R.id.collection).performClick();
		assertEquals(detail.getString(R.string.collection_success), ShadowToast.getTextOfLatestToast());
		// Registers an output stream for image 1 in MediaStore, so writing the shared image
		// through the content resolver has somewhere to go.
		shadowOf(detail.getContentResolver()).registerOutputStream(
				Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), new ByteArrayOutputStream());
		detail.findViewById(R.id.share).performClick();
		// The started Intent is a chooser that wraps the ACTION_SEND Intent in EXTRA_INTENT, with
		// the image as EXTRA_STREAM.
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
		detail.findViewById(R.id.downlaod).performClick();
		// each page is saved under its own photo's name
		assertTrue(new File(Environment.getExternalStorageDirectory(), "cbPaper/DNS/12.png").exists());

		// an album with no photos opens with no page
		Robolectric.buildActivity(PictorialDetail.class, new Intent().putExtra("photo_ids", new Object[0]).putExtra("id", "1")).setup();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();

		Intent second = Host.click(main, (AbsListView) main.findViewById(R.id.pictorial_gridview), 1);
		Robolectric.buildActivity(PictorialDetail.class, second).setup().get().findViewById(R.id.collection).performClick();
		// the favourites' pictures tab: a set deleted before the covers arrive leaves the other
		// cover in its own cell, and the album opens again
		CollectionDetail favourites = Robolectric.buildActivity(CollectionDetail.class).setup().get();
		favourites.findViewById(R.id.btn_pictorial).performClick();
		final AbsListView grid = (AbsListView) favourites.findViewById(R.id.pictorial_gridview);
		// The long click is sent before the covers have loaded.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		final boolean[] loaded = new boolean[1];
		// A task queued on SERIAL_EXECUTOR runs only after the tasks queued before it, so loaded
		// becomes true once the cover loads queued earlier have finished.
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				loaded[0] = true;
			}
		});
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				return loaded[0];
			}
		});
		assertEquals(1, grid.getAdapter().getCount());
		// The one cell left holds a Bitmap under "imageContent".
		assertTrue(((java.util.Map<?, ?>) grid.getAdapter().getItem(0)).get("imageContent") instanceof Bitmap);
		Intent again = Host.click(favourites, grid, 0);
		assertEquals(PictorialDetail.class.getName(), again.getComponent().getClassName());
		// The reopened album carries the same id as the one stored from cell 1.
		assertEquals(second.getSerializableExtra("id"), again.getSerializableExtra("id"));
		// Long pressing the last cell deletes it without opening it, leaving the grid empty.
		Host.longPress(grid, 0);
		assertEquals(0, grid.getAdapter().getCount());
		assertNull(shadowOf(favourites).getNextStartedActivity());
	}
}
