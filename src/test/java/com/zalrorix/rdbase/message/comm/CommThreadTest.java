package com.zalrorix.rdbase.message.comm;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalrorix.newdnstwitter_package341.Host;
import com.zalrorix.rdbase.message.DatabaseManager;
import com.zalrorix.rdbase.message.contact.MessageInfo;
import com.zalrorix.rdbase.message.packet.InPacket;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.PushServer;

@RunWith(RobolectricTestRunner.class)
public class CommThreadTest {

	@Test
	public void pushedMessageReachesTheHandlerAndTheStore() throws Exception {
		PushServer server = PushServer.start(18082);
		final DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
		final List<Message> got = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(Message.obtain(msg));
				if (msg.what == InPacket.MESSAGE)
					db.insert((MessageInfo) msg.obj);
			}
		};
		CommThread thread = new CommThread(handler, "localhost", 18082, "tester", "secret");
		thread.start();
		try {
			server.push("tester", "Road works end\r\non Friday");
			Host.idleUntil(() -> !got.isEmpty());
		} finally {
			thread.setStop();
			thread.join(2000);
		}
		assertEquals(1, got.size());
		assertEquals(InPacket.MESSAGE, got.get(0).what);
		assertEquals("Road works end\r\non Friday", ((MessageInfo) got.get(0).obj).getContent());
		assertEquals("Road works end\r\non Friday", db.getListMsg(0, 1).get(0).getContent());
		db.close();
	}
}
