package com.zalrorix.rdbase.message.packet;

import android.os.Handler;
import android.os.Message;

import com.zalrorix.rdbase.message.contact.MessageInfo;

/**
 * A packet from the push server, as CommThread cuts them: "Name: value" lines, a blank line and
 * the body, then "\r\n.\r\n" and one trailing character. "Cmd: Message" with "Time: ..." and the
 * message's text as its body reaches the Handler as what = MESSAGE, obj = a MessageInfo; other
 * packets are left alone.
 */
public class InPacket {
	/** what of a pushed message; 3 is CommThread's connection error. */
	public static final int MESSAGE = 1;

	public void analyze(String packet, Handler handler) {
		// Nothing is sent until the terminator arrives; any text after it is ignored.
		int nEnd = packet.indexOf("\r\n.\r\n");
		if (nEnd < 0)
			return;
		String strHead = packet.substring(0, nEnd);
		String strBody = "";
		// Without a blank line the whole head is headers and the body stays "".
		int nBody = strHead.indexOf("\r\n\r\n");
		if (nBody >= 0) {
			// +4 skips the separator: "Cmd: Message\r\n\r\nhi" gives the body "hi".
			strBody = strHead.substring(nBody + 4);
			strHead = strHead.substring(0, nBody);
		}

		String strCmd = "";
		String strTime = "";
		// A repeated header keeps its last value; a missing Time leaves datetime "".
		for (String strLine : strHead.split("\r\n")) {
			if (strLine.startsWith("Cmd: "))
				strCmd = strLine.substring(5);
			else if (strLine.startsWith("Time: "))
				strTime = strLine.substring(6);
		}
		// The match is exact and case-sensitive.
		if (strCmd.equals("Message") == false)
			return;

		MessageInfo info = new MessageInfo();
		info.setContent(strBody);
		info.setDatetime(strTime);

		Message msg = new Message();
		msg.what = MESSAGE;
		msg.obj = info;
		handler.sendMessage(msg);
	}
}
