/*
 * A worker thread that opens one non-blocking socket to the given host and port. When the
 * connection completes it queues a login packet. It then loops on a selector with a 200 ms
 * timeout, reading text into a buffer, cutting it into packets and passing each to
 * InPacket.analyze with the handler. After each pass it writes out the send queue. Other threads
 * call send and setStop. Failures post message 3 to the handler. disconnect nulls the queue, so
 * after the thread ends send returns false.
 */
package com.zalrorix.rdbase.message.comm;

import android.os.Handler;
import android.os.Message;

import com.zalrorix.rdbase.message.packet.InPacket;
import com.zalrorix.rdbase.message.packet.OutPacket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Vector;

public class CommThread  extends  Thread {
	private SocketChannel g_channel = null;
	private Selector      g_selector = null;

	private Handler        g_handler = null;
	private ByteBuffer     g_bufferRead = null;
	private ByteBuffer     g_bufferWrite = null;
	/**
	 * Received text builds up here across reads until a complete packet terminator and its
	 * trailing character have arrived.
	 */
	private String         g_strData = "";

	/**
	 * Vector is synchronized because send may be called from other threads while run drains the
	 * queue.
	 */
	private Vector<OutPacket> g_vectSend = new Vector<OutPacket>();

	private String         g_strIP = "";
	private int            g_nPort = 0;
	private String         g_strUID = "";
	private String         g_strPwd = "";

	private boolean        g_bConnect = false;
	/**
	 * volatile so a setStop call from another thread is seen by the run loop.
	 */
	private volatile boolean g_bStop = false;

	public CommThread(Handler handler, String strIP, int nPort, String strUID, String strPwd) {
		g_handler = handler;
		g_strIP = strIP;
		g_nPort = nPort;
		g_strUID = strUID;
		g_strPwd = strPwd;


		g_bufferRead = ByteBuffer.allocate(1024 * 4);
		g_bufferWrite = ByteBuffer.allocate(1024 * 4);
	}

	
	/**
	 * Returns true once the connect has been started, not finished; it completes later in run when
	 * the key becomes connectable.
	 */
	private boolean connect() {
		boolean bReturn = false;

		g_strData = "";
		
		try {
			g_selector = Selector.open();
		} catch (Exception ex) {
			disconnect();
			return bReturn;
		}
		
		try	{
			InetSocketAddress addrSocket = new InetSocketAddress(g_strIP, g_nPort);
			
			g_channel = SocketChannel.open();
			g_channel.configureBlocking(false);
			g_channel.register(g_selector, SelectionKey.OP_CONNECT);
			g_channel.connect(addrSocket);
			bReturn = true;
		}
		catch (Exception ex)
		{
			disconnect();
			return bReturn;
		}
		return bReturn;
	}

	/**
	 * Also discards queued packets and clears the stop flag, and it always returns true.
	 */
	public boolean disconnect() {
		try	{
			if (g_channel != null)
				g_channel.close();
		}
		catch (Exception ex)
		{
		}
		g_channel = null;	

		try	{
			if (g_selector != null)
				g_selector.close();
		}
		catch (Exception ex)
		{
		}
		g_selector = null;

		if (g_vectSend != null)
		{
			g_vectSend.removeAllElements();
			g_vectSend = null;
		}

		g_bConnect = false;
		g_bStop = false;

		return true;
	}

	/**
	 * Only queues the packet; run writes it on its next pass once connected.
	 */
	public boolean login() {
		if (g_bConnect == false) return false;


		OutPacket op  = new OutPacket();
		op.setCmd("Login");
		op.setUID(g_strUID);
		op.setPwd(g_strPwd);
		return send(op);
	}

	public boolean send(OutPacket op) {
		if (g_vectSend == null) return false;
		g_vectSend.add(op);
		return true;
	}

	public void setStop() {
		g_bStop = true;
	}

