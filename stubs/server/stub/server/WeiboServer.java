/*
 * Stand-in for the two microblog platforms that the share library (basic.jar.share) talks to
 * through the SDK stand-ins in stubs/sdk: their sign-in and the API endpoints those stand-ins
 * call, under /sina (the first service, as SinaApi uses it) and /tecent (the second, as TecentApi
 * uses it). Each answer is computed from the request and from what has been posted while the
 * server runs: a sign-in makes one user per app key and a new token; shares, reposts, comments and
 * replies are kept, so timelines, comment lists and user infos return them. A missing or unknown
 * token, an empty text or an unknown id get the platform's error reply that the library's parsers
 * map (the first service: HTTP 400 and error_code; the second: ret and errcode).
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeiboServer implements HttpHandler {

	private static WeiboServer running = null;

	/** Post types, as the second service numbers them. */
	private static final int ORIGINAL = 1, REPOST = 2, REPLY = 4, COMMENT = 7;

	private static final class User {
		String platform, key, id, name;
	}

	private static final class Post {
		long id, time;
		int type;
		User user;
		String text, from, pic;
		byte[] picBytes;
		/** The post reposted, commented or replied to. */
		Post target;
		/** The comment a reply of the first service answers. */
		Post replyTo;
	}

	/** An error reply of the first service. */
	private static final class Fail extends Exception {
		final int status;
		final JSONObject body;

		Fail(int status, JSONObject body) {
			this.status = status;
			this.body = body;
		}
	}

	private final HttpServer server;
	private final List<User> users = new ArrayList<User>();
	private final Map<String, User> tokens = new HashMap<String, User>();
	/** Oldest first. */
	private final List<Post> posts = new ArrayList<Post>();
	private long nextId = 5000;

	private WeiboServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this);
		server.start();
	}

	/**
	 * Starts the server on port, or returns the one already running.
	 */
	public static synchronized WeiboServer start(int port) throws IOException {
		if (running == null) {
			running = new WeiboServer(port);
		}
		return running;
	}

	public void stop() {
		synchronized (WeiboServer.class) {
			server.stop(0);
			running = null;
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		byte[] body = read(ex.getRequestBody());
		form(ex.getRequestURI().getRawQuery(), p);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(body, type.substring(type.indexOf("boundary=") + 9), p, files);
		} else {
			form(new String(body, StandardCharsets.UTF_8), p);
		}
		String path = ex.getRequestURI().getPath();
		String base = "http://" + ex.getRequestHeaders().getFirst("Host");
		int status = 200;
		Object reply;
		try {
			synchronized (this) {
				if (path.startsWith("/sina/")) {
					reply = sina(path.substring(6), p, files.get("pic"), base);
				} else if (path.startsWith("/tecent/")) {
					reply = tecent(path.substring(8), p, files.get("pic"), base);
				} else {
					throw new Fail(404, new JSONObject().put("error", "no such path"));
				}
			}
		} catch (Fail e) {
			status = e.status;
			reply = e.body;
		} catch (JSONException | RuntimeException e) {
			status = 500;
			reply = e.toString();
		}
		byte[] out = reply instanceof byte[] ? (byte[]) reply : reply.toString().getBytes(
				StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "image/png"
				: "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/* ---------- the first service ---------- */

	private Object sina(String path, Map<String, String> p, byte[] pic, String base)
			throws Fail, JSONException {
		// Any client_id gets a token here: no authorization code, client secret or redirect URI is
		// read, unlike the real OAuth 2.0 token endpoint, which refuses a request without a valid
		// code. The same app key always maps to the same user. Each call adds one more token, and
		// no token ever expires here, although expires_in says 86400.
		if (path.equals("oauth2/access_token")) {
			User u = signIn("sina", p.get("client_id"));
			return new JSONObject().put("access_token", token(u)).put("expires_in", "86400")
					.put("uid", u.id);
		}
		if (path.startsWith("pic/")) {
			return find("sina", path.substring(4)).picBytes;
		}
		if (!path.startsWith("2/")) {
			throw new Fail(404, new JSONObject().put("error", "no such path"));
		}
		path = path.substring(2);
		String token = p.get("access_token");
		User me = tokens.get(token);
		if (token == null || token.length() == 0) {
			throw sinaError(21501, "access_token is empty", path);
		} else if (me == null || !me.platform.equals("sina")) {
			throw sinaError(21316, "token rejected", path);
		}
		String text = path.startsWith("comments/") ? p.get("comment") : p.get("status");
		if (text != null && text.length() == 0 && !path.equals("statuses/repost.json")) {
			throw sinaError(20013, "text is empty", path);
		}
		Post target = find("sina", p.get("id"));
		if (path.equals("account/get_uid.json")) {
			return new JSONObject().put("uid", Long.parseLong(me.id));
		} else if (path.equals("statuses/update.json")) {
			return sinaJson(post(me, ORIGINAL, text, null));
		} else if (path.equals("statuses/upload.json")) {
			Post post = post(me, ORIGINAL, text, null);
			post.picBytes = pic;
			post.pic = base + "/sina/pic/" + post.id;
			return sinaJson(post);
		} else if (path.equals("statuses/upload_url_text.json")) {
			Post post = post(me, ORIGINAL, text, null);
			post.pic = p.get("url");
			return sinaJson(post);
		} else if (path.equals("statuses/user_timeline.json")) {
			User u = sinaUser(p);
			return page(new JSONObject(), "statuses", p, posts(u, null, ORIGINAL, REPOST));
		} else if (path.equals("users/show.json")) {
			return sinaUserJson(sinaUser(p));
		} else if (target == null || target.type == COMMENT) {
			throw sinaError(20101, "target weibo does not exist", path);
		} else if (path.equals("statuses/repost.json")) {
			return sinaJson(post(me, REPOST, text, target));
		} else if (path.equals("comments/create.json")) {
			return sinaJson(post(me, COMMENT, text, target));
		} else if (path.equals("comments/show.json")) {
			return page(new JSONObject(), "comments", p, posts(null, target, COMMENT, COMMENT));
		} else if (path.equals("comments/reply.json")) {
			Post comment = find("sina", p.get("cid"));
			if (comment == null || comment.target != target) {
				throw sinaError(20101, "target comment does not exist", path);
			}
			Post reply = post(me, COMMENT, text, target);
			reply.replyTo = comment;
			return sinaJson(reply);
		}
		throw new Fail(404, new JSONObject().put("error", "no such path"));
	}

	private Fail sinaError(int code, String msg, String path) throws JSONException {
		return new Fail(400, new JSONObject().put("error", msg).put("error_code", code).put(
				"request", "/2/" + path));
	}

	/** The user of uid or screen_name. */
	private User sinaUser(Map<String, String> p) throws Fail, JSONException {
		for (User u : users) {
			if (u.platform.equals("sina")
					&& (u.id.equals(p.get("uid")) || u.name.equals(p.get("screen_name")))) {
				return u;
			}
		}
		throw sinaError(20003, "user does not exist", "users/show.json");
	}

	/** The page-th page of count items, newest first. */
	private JSONObject page(JSONObject reply, String name, Map<String, String> p, List<Post> list)
			throws JSONException {
		int count = Integer.parseInt(p.get("count"));
		int from = Math.max(1, Integer.parseInt(p.get("page"))) * count - count;
		JSONArray items = new JSONArray();
		for (int i = from; i < Math.min(list.size(), from + count); i++) {
			items.put(sinaJson(list.get(i)));
		}
		return reply.put(name, items).put("total_number", list.size());
	}

	private JSONObject sinaJson(Post post) throws JSONException {
		JSONObject json = new JSONObject().put("id", post.id).put("idstr", "" + post.id)
				.put("text", post.text).put("source", post.from).put("user",
						sinaUserJson(post.user)).put("thumbnail_pic", post.pic);
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		json.put("created_at", format.format(new Date(post.time * 1000)));
		if (post.type == COMMENT) {
			json.put("status", sinaJson(post.target));
			if (post.replyTo != null) {
				json.put("reply_comment", sinaJson(post.replyTo));
			}
		} else if (post.target != null) {
			json.put("retweeted_status", sinaJson(post.target));
		}
		return json;
	}

	private JSONObject sinaUserJson(User u) throws JSONException {
		// Location, url, description and picture are always empty and followers_count is always 0
		// in this stub. The real service returns the account's own profile data.
		return new JSONObject().put("id", Long.parseLong(u.id)).put("idstr", u.id).put("name",
				u.name).put("screen_name", u.name).put("location", "").put("url", "").put(
				"description", "").put("profile_image_url", "").put("followers_count", 0);
	}

	/* ---------- the second service ---------- */

	private Object tecent(String path, Map<String, String> p, byte[] pic, String base)
			throws JSONException {
		// The second service's sign-in is equally unchecked. Only client_id is read, and no code
		// or secret is needed. The openkey is simply "key" plus the user id, not a value issued by
		// the service, and the token never expires.
		if (path.equals("cgi-bin/oauth2/access_token")) {
			User u = signIn("tecent", p.get("client_id"));
			return new JSONObject().put("access_token", token(u)).put("expires_in", "86400")
					.put("openid", u.id).put("openkey", "key" + u.id);
		}
		if (path.startsWith("pic/")) {
			return find("tecent", path.substring(4)).picBytes;
		}
		String token = p.get("access_token");
		User me = tokens.get(token);
		if (token == null || token.length() == 0) {
			return tecentReply(3, -101, null);
		} else if (me == null || !me.platform.equals("tecent")) {
			return tecentReply(3, 3, null);
		}
		String text = p.get("content");
		if (path.startsWith("api/t/") && text != null && text.length() == 0
				&& !path.equals("api/t/re_add")) {
			return tecentReply(4, 8, null);
		}
		Post target = find("tecent", p.get("reid"));
		Post post;
		if (path.equals("api/t/add") || path.equals("api/t/add_pic")
				|| path.equals("api/t/add_pic_url")) {
			post = post(me, ORIGINAL, text, null);
			post.picBytes = pic;
			post.pic = pic != null ? base + "/tecent/pic/" + post.id : p.get("pic_url");
		} else if (path.equals("api/t/re_list")) {
			Post root = find("tecent", p.get("rootid"));
			String flag = p.get("flag");
			List<Post> list = root == null ? new ArrayList<Post>() : posts(null, root,
					flag.equals("1") ? COMMENT : REPOST, flag.equals("0") ? REPOST : COMMENT);
			return tecentPage(p.get("twitterid"), p, list);
		} else if (path.equals("api/user/other_info") || path.equals("api/statuses/user_timeline")) {
			User u = null;
			for (User each : users) {
				if (each.platform.equals("tecent")
						&& (each.name.equals(p.get("name")) || each.id.equals(p.get("fopenid")))) {
					u = each;
				}
			}
			if (u == null) {
				return tecentReply(1, 31, null);
			} else if (path.equals("api/user/other_info")) {
				// The nick is always "nick_" plus the name, and the head, email and homepage are
				// always empty. fansnum is always 0 here, where the real service reports the
				// account's actual profile.
				return tecentReply(0, 0, new JSONObject().put("name", u.name).put("nick",
						"nick_" + u.name).put("openid", u.id).put("head", "").put("email", "")
						.put("homepage", "").put("fansnum", 0));
			}
			int mask = Integer.decode(p.get("type"));
			List<Post> list = new ArrayList<Post>();
			for (Post tweet : posts(u, null, ORIGINAL, COMMENT)) {
				if (mask == 0 || (mask & 1 << tweet.type - 1) != 0) {
					list.add(tweet);
				}
			}
			return tecentPage(p.get("lastid"), p, list);
		} else {
			int type = path.equals("api/t/comment") ? COMMENT : path.equals("api/t/reply")
					? REPLY : path.equals("api/t/re_add") ? REPOST : 0;
			if (type == 0) {
				return tecentReply(4, 5, null);
			} else if (target == null) {
				return tecentReply(4, 11, null);
			}
			post = post(me, type, text, target);
		}
		return tecentReply(0, 0, new JSONObject().put("id", "" + post.id).put("time", post.time));
	}

	private JSONObject tecentReply(int ret, int errcode, JSONObject data) throws JSONException {
		return new JSONObject().put("ret", ret).put("errcode", errcode).put("msg",
				ret == 0 ? "ok" : "error").put("data", data == null ? JSONObject.NULL : data);
	}

	/**
	 * reqnum items of list (newest first): pageflag 0 the first ones, 1 those older than the item
	 * lastid (or than pagetime), 2 those newer. No items give a null data.
	 */
	private JSONObject tecentPage(String lastid, Map<String, String> p, List<Post> list)
			throws JSONException {
		int reqnum = Integer.parseInt(p.get("reqnum"));
		long pagetime = Long.parseLong(p.get("pagetime"));
		int at = -1, notOlder = 0, newer = 0;
		for (int i = 0; i < list.size(); i++) {
			at = ("" + list.get(i).id).equals(lastid) ? i : at;
			notOlder += list.get(i).time >= pagetime ? 1 : 0;
			newer += list.get(i).time > pagetime ? 1 : 0;
		}
		int from = 0, to = reqnum;
		if (p.get("pageflag").equals("1")) {
			from = at >= 0 ? at + 1 : notOlder;
			to = from + reqnum;
		} else if (p.get("pageflag").equals("2")) {
			to = at >= 0 ? at : newer;
			from = to - reqnum;
		}
		JSONArray info = new JSONArray();
		for (int i = Math.max(0, from); i < Math.min(list.size(), to); i++) {
			info.put(tecentJson(list.get(i)));
		}
		return tecentReply(0, 0, info.length() == 0 ? null : new JSONObject().put("info", info)
				.put("totalnum", list.size()));
	}

	private JSONObject tecentJson(Post post) throws JSONException {
		JSONObject json = new JSONObject().put("id", "" + post.id).put("origtext", post.text)
				.put("text", post.text).put("type", "" + post.type).put("openid", post.user.id)
				.put("name", post.user.name).put("nick", "nick_" + post.user.name).put("head", "")
				.put("from", post.from).put("fromurl", "").put("location", "").put("geo", "")
				.put("latitude", "0").put("longitude", "0").put("timestamp", "" + post.time);
		if (post.pic != null) {
			json.put("image", new JSONArray().put(post.pic));
		}
		if (post.target != null) {
			json.put("source", tecentJson(post.target));
		}
		return json;
	}

	/* ---------- both ---------- */

	/** The user for the app key on platform, made at its first sign-in. */
	private User signIn(String platform, String key) {
		for (User u : users) {
			if (u.platform.equals(platform) && u.key.equals(key)) {
				return u;
			}
		}
		User u = new User();
		u.platform = platform;
		u.key = key;
		u.id = "" + (1000 + users.size());
		u.name = platform + u.id;
		users.add(u);
		return u;
	}

	/**
	 * Tokens follow a readable pattern of platform, "-token-" and a counter shared with post ids.
	 * They are kept only in memory, so every token is lost when the server stops. Real platforms
	 * issue opaque tokens that outlive a client session.
	 */
	private String token(User u) {
		String token = u.platform + "-token-" + nextId++;
		tokens.put(token, u);
		return token;
	}

	private Post post(User me, int type, String text, Post target) {
		Post post = new Post();
		post.id = nextId++;
		post.time = System.currentTimeMillis() / 1000;
		post.type = type;
		post.user = me;
		post.text = text == null ? "" : text;
		post.from = me.key;
		post.target = target;
		posts.add(post);
		return post;
	}

	private Post find(String platform, String id) {
		for (Post post : posts) {
			if (post.user.platform.equals(platform) && ("" + post.id).equals(id)) {
				return post;
			}
		}
		return null;
	}

	/**
	 * The posts of user (any when null) on target (any when null) with a type from first to
	 * last, newest first.
	 */
	private List<Post> posts(User user, Post target, int first, int last) {
		List<Post> list = new ArrayList<Post>();
		for (Post post : posts) {
			if ((user == null || post.user == user) && (target == null || post.target == target)
					&& post.type >= first && post.type <= last) {
				list.add(0, post);
			}
		}
		return list;
	}

	private static void form(String query, Map<String, String> p) throws IOException {
		if (query == null || query.length() == 0) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
					URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static void multipart(byte[] body, String boundary, Map<String, String> p,
			Map<String, byte[]> files) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(Pattern.quote("--" + boundary))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (head < 0 || !name.find()) {
				continue;
			}
			byte[] value = part.substring(head + 4, part.length() - 2).getBytes(
					StandardCharsets.ISO_8859_1);
			if (part.substring(0, head).contains("filename=")) {
				files.put(name.group(1), value);
			} else {
				p.put(name.group(1), new String(value, StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		return bytes.toByteArray();
	}
}
