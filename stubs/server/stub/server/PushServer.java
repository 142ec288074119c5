/*
 * Stand-in for the message push server that the app's CommThread (com.zalrorix.rdbase.message.comm)
 * keeps a connection to, on localhost:18082. Plain text over a TCP socket, UTF-8; every packet is
 * "Name: value" lines, for a message a blank line and the message's text, then "\r\n.\r\n" and
 * one "\0". The client sends "Cmd: Login" with "UID: ..." and "Pwd: ..." (any password is taken);
 * the server then sends that user the messages queued for it, one "Cmd: Message" packet with
 * "Time: yyyy-MM-dd HH:mm" each, and later ones as they are queued. Messages are queued from
 * push.txt next to this class (one "uid<TAB>text" a line, # for comments) and by push(uid, text)
 * while it runs; each is sent once. There are no heartbeats. Java 8, JDK only (java.net sockets).
 */
package stub.server;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushServer {

	private static final String DATA = "push.txt";
	private static final String END = "\r\n.\r\n";
	private static final Map<Integer, PushServer> RUNNING = new HashMap<Integer, PushServer>();

	private final ServerSocket server;
	/** uid -> packets not sent yet */
	private final Map<String, List<String>> queued = new HashMap<String, List<String>>();
	/** uid -> the connection it logged in on */
	private final Map<String, Socket> online = new HashMap<String, Socket>();
	private final List<Socket> sockets = new ArrayList<Socket>();
	private final Thread acceptor;

	/** Starts the server on localhost:port, or returns the one this JVM already runs there. */
	public static synchronized PushServer start(int port) {
		PushServer running = RUNNING.get(port);
		if (running == null) {
			try {
				running = new PushServer(port);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			RUNNING.put(port, running);
		}
		return running;
	}

	private PushServer(int port) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(load(), StandardCharsets.UTF_8));
		try {
			for (String line; (line = in.readLine()) != null;) {
				int tab = line.indexOf('\t');
				if (!line.startsWith("#") && tab > 0)
					push(line.substring(0, tab), line.substring(tab + 1));
			}
		} finally {
			in.close();
		}
		server = new ServerSocket(port, 50, InetAddress.getByName("localhost"));
		acceptor = daemon("push-server", this::accept);
	}

	/** Reads the data file from the classpath, else from the source tree (tests run in the project root). */
	private static InputStream load() throws IOException {
		InputStream in = PushServer.class.getResourceAsStream(DATA);
		return in != null ? in : new FileInputStream("stubs/server/stub/server/" + DATA);
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void stop() {
		synchronized (PushServer.class) {
			RUNNING.values().remove(this);
		}
		try {
			server.close();
			acceptor.join(1000); // the port is free once accept() has returned
		} catch (IOException | InterruptedException e) {
		}
		synchronized (this) {
			for (Socket s : sockets)
				close(s);
			sockets.clear();
			online.clear();
		}
	}

	/** Queues text for uid; sent now if uid is logged in, else when it logs in. */
	public synchronized void push(String uid, String text) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		List<String> list = queued.get(uid);
		if (list == null)
			queued.put(uid, list = new ArrayList<String>());
		list.add("Cmd: Message\r\nTime: " + time + "\r\n\r\n" + text + END + "\0");
		deliver(uid);
	}

	private synchronized void deliver(String uid) {
		Socket s = online.get(uid);
		List<String> list = queued.get(uid);
		if (s == null || list == null)
			return;
		try {
			OutputStream out = s.getOutputStream();
			for (String packet : list)
				out.write(packet.getBytes(StandardCharsets.UTF_8));
			out.flush();
			list.clear();
		} catch (IOException e) {
			online.values().remove(s);
			close(s);
		}
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				synchronized (this) {
					sockets.add(s);
				}
				daemon("push-client", () -> serve(s));
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	/** Reads packets as CommThread cuts them: up to "\r\n.\r\n" and one character more. */
	private void serve(Socket s) {
		try {
			Reader in = new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8);
			StringBuilder packet = new StringBuilder();
			for (int c; (c = in.read()) >= 0;) {
				packet.append((char) c);
				int n = packet.length() - END.length() - 1;
				if (n >= 0 && packet.indexOf(END, n) == n) {
					String uid = null;
					boolean login = false;
					for (String line : packet.substring(0, n).split("\r\n")) {
						login |= line.equals("Cmd: Login");
						if (line.startsWith("UID: "))
							uid = line.substring(5);
					}
					packet.setLength(0);
					if (login && uid != null) {
						synchronized (this) {
							online.put(uid, s);
							deliver(uid);
						}
					}
				}
			}
		} catch (IOException e) {
			// the client went away
		}
		synchronized (this) {
			online.values().remove(s);
			sockets.remove(s);
		}
		close(s);
	}

	private static void close(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
		}
	}

	private static Thread daemon(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
		return t;
	}
}
