package com.zalrorix.rdbase.message.packet;

/**
 * A packet to the push server: "Name: value" lines, then "." on a line of its own and one "\0",
 * the trailing character CommThread expects after "\r\n.\r\n" (InPacket reads the same form).
 */
public class OutPacket {
	public static final String END = "\r\n.\r\n\0";

	private String g_strCmd = "";
	private String g_strUID = "";
	private String g_strPwd = "";

	public void setCmd(String strCmd) {
		g_strCmd = strCmd;
	}

	public void setUID(String strUID) {
		g_strUID = strUID;
	}

	public void setPwd(String strPwd) {
		g_strPwd = strPwd;
	}

	/** The packet's text, "" when there is nothing to send. */
	public String getData() {
		// A null or empty command gives "" instead of a packet; empty UID and Pwd are still sent
		// as they are.
		if (g_strCmd == null || g_strCmd.equals(""))
			return "";
		// e.g. Cmd "X", UID "u", Pwd "p" gives "Cmd: X\r\nUID: u\r\nPwd: p\r\n.\r\n\0".
		return "Cmd: " + g_strCmd + "\r\nUID: " + g_strUID + "\r\nPwd: " + g_strPwd + END;
	}
}
