/*
 * Helper of the SDK stand-ins in stubs/sdk (not itself a stand-in for anything): the plain HTTP
 * they send to the microblog platforms' stand-in (stubs/server/stub/server/WeiboServer), and the
 * setting that says where that stand-in runs.
 */
package stub.sdk;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public final class StubHttp {

	/** The platforms' stand-in, on this machine. */
	public static String BASE = "http://localhost:18081";

	/**
	 * A reply other than 200; its message is the reply's body.
	 */
	public static final class StatusException extends IOException {
		public final int status;

		StatusException(int status, String body) {
			super(body);
			this.status = status;
		}
	}

	private StubHttp() {
	}

	/**
	 * Sends params (null values left out) as a query for GET, as a form for POST, or with files
	 * (field name to file path) as multipart/form-data. Returns the body of a 200 reply.
	 */
	public static String request(String method, String url, Map<String, String> params,
			Map<String, String> files) throws IOException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() != null) {
				query.append(query.length() == 0 ? "" : "&").append(e.getKey()).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		}
		boolean get = "GET".equals(method);
		HttpURLConnection conn = (HttpURLConnection) new URL(get && query.length() > 0 ? url
				+ "?" + query : url).openConnection();
		conn.setRequestMethod(method);
		if (!get) {
			conn.setDoOutput(true);
			if (files == null || files.isEmpty()) {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				write(conn.getOutputStream(), query.toString().getBytes("UTF-8"));
			} else {
				String boundary = "----stub" + System.nanoTime();
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				DataOutputStream out = new DataOutputStream(conn.getOutputStream());
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (e.getValue() != null) {
						out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
								+ e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
					}
				}
				for (Map.Entry<String, String> e : files.entrySet()) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
							+ e.getKey() + "\"; filename=\"" + new File(e.getValue()).getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					out.write(read(new FileInputStream(e.getValue())));
					out.write("\r\n".getBytes("UTF-8"));
				}
				write(out, ("--" + boundary + "--\r\n").getBytes("UTF-8"));
			}
		}
		int status = conn.getResponseCode();
		InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
		String body = in == null ? "" : new String(read(in), "UTF-8");
		conn.disconnect();
		if (status != 200) {
			throw new StatusException(status, body);
		}
		return body;
	}

	private static void write(OutputStream out, byte[] bytes) throws IOException {
		out.write(bytes);
		out.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}
}
