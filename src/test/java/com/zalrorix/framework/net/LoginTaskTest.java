package com.zalrorix.framework.net;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.newdnstwitter_package341.Host;
import com.zalrorix.newdnstwitter_package341.R;
import com.zalrorix.newdnstwitter_package341.login.LoginParser;
import com.zalrorix.newdnstwitter_package341.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.ContentServer;

/** Framework NetTask posts a LoginParser's request to loginurl, where the stand-in answers. */
@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {

	private Activity activity;
	private final List<BaseEntity> results = new ArrayList<BaseEntity>();

	@Before
	public void setUp() {
		ContentServer.start(18080);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Host.wifi(activity);
	}

	private LoginResult login(String password) throws InterruptedException {
		new NetTask(new NetTaskResultInterface() {
			public void netTaskResultInterface(BaseEntity entity) {
				results.add(entity);
			}
		}, new LoginParser(password, "1", "1"), activity).execute(activity.getString(R.string.loginurl));
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				return !results.isEmpty();
			}
		});
		return (LoginResult) results.get(0);
	}

	@Test
	public void theRightPasswordGivesTheUsersTel() throws Exception {
		LoginResult result = login("river42");
		assertEquals("true", result.getResult());
		assertEquals("13800000001", result.getTel());
	}

	@Test
	public void aWrongPasswordGivesTheMessageToShow() throws Exception {
		LoginResult result = login("river43");
		assertEquals("false", result.getResult());
		assertEquals("", result.getTel());
		assertEquals("Wrong user name or password", result.getMsg());
	}
}
