/*
 * Stand-in for the app's server (com.app talks to it through com.base.util.http), which can't be had here.
 * AppServer: a small working replacement on the JDK's HTTP server, state in memory (Store).
 *
 *   AppServer server = AppServer.start(0);   // 0 = a free port on 127.0.0.1
 *   server.url();                            // "http://127.0.0.1:PORT", the app's server address
 *   server.setPaid(userId, true);            // payment only ever changes through such calls of a test
 *   server.stop();
 *
 * Wire format (com.base.util.http.HttpManager): POST <url>/(<sessionId>|unknown)/<path>.go?<fields>[&token=..],
 * fields also as form body (or multipart with the files, "file"), plus "platformInfo" (url-encoded json).
 * Answer: json of the path's response class (com.app.model.response.*), parsed by HttpTask with Gson.
 * Errors: classes with isSucceed get 200 {"isSucceed":0,"msg":..}; the others an HTTP status >= 300 whose
 * body (plain text) HttpTask hands to onFailure as the message (LoginActivity toasts it); 401 = not logged in.
 * The app's own negative error numbers (PhoneAuthActivity -15/-17/-18, ApiResponseCallback -99) go in an "errorCode"
 * header of such an answer; RequestExecutor hands that number to onFailure instead of the status.
 * GET /files/<name>: uploaded files; GET on other .go/.html paths (pay pages, resources): a small HTML page.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppServer {

	interface Handler {
		Object handle(Req r) throws Req.Fail;
	}

	private static final Pattern SESSION_PATH = Pattern.compile("^/\\(([^)]*)\\)(/.*)$");
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	final Store store = new Store();
	private final Map<String, Handler> routes = new HashMap<>();
	/** paths whose response class carries isSucceed/msg: their errors are 200 {"isSucceed":0,"msg":..} */
	private final Set<String> succeedStyle = new HashSet<>();
	private final HttpServer http;
	private final ExecutorService executor;

	private AppServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newFixedThreadPool(4);
		http.setExecutor(executor);
		http.createContext("/", this::serve);
		store.baseUrl = url();
		Pages.giftImages(store);
		UserApi.register(this);
		SpaceApi.register(this);
		MsgApi.register(this);
		SettingApi.register(this);
	}

	public static AppServer start(int port) throws IOException {
		AppServer server = new AppServer(port);
		server.http.start();
		return server;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** a test's own payment switch: VIP flags, isPay, isRecharge and the pay pages follow it */
	/** makes the user a 红娘用户 (isMatchmakerUser: the Settings row 红娘服务 shows for such women) */
	public void setMatchmaker(String userId, boolean matchmaker) {
		synchronized (store) {
			Store.User u = store.users.get(userId);
			if (u == null) {
				throw new IllegalArgumentException("unknown user " + userId);
			}
			u.matchmakerUser = matchmaker;
		}
	}

	/** offers the user the 红娘服务: her login answers carry isShowService=1 until she receives or unsubscribes it */
	public void offerService(String userId) {
		synchronized (store) {
			Store.User u = store.users.get(userId);
			if (u == null) {
				throw new IllegalArgumentException("unknown user " + userId);
			}
			u.serviceOffered = true;
		}
	}

	public void setPaid(String userId, boolean paid) {
		synchronized (store) {
			Store.User u = store.users.get(userId);
			if (u == null) {
				throw new IllegalArgumentException("unknown user " + userId);
			}
			u.paid = paid;
		}
	}

	/** whether women register with their mobile number and an SMS code (/sys/initApp's isMobileReg); off by default */
	volatile boolean mobileReg;

	public void setMobileReg(boolean on) {
		mobileReg = on;
	}

	/** the operators' red packet from one user to another (no request of the app sends one): with words (the chat's
	 *  msgType 23, opened after a recharge) or a 聊天红包 (26: "陪我聊会呗", opened for free, answered with one reply) */
	public void sendRedPacket(String fromId, String toId, String words, boolean chat) {
		synchronized (store) {
			Store.User from = store.users.get(fromId), to = store.users.get(toId);
			if (from == null || to == null) {
				throw new IllegalArgumentException("unknown user " + (from == null ? fromId : toId));
			}
			store.send(from, to, words).redPacket = chat ? 26 : 23;
		}
	}

	/** the operators' 悄悄话 from one user to another (no request of the app sends one): the chat's msgType 22, whose
	 *  words the app shows only to a paying reader */
	public void sendLetter(String fromId, String toId, String words) {
		synchronized (store) {
			Store.User from = store.users.get(fromId), to = store.users.get(toId);
			if (from == null || to == null) {
				throw new IllegalArgumentException("unknown user " + (from == null ? fromId : toId));
			}
			store.send(from, to, words).letter = true;
		}
	}

	/** a test's own recharge: diamonds to send gifts with */
	public void addDiamonds(String userId, int diamonds) {
		synchronized (store) {
			Store.User u = store.users.get(userId);
			if (u == null) {
				throw new IllegalArgumentException("unknown user " + userId);
			}
			u.diamonds += diamonds;
		}
	}

	/** gives the user a video (the file's bytes, served under /files/ with a cover picture): his space shows and plays it */
	public void addVideo(String userId, byte[] video) {
		synchronized (store) {
			Store.User u = store.users.get(userId);
			if (u == null) {
				throw new IllegalArgumentException("unknown user " + userId);
			}
			String name = u.id + "-" + store.nextId();
			store.files.put(name + ".mp4", video);
			store.fileTypes.put(name + ".mp4", "video/mp4");
			store.files.put(name + ".png", Pages.disc(64, 0x303030));
			store.fileTypes.put(name + ".png", "image/png");
			u.videos.add(new String[] { store.baseUrl + "/files/" + name + ".mp4", store.baseUrl + "/files/" + name + ".png" });
		}
	}

	/** `from` calls `to` by video (as the caller's client would start it): the invitation is a message of their conversation;
	 *  answers the push (its custom content, msgType 32) that the push service then delivers to `to` */
	public String videoCall(String fromId, String toId) {
		synchronized (store) {
			Store.User from = store.users.get(fromId), to = store.users.get(toId);
			if (from == null || to == null) {
				throw new IllegalArgumentException("unknown user " + (from == null ? fromId : toId));
			}
			Store.Msg m = store.send(from, to, "邀请你视频聊天");
			JsonObject push = new JsonObject();
			push.addProperty("pushMsgId", String.valueOf(m.id));
			push.addProperty("msgType", 32);
			push.addProperty("sendUserId", from.id);
			push.addProperty("receiUserId", to.id);
			return push.toString();
		}
	}

	/** the messages between two users, oldest first, as "from>to: content" (a test's look at the state) */
	public java.util.List<String> conversation(String a, String b) {
		synchronized (store) {
			java.util.List<String> list = new java.util.ArrayList<>();
			for (Store.Msg m : store.conversation(a, b)) {
				list.add(m.from + ">" + m.to + ": " + m.content);
			}
			return list;
		}
	}

	/** offers a new version of the app: /setting/checkVersion answers it to older versions (type 1: the update is forced),
	 *  its installation package is served under /files/ */
	public void offerVersion(String version, int type, String updateInfo, byte[] apk) {
		synchronized (store) {
			String name = "aahl-" + version + ".apk";
			store.files.put(name, apk);
			store.fileTypes.put(name, "application/vnd.android.package-archive");
			store.offeredVersion = new String[] { version, String.valueOf(type), updateInfo, store.baseUrl + "/files/" + name };
		}
	}

	/** the 信鸽 push token that the user's device uploaded last (uploadToken / recordXGPush), null if none */
	public String pushToken(String userId) {
		synchronized (store) {
			return store.users.get(userId).pushToken;
		}
	}

	/** the 信鸽 pass-through messages (custom content) that the user's device reported receiving (recordXGPush) */
	public java.util.List<String> xgRecords(String userId) {
		synchronized (store) {
			return new java.util.ArrayList<>(store.users.get(userId).xgRecords);
		}
	}

	/** what the server pushes through 信鸽 to the user's device: per message he may see, the pass-through custom content
	 *  (com.app.model.Push: pushMsgId, msgType, sendUserId, receiUserId) that the app's TencentXGPushReceiver reads */
	public java.util.List<String> xgPushes(String userId) {
		synchronized (store) {
			Store.User me = store.users.get(userId);
			java.util.List<String> list = new java.util.ArrayList<>();
			for (Store.Msg m : store.msgs) {
				if (store.visibleTo(me, m)) {
					JsonObject o = new JsonObject();
					o.addProperty("pushMsgId", String.valueOf(m.id));
					o.addProperty("msgType", 1);
					o.addProperty("sendUserId", m.from);
					o.addProperty("receiUserId", m.to);
					list.add(o.toString());
				}
			}
			return list;
		}
	}

	/** the code last sent by SMS to a mobile (getVerifyCode / regVerifyCode), null if none */
	public String verifyCode(String mobile) {
		synchronized (store) {
			return store.verifyCodes.get(mobile);
		}
	}

	/** the pay results that the app reported (/pay/wxpayNotify): uid, type, orderId, errorCode */
	public java.util.List<String> payNotifies() {
		synchronized (store) {
			java.util.List<String> list = new java.util.ArrayList<>();
			store.payNotifies.forEach(n -> list.add(n.toString()));
			return list;
		}
	}

	/** whether `from` has said hello to `to` (a test's look at the state the app's requests left) */
	public boolean saidHello(String from, String to) {
		synchronized (store) {
			return store.hellos.contains(Store.key(from, to));
		}
	}

	/** registration: path without ".go", succeedStyle = the response class has isSucceed/msg */
	void route(String path, boolean succeedStyle, Handler handler) {
		routes.put(path, handler);
		if (succeedStyle) {
			this.succeedStyle.add(path);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		AppServer server = start(port);
		System.out.println("app server at " + server.url());
	}

	// ---------- HTTP ----------

	private void serve(HttpExchange ex) throws IOException {
		try {
			String raw = ex.getRequestURI().getPath();
			String sessionId = null;
			Matcher m = SESSION_PATH.matcher(raw);
			if (m.matches()) {
				sessionId = m.group(1);
				raw = m.group(2);
			}
			String method = ex.getRequestMethod();
			if (raw.startsWith("/files/")) {
				serveFile(ex, raw.substring("/files/".length()));
				return;
			}
			Map<String, String> params = new LinkedHashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			Map<String, Req.Upload> files = new HashMap<>();
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type, params, files);
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8), params);
			}
			if (sessionId == null) {
				sessionId = ex.getRequestHeaders().getFirst("sessionId");
			}
			String path = raw.endsWith(".go") ? raw.substring(0, raw.length() - 3) : raw;
			Handler handler = routes.get(path);
			synchronized (store) {
				Store.User me = caller(params.get("token"), sessionId);
				if ("GET".equals(method) || handler == null && (raw.endsWith(".html") || path.startsWith("/pay/"))) {
					send(ex, 200, "text/html; charset=utf-8", Pages.page(store, path, me, params));
					return;
				}
				if (handler == null) {
					send(ex, 404, "text/plain; charset=utf-8", "接口不存在: " + path);
					return;
				}
				Req req = new Req(path, params, files, me, store);
				Object answer;
				try {
					answer = handler.handle(req);
				} catch (Req.Fail f) {
					if (f.status == 400 && succeedStyle.contains(path)) {
						answer = Req.result(false, f.getMessage());
					} else {
						if (f.code != 0) {
							ex.getResponseHeaders().set("errorCode", String.valueOf(f.code));
						}
						send(ex, f.status, "text/plain; charset=utf-8", f.getMessage());
						return;
					}
				}
				send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer != null ? answer : new JsonObject()));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", "服务器错误: " + e);
		} finally {
			ex.close();
		}
	}

	private Store.User caller(String token, String sessionId) {
		String uid = token != null ? store.tokens.get(token) : null;
		if (uid == null && sessionId != null) {
			uid = store.sessions.get(sessionId);
		}
		Store.User u = uid != null ? store.users.get(uid) : null;
		if (u != null) {
			u.lastSeen = System.currentTimeMillis();
		}
		return u;
	}

	private void serveFile(HttpExchange ex, String name) throws IOException {
		byte[] data;
		String type;
		synchronized (store) {
			data = store.files.get(name);
			type = store.fileTypes.get(name);
		}
		if (data == null) {
			send(ex, 404, "text/plain; charset=utf-8", "文件不存在");
		} else {
			send(ex, 200, type, data);
		}
	}

	static void parseForm(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq));
			String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
			if ("platformInfo".equals(k) && v.startsWith("%7B")) {
				v = decode(v); // BaseApplication.buildEntity url-encodes it once more
			}
			into.put(k, v);
		}
	}

	/** multipart/form-data as com.base.util.http.MultipartUploadEntity writes it */
	static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, Req.Upload> files) {
		int b = contentType.indexOf("boundary=");
		if (b < 0) {
			return;
		}
		String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
		String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte: indexes are byte offsets
		int pos = all.indexOf(boundary);
		while (pos >= 0) {
			int start = pos + boundary.length();
			if (all.startsWith("--", start)) {
				break;
			}
			int headEnd = all.indexOf("\r\n\r\n", start);
			int next = all.indexOf("\r\n" + boundary, headEnd < 0 ? start : headEnd);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = all.substring(start, headEnd);
			String name = attr(head, "name"), fileName = attr(head, "filename");
			byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
			if (name != null) {
				if (fileName != null) {
					Req.Upload u = new Req.Upload();
					u.fileName = fileName;
					u.data = data;
					Matcher t = Pattern.compile("(?i)Content-Type:\\s*([^\\r\\n]+)").matcher(head);
					u.contentType = t.find() ? t.group(1).trim() : "application/octet-stream";
					files.put(name, u);
				} else {
					params.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next + 2;
		}
	}

	private static String attr(String head, String name) {
		Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	static JsonObject platform(Req r) {
		try {
			String p = r.str("platformInfo");
			return p == null ? null : JsonParser.parseString(p).getAsJsonObject();
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}
}
