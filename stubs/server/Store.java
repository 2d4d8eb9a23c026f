/*
 * Stand-in for the app's server (com.app talks to it through com.base.util.http), which can't be had here.
 * Store: the server's whole state, kept in memory, and the JSON views of it that the answers are built from
 * (field names as in com.app.model: UserBase, User, Image, MsgBox, Message, ...).
 * Callers (the handlers in AppServer) hold the Store's lock.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

	static final class Photo {
		String id, url;
	}

	static final class User {
		String id, account, password, mobile, nickName;
		int gender, age;
		long regTime, lastSeen;
		/** profile fields under the names of com.app.model.User (height, weight, diploma, birthday, ...) */
		final JsonObject info = new JsonObject();
		JsonObject area, nativePlace, matcherInfo, careAbout, platform;
		Double lat, lon;
		final List<Photo> photos = new ArrayList<>();
		String headId;
		String voiceUrl;
		long voiceTime;
		/** 视频: {videoUrl, videoImgUrl} (only AppServer.addVideo, a test's own call, adds one: the app uploads none) */
		final List<String[]> videos = new ArrayList<>();
		// verification
		boolean identity, mobileVerified, serviceman;
		String realName, cardNo;
		// payment: only AppServer.setPaid / addDiamonds (a test's own calls) change these
		boolean paid;
		int diamonds;
		boolean redPacketUsed;
		// settings
		int pushOpen = 1, pushStart = 0, pushEnd = 23;
		final Map<Integer, Integer> disturb = new HashMap<>(); // type -> isOpen
		int replyType;
		String replyVoiceUrl;
		long replyVoiceTime;
		String sayHelloText;
		int butler;
		String qaQuestion, qaAnswer;
		int qaType, qaId;
		final JsonObject matchmaker = new JsonObject();
		int serviceCondition, matchmakerQa;
		boolean service, msgHelper;
		boolean matchmakerUser; // 红娘用户: only AppServer.setMatchmaker (a test's own call) makes one
		boolean serviceOffered; // 红娘服务 offered at login (isShowService): AppServer.offerService, until received or unsubscribed
		String pushToken;
		final List<String> xgRecords = new ArrayList<>(); // 信鸽 pass-through messages the device reported (recordXGPush)
		final Set<String> signDays = new HashSet<>();
	}

	static final class Msg {
		long id;
		String from, to, content, audioUrl, imageUrl;
		long audioTime, time;
		boolean read, sayHello, qa;
		/** 红包 (msgType 23: with its words) and 聊天红包 (26: opened by /user/sendRedPacketUse, its one reply written
		 *  through /user/sendWriteCardUse); 0 for text and voice */
		int redPacket;
		boolean opened, cardUsed;
		/** 悄悄话 (msgType 22): a letter whose words the chat shows only to a paying reader */
		boolean letter;
		/** 一键打招呼 (/msg/batchSayHello): its receiver sees a card of the sender with replies to tap (msgType 19) */
		boolean groupHello;
	}

	static final class GiftKind {
		String id, name, imageUrl;
		int cost;
	}

	static final class GiftSent {
		String from, to, giftId;
		long time;
	}

	static final class Visit {
		String visitor, owner;
		long time;
	}

	static final class Notice {
		long id;
		String owner, content;
		long time;
	}

	static final class Report {
		String from, to, content;
		int type;
		long time;
	}

	static final class QaTemplate {
		int type, id;
		String typeName, question;
		List<String> answers;
	}

	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, String> tokens = new HashMap<>();   // token -> uid
	final Map<String, String> sessions = new HashMap<>(); // sessionId -> uid
	final List<Msg> msgs = new ArrayList<>();
	final Set<String> hellos = new HashSet<>();      // "from>to"
	final Map<String, Long> chatsOpened = new HashMap<>(); // "from>to": when `from` last opened the conversation with `to`
	final Set<String> follows = new HashSet<>();     // "from>to"
	final Set<String> blacklist = new HashSet<>();   // "owner>blocked"
	final List<Visit> visits = new ArrayList<>();
	final List<Report> reports = new ArrayList<>();
	final List<GiftSent> giftsSent = new ArrayList<>();
	final List<Notice> notices = new ArrayList<>();
	final Map<String, String> qaAnswers = new HashMap<>(); // "from>to" -> chosen answer text
	final Map<String, String> verifyCodes = new HashMap<>(); // mobile -> code
	final List<JsonObject> payNotifies = new ArrayList<>();
	final Map<String, GiftKind> giftKinds = new LinkedHashMap<>();
	final List<QaTemplate> qaTemplates = new ArrayList<>();

	/** uploaded files: name -> bytes, name -> content type */
	final Map<String, byte[]> files = new HashMap<>();
	final Map<String, String> fileTypes = new HashMap<>();
	/** the version that /setting/checkVersion offers (AppServer.offerVersion, a test's own call): version, type, info, url */
	String[] offeredVersion;

	final SecureRandom random = new SecureRandom();
	private long nextUserId = 10000001L;
	private long nextId = 1;
	String baseUrl = "";

	Store() {
		String[][] gifts = { { "1", "玫瑰", "10" }, { "2", "巧克力", "20" }, { "3", "钻戒", "520" } };
		for (String[] g : gifts) {
			GiftKind k = new GiftKind();
			k.id = g[0];
			k.name = g[1];
			k.cost = Integer.parseInt(g[2]);
			giftKinds.put(k.id, k);
		}
		addTemplate(1, "兴趣", 1, "周末你一般怎么过？", "宅在家里", "出去走走", "和朋友聚会");
		addTemplate(1, "兴趣", 2, "你喜欢旅行吗？", "喜欢", "一般", "不喜欢");
		addTemplate(2, "感情", 3, "你理想的另一半是什么样的？", "温柔体贴", "有上进心", "有共同爱好");
		addTemplate(2, "感情", 4, "你能接受异地恋吗？", "能", "看情况", "不能");
	}

	private void addTemplate(int type, String typeName, int id, String q, String... answers) {
		QaTemplate t = new QaTemplate();
		t.type = type;
		t.typeName = typeName;
		t.id = id;
		t.question = q;
		t.answers = List.of(answers);
		qaTemplates.add(t);
	}

	long nextId() {
		return nextId++;
	}

	String digits(int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) {
			b.append(random.nextInt(10));
		}
		return b.toString();
	}

	String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b) {
			s.append(String.format("%02x", x));
		}
		return s.toString();
	}

	User newUser(int gender, int age) {
		User u = new User();
		u.id = String.valueOf(nextUserId++);
		u.account = u.id;
		u.password = digits(6);
		u.gender = gender == 1 ? 1 : 0;
		u.age = age;
		u.nickName = (u.gender == 1 ? "女会员" : "男会员") + u.id.substring(u.id.length() - 4);
		u.regTime = u.lastSeen = System.currentTimeMillis();
		users.put(u.id, u);
		return u;
	}

	User byAccount(String account) {
		for (User u : users.values()) {
			if (account.equals(u.account) || account.equals(u.mobile)) {
				return u;
			}
		}
		return null;
	}

	/** new token and session for a login; returns {token, sessionId} */
	String[] login(User u) {
		String token = hex(16), sid = hex(12);
		tokens.put(token, u.id);
		sessions.put(sid, u.id);
		u.lastSeen = System.currentTimeMillis();
		return new String[] { token, sid };
	}

	static String time(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	static String day(long t) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
	}

	static String key(String a, String b) {
		return a + ">" + b;
	}

	boolean blocked(String a, String b) {
		return blacklist.contains(key(a, b)) || blacklist.contains(key(b, a));
	}

	void notice(String owner, String content) {
		Notice n = new Notice();
		n.id = nextId();
		n.owner = owner;
		n.content = content;
		n.time = System.currentTimeMillis();
		notices.add(n);
	}

	Msg send(User from, User to, String content) {
		Msg m = new Msg();
		m.id = nextId();
		m.from = from.id;
		m.to = to.id;
		m.content = content;
		m.time = System.currentTimeMillis();
		msgs.add(m);
		return m;
	}

	/** users that `me` may see in lists: not me, not blacklisted either way; opposite gender first, newest first */
	List<User> others(User me) {
		List<User> list = new ArrayList<>();
		for (User u : users.values()) {
			if (!u.id.equals(me.id) && !blocked(me.id, u.id)) {
				list.add(u);
			}
		}
		list.sort((a, b) -> {
			int ga = a.gender != me.gender ? 0 : 1, gb = b.gender != me.gender ? 0 : 1;
			return ga != gb ? ga - gb : Long.compare(b.regTime, a.regTime);
		});
		return list;
	}

	/** the members that 缘分, search and nearby offer `me`: those of others(me) of the other gender */
	List<User> otherGender(User me) {
		List<User> list = others(me);
		list.removeIf(u -> u.gender == me.gender);
		return list;
	}

	static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
		if (pageSize <= 0) {
			pageSize = 20;
		}
		int from = Math.max(0, (Math.max(pageNum, 1) - 1) * pageSize);
		return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
	}

	Double distanceKm(User a, User b) {
		if (a.lat == null || a.lon == null || b.lat == null || b.lon == null) {
			return null;
		}
		double r = 6371, dLat = Math.toRadians(b.lat - a.lat), dLon = Math.toRadians(b.lon - a.lon);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat))
				* Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * r * Math.asin(Math.sqrt(h));
	}

	String distance(User a, User b) {
		Double d = distanceKm(a, b);
		return d == null ? "" : String.format("%.1fkm", d);
	}

	// ---------- JSON views ----------

	JsonObject image(Photo p, String headId) {
		JsonObject o = new JsonObject();
		o.addProperty("id", p.id);
		o.addProperty("imageUrl", p.url);
		o.addProperty("thumbnailUrl", p.url);
		o.addProperty("originalUrl", p.url);
		o.addProperty("isMain", p.id.equals(headId) ? 3 : 0); // 3 头像 (UploadImgRequest type 1, ImagePreviewActivity)
		return o;
	}

	/** the profile items that count for 资料完整度 (com.app.model.User names; "infoText" is the 内心独白) */
	private static final String[] LEVEL_ITEMS = { "birthday", "height", "weight", "diploma", "work", "income", "maritalStatus",
			"houseStatus", "childStatus", "charm", "bloodType", "yiDiLian", "iLikeType", "premaritalSex", "parentsLiveWith",
			"listHobby", "listDisposition", "infoText" };

	/** 资料完整度 in percent: the filled items of LEVEL_ITEMS, nickname, area, native place, head photo and voice */
	int infoLevel(User u) {
		int filled = 0, all = LEVEL_ITEMS.length + 5;
		for (String f : LEVEL_ITEMS) {
			JsonElement v = u.info.get(f);
			if (v != null && (v.isJsonArray() ? v.getAsJsonArray().size() > 0
					: !v.getAsString().isEmpty() && !"0".equals(v.getAsString()))) {
				filled++;
			}
		}
		filled += (u.nickName != null && !u.nickName.isEmpty() ? 1 : 0) + (u.area != null ? 1 : 0)
				+ (u.nativePlace != null ? 1 : 0) + (head(u) != null ? 1 : 0) + (u.voiceUrl != null ? 1 : 0);
		return filled * 100 / all;
	}

	Photo head(User u) {
		for (Photo p : u.photos) {
			if (p.id.equals(u.headId)) {
				return p;
			}
		}
		return null;
	}

	/** com.app.model.UserBase of u as `viewer` sees it */
	JsonObject userBase(User viewer, User u) {
		JsonObject o = new JsonObject();
		o.addProperty("id", u.id);
		o.addProperty("nickName", u.nickName);
		o.addProperty("gender", u.gender);
		o.addProperty("age", u.age);
		o.addProperty("isVideo", u.videos.isEmpty() ? 0 : 1);
		for (String f : new String[] { "height", "income", "maritalStatus" }) {
			if (u.info.has(f)) {
				o.add(f, u.info.get(f));
			}
		}
		// the app reads area.provinceName of every listed user: an empty area when his place is unknown
		o.add("area", u.area != null ? u.area : new JsonObject());
		Photo h = head(u);
		if (h != null) {
			o.add("image", image(h, u.headId));
		}
		if (viewer != null && viewer != u) {
			o.addProperty("distance", distance(viewer, u));
			o.addProperty("isSayHello", hellos.contains(key(viewer.id, u.id)));
		}
		o.addProperty("isVipUser", u.paid ? 1 : 0);
		o.addProperty("isMonthly", u.paid ? 1 : 0);
		o.addProperty("isBeanUser", u.diamonds > 0 ? 1 : 0);
		o.addProperty("isAuthentication", u.identity ? 1 : 0);
		return o;
	}

	/** com.app.model.User: the full profile; account, password and mobile only for the user himself */
	JsonObject user(User viewer, User u) {
		JsonObject o = userBase(viewer, u);
		if (!o.has("image")) {
			// no head photo: an Image without a thumbnail whose imageUrl is the default head (man122.png / girl122.png,
			// the names the app tells a default head by; it reads getImage().getImageUrl() unchecked)
			JsonObject none = new JsonObject();
			none.addProperty("imageUrl", baseUrl + "/files/" + (u.gender == 1 ? "girl122.png" : "man122.png"));
			o.add("image", none);
		}
		for (Map.Entry<String, JsonElement> e : u.info.entrySet()) {
			o.add(e.getKey(), e.getValue());
		}
		boolean self = viewer != null && viewer.id.equals(u.id);
		if (self) {
			o.addProperty("account", u.account);
			o.addProperty("password", u.password);
			if (u.mobile != null) {
				o.addProperty("mobile", u.mobile);
			}
			o.addProperty("beanCurrencyCount", u.diamonds);
			if (u.realName != null) {
				o.addProperty("name", u.realName);
				o.addProperty("cardNo", u.cardNo);
			}
		}
		if (u.nativePlace != null) {
			o.add("nativePlace", u.nativePlace);
		}
		if (u.matcherInfo != null) {
			o.add("matcherInfo", u.matcherInfo);
		}
		if (u.careAbout != null) {
			o.add("careAbout", u.careAbout);
		}
		JsonArray imgs = new JsonArray();
		for (Photo p : u.photos) {
			imgs.add(image(p, u.headId));
		}
		o.add("listImage", imgs);
		JsonArray videos = new JsonArray();
		for (String[] v : u.videos) {
			JsonObject video = new JsonObject();
			video.addProperty("videoUrl", v[0]);
			video.addProperty("videoImgUrl", v[1]);
			videos.add(video);
		}
		o.add("videoViews", videos);
		if (u.voiceUrl != null) {
			o.addProperty("audioUrl", u.voiceUrl);
			o.addProperty("audioTime", u.voiceTime);
		}
		if (u.matchmaker.size() > 0) {
			JsonObject m = u.matchmaker.deepCopy();
			m.addProperty("serviceCondition", u.serviceCondition);
			m.addProperty("isMatchmakerQa", u.matchmakerQa);
			o.add("matchmakerCfg", m);
		}
		int followers = 0, visitors = 0;
		for (String f : follows) {
			if (f.endsWith(">" + u.id)) {
				followers++;
			}
		}
		for (Visit v : visits) {
			if (v.owner.equals(u.id)) {
				visitors++;
			}
		}
		o.addProperty("matchQaNum", u.qaQuestion != null ? 1 : 0); // 匹配问答数: her question for strangers (setQA/setQAV2)
		o.addProperty("followNum", followers);
		o.addProperty("vistMeNum", visitors);
		o.addProperty("infoLevel", infoLevel(u));
		o.addProperty("onlineState", System.currentTimeMillis() - u.lastSeen < 10 * 60 * 1000 ? 1 : 0);
		if (viewer != null && !self) {
			o.addProperty("isFollow", follows.contains(key(viewer.id, u.id)) ? 1 : 0);
			o.addProperty("isBlackList", blacklist.contains(key(viewer.id, u.id)) ? 1 : 0);
		}
		o.addProperty("isVerifyIdentity", u.identity ? 1 : 0);
		o.addProperty("isVerifyMobile", u.mobileVerified ? 1 : 0);
		o.addProperty("isVerifyServiceman", u.serviceman ? 1 : 0);
		o.addProperty("isMatchmakerUser", u.matchmakerUser || u.service ? 1 : 0);
		return o;
	}

	/** com.app.model.Search / SeeMe / NearbyUser share userBase, isSayHello, listLabel */
	JsonObject search(User viewer, User u) {
		JsonObject o = new JsonObject();
		o.add("userBase", userBase(viewer, u));
		o.addProperty("isSayHello", hellos.contains(key(viewer.id, u.id)) ? 1 : 0);
		JsonArray labels = new JsonArray();
		for (String f : new String[] { "height", "income", "work" }) {
			if (u.info.has(f) && !u.info.get(f).getAsString().isEmpty()) {
				labels.add(u.info.get(f).getAsString());
			}
		}
		o.add("listLabel", labels);
		o.addProperty("imgCount", u.photos.size());
		return o;
	}

	/** com.app.model.Message: one message as `me` sees it (msgType 1/2 received text/voice, 3/4 sent) */
	JsonObject message(User me, Msg m) {
		boolean mine = m.from.equals(me.id);
		User sender = users.get(m.from);
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(m.id));
		o.addProperty("uid", mine ? m.to : m.from);
		o.addProperty("content", m.content);
		o.addProperty("createDate", time(m.time));
		int type = m.audioUrl != null ? 2 : 1;
		o.addProperty("msgType", m.redPacket != 0 ? (mine ? 3 : m.redPacket) : m.letter ? (mine ? 3 : 22) : mine ? type + 2 : type);
		if (m.audioUrl != null) {
			o.addProperty("audioUrl", m.audioUrl);
			o.addProperty("audioTime", m.audioTime);
		}
		if (m.imageUrl != null) {
			o.addProperty("imageUrl", m.imageUrl);
		}
		o.addProperty("isSayHelloMsg", m.sayHello ? 1 : 0);
		if (m.groupHello && !mine) {
			o.addProperty("msgType", 19);
			o.addProperty("matchInfo", m.content);
			o.addProperty("introduce", "不知道怎么回？点一句发给TA：");
			JsonArray replies = new JsonArray();
			for (String reply : new String[] { "你好，很高兴认识你", "你在附近哪里呀？", "有空一起喝杯咖啡吗？" }) {
				replies.add(reply);
			}
			o.add("listReply", replies);
		}
		o.add("userBase", userBase(me, sender));
		o.addProperty("distance", distance(me, sender));
		return o;
	}

	/** messages between a and b, oldest first */
	List<Msg> conversation(String a, String b) {
		List<Msg> list = new ArrayList<>();
		for (Msg m : msgs) {
			if ((m.from.equals(a) && m.to.equals(b)) || (m.from.equals(b) && m.to.equals(a))) {
				list.add(m);
			}
		}
		return list;
	}

	/** 免打扰: the settings of `owner` keep messages of `from` out of his box */
	boolean disturbFiltered(User owner, User from, Msg m) {
		Map<Integer, Integer> d = owner.disturb;
		if (d.getOrDefault(1, 0) == 1 && m.sayHello) {
			return true;
		}
		if (d.getOrDefault(2, 0) == 1 && head(from) == null) {
			return true;
		}
		if (d.getOrDefault(3, 0) == 1 && diffProvince(owner, from)) {
			return true;
		}
		if (d.getOrDefault(4, 0) == 1 && !ageConforms(owner.matcherInfo, from)) {
			return true;
		}
		return d.getOrDefault(5, 0) == 1 && !from.identity;
	}

	boolean diffProvince(User a, User b) {
		String pa = province(a), pb = province(b);
		return pa != null && pb != null && !pa.equals(pb);
	}

	static String province(User u) {
		return u.area != null && u.area.has("provinceName") ? u.area.get("provinceName").getAsString() : null;
	}

	/** other's age within a MatcherInfo's minAge..maxAge (0 = open) */
	static boolean ageConforms(JsonObject m, User other) {
		if (m == null) {
			return true;
		}
		int min = m.has("minAge") ? m.get("minAge").getAsInt() : 0, max = m.has("maxAge") ? m.get("maxAge").getAsInt() : 0;
		return (min <= 0 || other.age >= min) && (max <= 0 || other.age <= max);
	}

	/** incoming messages of `me` that he gets to see (not blacklisted, not filtered by his 免打扰 settings) */
	boolean visibleTo(User me, Msg m) {
		User from = users.get(m.from);
		return m.to.equals(me.id) && !blacklist.contains(key(me.id, m.from)) && !disturbFiltered(me, from, m);
	}

	int unread(User me) {
		int n = 0;
		for (Msg m : msgs) {
			if (!m.read && visibleTo(me, m)) {
				n++;
			}
		}
		return n;
	}

	/** com.app.model.MsgBox: the conversation of `me` with `other`, id = its last message's id */
	JsonObject msgBox(User me, User other) {
		List<Msg> conv = conversation(me.id, other.id);
		Msg last = conv.get(conv.size() - 1);
		int unread = 0, hellosIn = 0;
		boolean plain = false, qaIn = false; // 问答盒子 (type 6): only Q&A messages, one of them to me
		boolean hellosOnly = true; // 打招呼盒子 (type 2, while her 招呼管家 is on): only greetings to me
		for (Msg m : conv) {
			hellosOnly &= m.sayHello && m.to.equals(me.id);
			plain |= !m.qa;
			qaIn |= m.qa && m.to.equals(me.id);
			if (m.to.equals(me.id) && !m.read) {
				unread++;
			}
			if (m.to.equals(me.id) && m.sayHello) {
				hellosIn++;
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("id", String.valueOf(last.id));
		o.addProperty("isRead", unread == 0 ? 1 : 0);
		int type = me.butler == 1 && hellosOnly ? 2 : qaIn && !plain ? 6 : 1;
		o.addProperty("type", type);
		o.addProperty("msgType", last.audioUrl != null ? 1 : 0);
		o.addProperty("time", time(last.time));
		JsonObject who = userBase(me, other);
		// 问答盒子: who answered my question stays hidden until I reply ("回复即可揭晓对方真实身份")
		who.addProperty("isLock", type == 6 && conv.stream().noneMatch(m -> m.from.equals(me.id)) ? 1 : 0);
		o.add("userBase", who);
		o.addProperty("msg", last.content);
		if (last.audioUrl != null) {
			o.addProperty("audioUrl", last.audioUrl);
			o.addProperty("audioTime", last.audioTime);
		}
		o.addProperty("uid", other.id);
		o.addProperty("ownedUid", me.id);
		o.addProperty("sayHelloMsgCount", hellosIn);
		o.addProperty("isFollow", follows.contains(key(me.id, other.id)) ? 1 : 0);
		o.addProperty("isBlackList", blacklist.contains(key(me.id, other.id)) ? 1 : 0);
		o.addProperty("noHeadImg", head(other) == null ? 1 : 0);
		o.addProperty("diffProvinces", diffProvince(me, other) ? 1 : 0);
		o.addProperty("noConformAge", ageConforms(me.matcherInfo, other) ? 0 : 1);
		o.addProperty("noVerifyIdentity", other.identity ? 0 : 1);
		return o;
	}

	/** partners of `me` with a conversation holding a message he sees, newest conversation first */
	List<User> partners(User me) {
		Map<String, Long> latest = new LinkedHashMap<>();
		for (Msg m : msgs) {
			String other = null;
			if (m.from.equals(me.id) && !blacklist.contains(key(me.id, m.to))) {
				other = m.to;
			} else if (visibleTo(me, m)) {
				other = m.from;
			}
			if (other != null) {
				latest.merge(other, m.id, Math::max);
			}
		}
		List<String> ids = new ArrayList<>(latest.keySet());
		ids.sort((a, b) -> Long.compare(latest.get(b), latest.get(a)));
		List<User> list = new ArrayList<>();
		for (String id : ids) {
			list.add(users.get(id));
		}
		return list;
	}
}
