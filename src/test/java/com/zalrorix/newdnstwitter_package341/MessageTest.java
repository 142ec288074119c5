/*
 * Drives the app end to end under Robolectric. Local content and push servers start on fixed
 * ports, a login through the dialog sets the static login flag, and each message the push server
 * sends lands in the main activity's static message list. Opening the messages screen leaves that
 * list empty and the "msg_db" preferences holding both messages, and the long-press dialog then
 * deletes one entry or all of them. A second test starts a CommThread against a closed port and
 * checks what its handler receives and that the thread ends.
 */
package com.zalrorix.newdnstwitter_package341;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.EditText;

import com.zalrorix.newdnstwitter_package341.constant.Constants;
import com.zalrorix.newdnstwitter_package341.son_view.MessageDetail;
import com.zalrorix.rdbase.message.comm.CommThread;
import com.zalrorix.rdbase.message.packet.OutPacket;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.ContentServer;
import stub.server.PushServer;

/**
 * After a login, a message pushed by the push server reaches the store and the messages screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	/** Deletes through the long press dialog: choice 0 is all, 1 the pressed one, -1 none chosen. */
	private static void delete(AbsListView list, int position, int choice) {
		// Calls the list's long-press listener directly with a null view, passing the position as
		// both position and id; the dialog it opens is then fetched as the latest AlertDialog.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A negative choice leaves the dialog's list untouched, so OK is pressed with nothing
		// selected.
		if (choice >= 0) {
			dialog.getListView().performItemClick(null, choice, choice);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the OK handler posted before the caller reads the
		// adapter or the store.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pushedMessageIsStoredShownAndDeleted() throws Exception {
		// Content listens on 18080 and push on 18082, and Host.wifi is applied to the application
		// before the main activity starts.
		ContentServer.start(18080);
		final PushServer push = PushServer.start(18082);
		Host.wifi(RuntimeEnvironment.getApplication());
		final DnsTwitter_package341 main = Host.startMain();
		main.findViewById(R.id.logoin).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.username_edit)).setText("tester");
		((EditText) login.findViewById(R.id.password_edit)).setText("comet77");
		login.findViewById(R.id.btn_login).performClick();
		// The login result arrives asynchronously, so the test idles until the static login flag
		// turns true.
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				return Constants.isLogIn;
			}
		});

		// The message list is static and shared across tests, so it is emptied first to make
		// lastElement the pushed message.
		DnsTwitter_package341.messages.clear();
		push.push("tester", "Road works end on Friday");
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				return !DnsTwitter_package341.messages.isEmpty();
			}
		});
		assertEquals("Road works end on Friday", DnsTwitter_package341.messages.lastElement().getContent());
		// A new message also raises the newmessage toast.
		assertEquals(main.getString(R.string.newmessage), ShadowToast.getTextOfLatestToast());
		push.push("tester", "Market on Saturday");
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				return DnsTwitter_package341.messages.size() == 2;
			}
		});

		// The menu item only records the started intent, so MessageDetail is built from that
		// intent by hand.
		assertTrue(shadowOf(main).clickMenuItem(R.id.message));
		MessageDetail detail = Robolectric.buildActivity(MessageDetail.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		// After the detail screen opens, the in-memory list is empty while the msg_db preferences
		// keep both entries.
		assertTrue(DnsTwitter_package341.messages.isEmpty());
		assertEquals(2, detail.getSharedPreferences("msg_db", 0).getAll().size());
		AbsListView list = (AbsListView) detail.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// Row 0 shows the later message, so the list runs newest first.
		assertEquals("Market on Saturday", Host.text(list, 0, R.id.msg_content));

		// Choice 1 deletes the pressed row: two rows become one, and the older message moves up to
		// row 0.
		delete(list, 0, 1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Road works end on Friday", Host.text(list, 0, R.id.msg_content));
		// OK with nothing chosen in the next dialog deletes nothing
		delete(list, 0, -1);
		// The store, read through getListMsg(0, 10), still holds the one remaining message.
		assertEquals(1, Constants.myDBManager.getListMsg(0, 10).size());
		// Choice 0 deletes all: the store empties, yet the adapter still reports one row, and that
		// row's view has no msg_content field.
		delete(list, 0, 0);
		assertTrue(Constants.myDBManager.getListMsg(0, 10).isEmpty());
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.msg_content) == null);
	}

	@Test
	public void refusedConnectionReachesTheHandlerAndEndsTheThread() throws Exception {
		// Collects each what code the handler receives, in arrival order.
		final List<Integer> whats = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				whats.add(msg.what);
			}
		};
		// a port that nothing listens on
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
		// Binding to port 0 picks a free port, and closing the socket right away leaves nothing
		// listening there, so the connect is refused.
		int port = socket.getLocalPort();
		socket.close();
		CommThread thread = new CommThread(handler, "localhost", port, "tester", "comet77");
		thread.start();
		Host.idleUntil(new Host.Condition() {
			public boolean met() {
				return !whats.isEmpty();
			}
		});
		// Exactly one message reaches the handler, and its what is 3.
		assertEquals("[3]", whats.toString());
		// join waits at most five seconds; the thread must have ended by then.
		thread.join(5000);
		assertFalse(thread.isAlive());
		// a send after the thread has ended is refused
		assertFalse(thread.send(new OutPacket()));
	}
}
