/*
 * Checks the settings screens and the main screen's menus against a content server on port 18080,
 * with external storage reported as mounted so downloads can be written. Every test works on a
 * main activity freshly started in setUp. Settings are read back through the static Constants
 * fields and the SystemSetupManage store, and the main activity is started again to show that
 * values come back after a restart.
 */
package com.zalrorix.newdnstwitter_package341;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrorix.framework.tagconfig.TagConfig;
import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.net.NetTask;
import com.zalrorix.newdnstwitter_package341.parse.AutoUpdateParse;
import com.zalrorix.newdnstwitter_package341.setup.SystemSetting;
import com.zalrorix.newdnstwitter_package341.setup.SystemSetupManage;
import com.zalrorix.newdnstwitter_package341.son_view.About;
import com.zalrorix.newdnstwitter_package341.son_view.NewsDetail;
import com.zalrorix.newdnstwitter_package341.son_view.SettingDetail;
import com.zalrorix.newdnstwitter_package341.timer.MyTimer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.ContentServer;

/**
 * The settings screens and the main screen's menus.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The main activity started before each test; its menus and popups are clicked in the tests.
	 */
	private DnsTwitter_package341 main;

	@Before
	public void setUp() throws Exception {
		ContentServer.start(18080);
		Host.wifi(RuntimeEnvironment.getApplication());
		// Mounted storage lets the download test write files under the external storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main = Host.startMain();
	}

	@Test
	public void settingsShowInTheNextPageAndAtTheNextStart() throws Exception {
		// The text size starts at mid, and one press of image_add moves it to max.
		SettingDetail setting = Robolectric.buildActivity(SettingDetail.class, Host.popup(main, R.id.setting)).setup().get();
		TextView size = (TextView) setting.findViewById(R.id.textSize);
		assertEquals(setting.getString(R.string.mid), size.getText());
		setting.findViewById(R.id.image_add).performClick();
		assertEquals(setting.getString(R.string.max), size.getText());
		// Full screen and page turning are switched here and checked after the restart further
		// down.
		setting.findViewById(R.id.isFullScreen).performClick();
		setting.findViewById(R.id.isPageTurning).performClick();
		setting.findViewById(R.id.tagconfig).performClick();
		// The tagconfig button starts the TagConfig activity.
		assertEquals(TagConfig.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

		// Opening row 1 of the news list gives the article intent, and the URL its WebView loads
		// carries fontsize=big, which is what the max size maps to.
		Intent news = Host.click(main, (AbsListView) main.findViewById(R.id.listview), 1);
		NewsDetail detail = Robolectric.buildActivity(NewsDetail.class, news).setup().get();
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadedUrl()
				.contains("&from=android&fontsize=big&p=y&username="));

		// Clearing the static values and starting main again shows they are read back from
		// storage: big size and both switches on.
		Constants.textSize = null;
		Constants.isFull = false;
		Host.startMain();
		assertEquals("big", Constants.textSize);
		assertTrue(Constants.isFull && Constants.isTurn);
		// A SettingDetail built without an intent starts at max, so one more press goes round to
		// min.
		setting = Robolectric.buildActivity(SettingDetail.class).setup().get();
		setting.findViewById(R.id.image_add).performClick();
		assertEquals(setting.getString(R.string.min), ((TextView) setting.findViewById(R.id.textSize)).getText());
	}

	@Test
	public void popupRefreshesTheChannelAndOpensAbout() throws Exception {
		((ViewGroup) main.findViewById(R.id.tabview)).getChildAt(1).performClick();
		// The second tab's list shows 21 rows, 22 after the next page, and 21 again after the
		// popup's refresh.
		Host.nextPage(Host.rows(main, R.id.listview, 21));
		Host.rows(main, R.id.listview, 22);
		Host.popup(main, R.id.refresh);
		Host.rows(main, R.id.listview, 21);

		// The About screen's first text, two levels below mainView, is abouttext1.
		About about = Robolectric.buildActivity(About.class, Host.popup(main, R.id.about)).setup().get();
		View text = about.findViewById(R.id.mainView);
		assertEquals(about.getString(R.string.abouttext1), ((TextView) ((ViewGroup) ((ViewGroup) text).getChildAt(0)).getChildAt(0)).getText());
	}

	@Test
	public void systemSettingSavesTheCycle() throws Exception {
		assertTrue(shadowOf(main).clickMenuItem(R.id.setup));
		SystemSetting setup = Robolectric.buildActivity(SystemSetting.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		((Spinner) setup.findViewById(R.id.spinnerAutoCycle)).setSelection(1);
		((Spinner) setup.findViewById(R.id.spinnerFre)).setSelection(2);
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				return true;
			}
		});
		// Saving finishes the activity.
		setup.findViewById(R.id.savesetup).performClick();
		assertTrue(setup.isFinishing());
		// The saved values are in milliseconds: cycle choice 1 gives 30 minutes (1,800,000 ms) and
		// frequency choice 2 gives 90 seconds (90,000 ms).
		SystemSetupManage saved = new SystemSetupManage(setup, 0);
		assertEquals(30 * 60 * 1000, saved.getCycle());
		assertEquals(90 * 1000, saved.getFrequency());
		// A fresh SystemSetting shows the saved cycle as its selected spinner item.
		setup = Robolectric.buildActivity(SystemSetting.class).setup().get();
		assertEquals(setup.getString(R.string.minutes30),
				((Spinner) setup.findViewById(R.id.spinnerAutoCycle)).getSelectedItem());
	}

	@Test
	public void menuChecksForAnUpdateDownloadsForLaterAndExits() throws Exception {
		// The update check is asynchronous, so the test waits for an alert titled update_msg; its
		// message ends with the download link on the local server.
		assertTrue(shadowOf(main).clickMenuItem(R.id.checkupdate));
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return dialog != null && main.getString(R.string.update_msg).equals(shadowOf(dialog).getTitle());
			}
		});
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.update_msg), shadowOf(update).getTitle());
		assertTrue(shadowOf(update).getMessage().toString().endsWith("\nhttp://localhost:18080/download/dns-2.apk"));

		// the timer's check is the same one; an app at the newest version is told so
		new MyTimer(String.valueOf(NetTask.AUTO_UPDATE), main, new AutoUpdateParse("2", "", ""), main).run();
		// The timer runs the same check with a parse holding version "2", and the test waits for
		// the noupdate toast.
		Host.waitForToast(main.getString(R.string.noupdate));

		// Offline download shows its start toast at once, then one end toast for news and one for
		// magazine; each leaves a non-empty index.html under cbPaper on external storage.
		assertTrue(shadowOf(main).clickMenuItem(R.id.moredownload));
		assertEquals(main.getString(R.string.outline_download_start), ShadowToast.getTextOfLatestToast());
		Host.waitForToast(main.getString(R.string.news_download_end));
		Host.waitForToast(main.getString(R.string.magazine_download_end));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "cbPaper/news/7/index.html").length() > 0);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "cbPaper/magazine/5/index.html").length() > 0);

		// The exit item finishes the main activity.
		assertTrue(shadowOf(main).clickMenuItem(R.id.exit));
		assertTrue(main.isFinishing());
	}
}