	private void handleError() {
		Message msg = new Message();
		msg.what = 3;
		
		g_handler.sendMessage(msg);
	}
	
	
	// 线程执行
	public void  run() {
		// setStop before start makes the thread exit without connecting.
		if (g_bStop) {
			disconnect();
			return;
		}

		if (connect() == false) {
			disconnect();

			// A stop request suppresses the error message, so a deliberate stop is not reported as
			// a failure.
			if (g_bStop == false)
				handleError();
			return;
		}

		while (g_bStop == false) {
			try	{
				// The 200 ms timeout lets the stop flag and the send queue be checked even when no
				// socket events arrive.
				int nCount = g_selector.select(200);
				if (nCount > 0){
					Iterator<SelectionKey> itKeys = g_selector.selectedKeys().iterator();

					while (itKeys.hasNext()) {
						SelectionKey keySelect  = itKeys.next();
						// Selected keys must be removed by hand, or the same key is handled again
						// on the next select.
						itKeys.remove();

						if (g_bStop) {
							disconnect();
							return;
						}

						if (keySelect.isConnectable()) {
							if (g_channel.isConnectionPending())
								g_channel.finishConnect();
							
							// Interest switches to reads; the login packet queued next is written
							// in the send section of this same pass.
							g_channel.register(g_selector, SelectionKey.OP_READ);

							g_bConnect = true;
							login();
						}
						else if (keySelect.isReadable()) {
							g_bufferRead.clear();
							nCount = g_channel.read(g_bufferRead);
							// A return of -1 (closed by peer) or 0 ends the thread without posting
							// an error.
							if (nCount <= 0){
								disconnect();
								return;
							}
							g_bufferRead.flip();
							byte[] bytesCurr = new byte[g_bufferRead.limit()];
							g_bufferRead.get(bytesCurr);
							// Bytes are decoded with the platform default charset.
							g_strData += new String(bytesCurr);

							// packets are terminated by "\r\n.\r\n" plus one trailing character
							int nPos = g_strData.indexOf("\r\n.\r\n");
							String strPacket = "";
							// Example: with "AB\r\n.\r\nX", nPos is 2, so the packet is the first
							// 8 characters and nothing remains. With only "AB\r\n.\r\n" (7
							// characters), 8 > 7, so it waits for more data.
							while (nPos >= 0 && nPos + 5 + 1 <= g_strData.length()) {
								strPacket = g_strData.substring(0, nPos + 5 + 1);
								g_strData = g_strData.substring(nPos + 5 + 1);
								
								new InPacket().analyze(strPacket, g_handler);
								
								nPos = g_strData.indexOf("\r\n.\r\n");
							}
						}
					}// while
				}// if

				if (g_bConnect) {
					while (g_vectSend.isEmpty() == false) {
						OutPacket op = g_vectSend.get(0);
						String strMsg = op.getData();
						// Packets whose data is empty are dropped without writing anything.
						if (strMsg.equals("")) {
							g_vectSend.remove(0);
							continue;
						}

						byte[] bytesMsg = strMsg.getBytes();
						// The write buffer grows to fit a message larger than 4096 bytes and keeps
						// that size afterwards.
						if (bytesMsg.length > g_bufferWrite.capacity())
							g_bufferWrite = ByteBuffer.allocate(bytesMsg.length);
						g_bufferWrite.clear();
						g_bufferWrite.put(bytesMsg);
						g_bufferWrite.flip();

						// A non-blocking write may send only part of the buffer, so it repeats
						// until everything is written.
						while (g_bufferWrite.hasRemaining())
							g_channel.write(g_bufferWrite);
						// The packet leaves the queue only after all its bytes are written.
						g_vectSend.remove(0);
					}
				}// if
			}
			catch (IOException ex) {
				ex.printStackTrace();
				if (g_bStop == false)
					handleError();
				break;
			}
		}// while

		// Reached after an IOException or a stop request, and closes the channel and selector.
		disconnect();
	}
}
