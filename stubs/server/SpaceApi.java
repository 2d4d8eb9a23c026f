/*
 * Stand-in for the app's server (com.app talks to it through com.base.util.http), which can't be had here.
 * SpaceApi: profiles and finding people (/space/*, /search/*, /nearby/*, /recommend/*, /photo/*):
 * visitors, follows, blacklist, reports, photos, Q&A answers to another user's question.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SpaceApi {

	private SpaceApi() {
	}

	static void register(AppServer s) {
		Store st = s.store;
		s.route("/space/userInfo", false, r -> {
			Store.User me = r.user(), u = r.other("uid");
			if (u != me) {
				Store.Visit v = new Store.Visit();
				v.visitor = me.id;
				v.owner = u.id;
				v.time = System.currentTimeMillis();
				st.visits.add(v);
			}
			JsonObject o = new JsonObject();
			o.add("user", profile(st, me, u));
			return o;
		});
		s.route("/space/myInfo", false, r -> {
			JsonObject o = new JsonObject();
			o.add("user", st.user(r.user(), r.user()));
			return o;
		});
		s.route("/space/follow", true, r -> {
			Store.User me = r.user(), u = r.other("uid");
			if (u == me) {
				return Req.result(false, "不能关注自己");
			}
			if (st.blocked(me.id, u.id)) {
				return Req.result(false, "关注失败，存在拉黑关系");
			}
			if (!st.follows.add(Store.key(me.id, u.id))) {
				return Req.result(false, "已经关注过了");
			}
			st.notice(u.id, me.nickName + " 关注了你");
			return Req.result(true, "关注成功");
		});
		s.route("/space/canFollow", true, r -> {
			Store.User me = r.user(), u = r.other("uid");
			return st.follows.remove(Store.key(me.id, u.id)) ? Req.result(true, "已取消关注") : Req.result(false, "还没有关注TA");
		});
		s.route("/space/nextUsers", false, r -> {
			Store.User me = r.user();
			JsonArray list = new JsonArray();
			for (Store.User u : Store.page(st.others(me), r.num("pageNum", 1), r.num("pageSize", 10))) {
				list.add(profile(st, me, u));
			}
			JsonObject o = new JsonObject();
			o.add("listUser", list);
			return o;
		});
		s.route("/space/askForPhotos", true, r -> {
			Store.User me = r.user(), u = r.other("uid");
			if (st.blocked(me.id, u.id)) {
				return Req.result(false, "发送失败");
			}
			if (st.head(me) == null) {
				JsonObject noHead = Req.result(false, "上传头像后才能索要照片");
				noHead.addProperty("errType", 1); // MemberSpaceActivity: errType 1 offers to upload a head photo
				return noHead;
			}
			st.notice(u.id, me.nickName + " 想看看你的照片，快去上传吧");
			return Req.result(true, "已请TA上传照片");
		});
		s.route("/space/dragBlackList", true, r -> {
			Store.User me = r.user(), u = r.other("uid");
			if (u == me) {
				return Req.result(false, "不能拉黑自己");
			}
			st.blacklist.add(Store.key(me.id, u.id));
			st.follows.remove(Store.key(me.id, u.id));
			return Req.ok();
		});
		s.route("/space/cancelBlackList", true, r -> {
			Store.User me = r.user(), u = r.other("uid");
			return Req.result(st.blacklist.remove(Store.key(me.id, u.id)), null);
		});
		s.route("/space/report", false, r -> {
			Store.User me = r.user(), u = r.other("uid");
			Store.Report rep = new Store.Report();
			rep.from = me.id;
			rep.to = u.id;
			rep.type = r.num("type", 0);
			rep.content = r.str("content");
			rep.time = System.currentTimeMillis();
			st.reports.add(rep);
			st.notice(me.id, "您对 " + u.nickName + " 的举报已受理");
			return new JsonObject();
		});
		s.route("/space/getSeeMeList", false, r -> {
			Store.User me = r.user();
			Map<String, Long> latest = new LinkedHashMap<>();
			for (int i = st.visits.size() - 1; i >= 0; i--) {
				Store.Visit v = st.visits.get(i);
				if (v.owner.equals(me.id) && !st.blocked(me.id, v.visitor)) {
					latest.putIfAbsent(v.visitor, v.time);
				}
			}
			List<JsonObject> all = new ArrayList<>();
			for (Map.Entry<String, Long> e : latest.entrySet()) {
				JsonObject o = st.search(me, st.users.get(e.getKey()));
				o.addProperty("time", Store.time(e.getValue()));
				all.add(o);
			}
			return pageOf(r, all, "listSeeMe");
		});
		s.route("/space/getFollowList", false, r -> {
			Store.User me = r.user();
			List<JsonObject> all = new ArrayList<>();
			for (Store.User u : st.users.values()) {
				if (st.follows.contains(Store.key(me.id, u.id))) {
					all.add(st.search(me, u));
				}
			}
			return pageOf(r, all, "listFollow");
		});
		s.route("/space/sendQaAnswer", false, r -> {
			Store.User me = r.user(), u = r.other("uid");
			String question = r.str("question") != null ? r.str("question") : u.qaQuestion;
			if (question == null) {
				throw new Req.Fail(400, "TA还没有设置问题");
			}
			List<String> answers = answersOf(st, question, u);
			int answerId = r.num("answerId", 0);
			if (answerId < 1 || answerId > answers.size()) {
				throw new Req.Fail(400, "请选择答案");
			}
			answer(st, me, u, question, answers.get(answerId - 1));
			JsonObject have = new JsonObject();
			have.add("myAnswer", answerJson(answerId, answers.get(answerId - 1)));
			if (question.equals(u.qaQuestion) && u.qaAnswer != null) {
				have.add("taAnswer", answerJson(Math.max(1, answers.indexOf(u.qaAnswer) + 1), u.qaAnswer));
			}
			JsonObject o = new JsonObject();
			o.add("haveAnswer", have);
			return o;
		});

		s.route("/search/getYuanfen", false, r -> {
			Store.User me = r.user();
			List<Store.User> all = st.otherGender(me);
			JsonArray list = new JsonArray();
			for (Store.User u : Store.page(all, r.num("pageNum", 1), r.num("pageSize", 20))) {
				JsonObject y = new JsonObject();
				y.add("userBase", st.userBase(me, u));
				y.addProperty("isRecUser", 1); // every one listed is of the other gender: recommended
				list.add(y);
			}
			JsonObject o = new JsonObject();
			o.add("listYuanfen", list);
			o.addProperty("totalCount", all.size());
			o.addProperty("pageNum", r.num("pageNum", 1));
			o.addProperty("pageSize", r.num("pageSize", 20));
			return o;
		});
		s.route("/search/searchUser", false, r -> {
			Store.User me = r.user();
			JsonObject m = r.obj("matcherInfo");
			JsonArray list = new JsonArray();
			List<Store.User> found = new ArrayList<>();
			for (Store.User u : st.otherGender(me)) {
				if (matches(u, m)) {
					found.add(u);
				}
			}
			for (Store.User u : Store.page(found, r.num("pageNum", 1), r.num("pageSize", 20))) {
				list.add(st.search(me, u));
			}
			JsonObject o = new JsonObject();
			o.add("listUser", list);
			return o;
		});
		s.route("/search/getAdvert", false, r -> {
			JsonObject o = new JsonObject();
			o.add("listAdv", new JsonArray()); // the server holds no adverts
			return o;
		});
		s.route("/nearby/getNearbyUser", false, r -> {
			Store.User me = r.user();
			List<Store.User> all = st.otherGender(me);
			all.removeIf(u -> st.head(u) == null); // 附近的人 lists users with a head photo (the list shows a row only with it)
			all.sort((a, b) -> {
				Double da = st.distanceKm(me, a), db = st.distanceKm(me, b);
				return da == null ? (db == null ? 0 : 1) : db == null ? -1 : Double.compare(da, db);
			});
			JsonArray list = new JsonArray();
			for (Store.User u : all) {
				JsonObject n = st.search(me, u);
				n.addProperty("type", 1);
				n.addProperty("distance", st.distance(me, u));
				list.add(n);
			}
			JsonObject o = new JsonObject();
			o.add("listUser", list);
			return o;
		});
		s.route("/recommend/sayHiPopupData", false, r -> {
			Store.User me = r.user();
			JsonArray list = new JsonArray();
			for (Store.User u : notGreeted(st, me, 9)) {
				list.add(st.userBase(me, u));
			}
			JsonObject o = new JsonObject();
			o.add("listUser", list);
			return o;
		});
		AppServer.Handler recommend = r -> {
			Store.User me = r.user();
			JsonArray list = new JsonArray();
			for (Store.User u : notGreeted(st, me, 6)) {
				list.add(st.search(me, u));
			}
			JsonObject o = new JsonObject();
			o.add("listUser", list);
			return o;
		};
		s.route("/recommend/getExitRecommend", false, recommend);
		s.route("/recommend/getMsgRecUser", false, recommend);
		s.route("/recommend/getRegisterQA", false, r -> {
			Store.User me = r.user();
			JsonArray list = new JsonArray();
			for (Store.User u : st.others(me)) {
				if (u.qaQuestion == null || list.size() >= 5 || st.qaAnswers.containsKey(Store.key(me.id, u.id))) {
					continue;
				}
				JsonObject q = new JsonObject();
				q.addProperty("uid", u.id);
				Store.Photo h = st.head(u);
				if (h != null) {
					q.addProperty("headUrl", h.url);
				}
				q.addProperty("question", u.qaQuestion);
				q.addProperty("tag", u.id);
				JsonArray answers = new JsonArray();
				List<String> texts = answersOf(st, u.qaQuestion, u);
				for (int i = 0; i < texts.size(); i++) {
					answers.add(answerJson(i + 1, texts.get(i)));
				}
				q.add("listAnswer", answers);
				list.add(q);
			}
			JsonObject o = new JsonObject();
			o.addProperty("qaQuestion", "回答TA的问题，认识TA");
			o.add("qaList", list);
			return o;
		});
		s.route("/recommend/sendRegQaAnswer", false, r -> {
			Store.User me = r.user(), u = r.other("uid");
			if (u.qaQuestion == null) {
				throw new Req.Fail(400, "TA还没有设置问题");
			}
			List<String> answers = answersOf(st, u.qaQuestion, u);
			int answerId = r.num("answerId", 0);
			if (answerId < 1 || answerId > answers.size()) {
				throw new Req.Fail(400, "请选择答案");
			}
			answer(st, me, u, u.qaQuestion, answers.get(answerId - 1));
			return new JsonObject();
		});

		s.route("/photo/uploadImg", false, r -> {
			Store.User me = r.user();
			Req.Upload f = r.files.get("file");
			if (f == null || f.data.length == 0) {
				throw new Req.Fail(400, "请选择图片");
			}
			Store.Photo p = new Store.Photo();
			p.id = String.valueOf(st.nextId());
			p.url = Pages.saveFile(st, f, me.id, "jpg");
			me.photos.add(p);
			if (r.num("isMain", 0) == 3 || me.headId == null) { // UploadImgRequest: type 1 (头像) is sent as isMain 3
				me.headId = p.id;
			}
			JsonObject o = new JsonObject();
			o.add("image", st.image(p, me.headId));
			return o;
		});
		s.route("/photo/deleteImg", true, r -> {
			Store.User me = r.user();
			String id = r.str("imgId");
			if (id == null || !me.photos.removeIf(p -> p.id.equals(id))) {
				return Req.result(false, "图片不存在");
			}
			if (id.equals(me.headId)) {
				me.headId = me.photos.isEmpty() ? null : me.photos.get(0).id;
			}
			return Req.result(true, "删除成功");
		});
		s.route("/photo/setHeadImg", true, r -> {
			Store.User me = r.user();
			String id = r.str("imgId");
			for (Store.Photo p : me.photos) {
				if (p.id.equals(id)) {
					me.headId = id;
					return Req.result(true, "设置头像成功");
				}
			}
			return Req.result(false, "图片不存在");
		});
	}

	/** profile fields (under the names the app reads) and their Chinese captions, for the space's texts */
	private static final String[][] PROFILE = { { "height", "身高" }, { "weight", "体重" }, { "diploma", "学历" },
			{ "work", "职业" }, { "income", "收入" }, { "maritalStatus", "婚姻状况" }, { "houseStatus", "住房" },
			{ "childStatus", "子女" }, { "charm", "魅力部位" }, { "yiDiLian", "异地恋" }, { "iLikeType", "喜欢的类型" },
			{ "premaritalSex", "婚前性行为" }, { "parentsLiveWith", "与父母同住" } };

	/**
	 * com.app.model.User of u as a space page shows it: infoText (age, area, monologue), listLable (the filled
	 * profile items), moreInfoText (every item with its caption), matcherText (what u looks for)
	 */
	static JsonObject profile(Store st, Store.User me, Store.User u) {
		JsonObject o = st.user(me, u);
		StringBuilder info = new StringBuilder(u.age + "岁");
		String province = Store.province(u);
		if (province != null) {
			info.append(" ").append(province);
			if (u.area.has("cityName") && !u.area.get("cityName").getAsString().equals(province)) {
				info.append(" ").append(u.area.get("cityName").getAsString());
			}
		}
		if (u.info.has("infoText") && !u.info.get("infoText").getAsString().isEmpty()) {
			info.append("\n").append(u.info.get("infoText").getAsString()); // 内心独白
		}
		o.addProperty("infoText", info.toString());
		JsonArray labels = new JsonArray();
		StringBuilder more = new StringBuilder();
		for (String[] f : PROFILE) {
			String v = u.info.has(f[0]) ? u.info.get(f[0]).getAsString() : "";
			if (!v.isEmpty()) {
				labels.add(v);
				more.append(more.length() > 0 ? "\n" : "").append(f[1]).append("：").append(v);
			}
		}
		o.add("listLable", labels);
		o.addProperty("moreInfoText", more.toString());
		JsonObject m = u.matcherInfo;
		if (m != null) {
			StringBuilder want = new StringBuilder();
			int minAge = m.has("minAge") ? m.get("minAge").getAsInt() : 0, maxAge = m.has("maxAge") ? m.get("maxAge").getAsInt() : 0;
			if (minAge > 0 || maxAge > 0) {
				want.append("年龄：").append(minAge > 0 ? minAge : "不限").append("-").append(maxAge > 0 ? maxAge + "岁" : "不限");
			}
			int minH = m.has("minHeight") ? m.get("minHeight").getAsInt() : 0, maxH = m.has("maxHeight") ? m.get("maxHeight").getAsInt() : 0;
			if (minH > 0 || maxH > 0) {
				want.append(want.length() > 0 ? "<br/>" : "").append("身高：").append(minH > 0 ? minH : "不限").append("-")
						.append(maxH > 0 ? maxH + "cm" : "不限");
			}
			if (m.has("area") && m.get("area").isJsonObject() && m.getAsJsonObject("area").has("provinceName")) {
				want.append(want.length() > 0 ? "<br/>" : "").append("地区：")
						.append(m.getAsJsonObject("area").get("provinceName").getAsString());
			}
			o.addProperty("matcherText", want.toString());
		}
		return o;
	}

	private static JsonObject pageOf(Req r, List<JsonObject> all, String listName) {
		int pageNum = r.num("pageNum", 1), pageSize = r.num("pageSize", 20);
		JsonArray list = new JsonArray();
		for (JsonObject o : Store.page(all, pageNum, pageSize)) {
			list.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("totalCount", all.size());
		o.addProperty("pageNum", pageNum);
		o.addProperty("pageSize", pageSize);
		o.add(listName, list);
		return o;
	}

	private static List<Store.User> notGreeted(Store st, Store.User me, int max) {
		List<Store.User> list = new ArrayList<>();
		for (Store.User u : st.others(me)) {
			if (u.gender != me.gender && !st.hellos.contains(Store.key(me.id, u.id)) && list.size() < max) {
				list.add(u);
			}
		}
		return list;
	}

	/** MatcherInfo of a search: 0 or missing = no condition */
	private static boolean matches(Store.User u, JsonObject m) {
		if (m == null) {
			return true;
		}
		if (!Store.ageConforms(m, u)) {
			return false;
		}
		int minH = m.has("minHeight") ? m.get("minHeight").getAsInt() : 0, maxH = m.has("maxHeight") ? m.get("maxHeight").getAsInt() : 0;
		if (minH > 0 || maxH > 0) {
			int h;
			try {
				h = Integer.parseInt(u.info.has("height") ? u.info.get("height").getAsString().replaceAll("\\D", "") : "");
			} catch (NumberFormatException e) {
				return false;
			}
			if (minH > 0 && h < minH || maxH > 0 && h > maxH) {
				return false;
			}
		}
		if (m.has("area") && m.get("area").isJsonObject()) {
			JsonObject a = m.getAsJsonObject("area");
			String want = a.has("provinceName") ? a.get("provinceName").getAsString() : "";
			String have = Store.province(u);
			if (!want.isEmpty() && (have == null || !have.equals(want))) {
				return false;
			}
		}
		return true;
	}

	static JsonObject answerJson(int id, String text) {
		JsonObject a = new JsonObject();
		a.addProperty("id", id);
		a.addProperty("text", text);
		return a;
	}

	/** the answers offered for a question: the template's, else the asker's own answer */
	static List<String> answersOf(Store st, String question, Store.User asker) {
		for (Store.QaTemplate t : st.qaTemplates) {
			if (t.question.equals(question)) {
				return t.answers;
			}
		}
		List<String> own = new ArrayList<>();
		if (asker.qaAnswer != null) {
			own.add(asker.qaAnswer);
		}
		return own;
	}

	/** `me` answers the question of `u`: kept, and sent to u as a Q&A message */
	static void answer(Store st, Store.User me, Store.User u, String question, String text) {
		st.qaAnswers.put(Store.key(me.id, u.id), text);
		Store.Msg m = st.send(me, u, "问：" + question + " 答：" + text);
		m.qa = true;
	}
}
