/*
 * Stand-in for the app's server (com.app talks to it through com.base.util.http), which can't be had here.
 * SettingApi: the user's own settings and profile (/setting/*) and the pay notifications (/pay/*):
 * push, 免打扰, reply, say-hello text, butler, Q&A, matchmaker texts, verification, voice; getConfigInfo
 * answers them back. Nothing here marks a user as paid.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.LinkedHashMap;
import java.util.Map;

final class SettingApi {

	private SettingApi() {
	}

	/** UploadMyInfoRequest fields kept under the same name in com.app.model.User */
	private static final String[] INFO_FIELDS = { "birthday", "height", "weight", "diploma", "bloodType", "charm", "work",
			"income", "maritalStatus", "houseStatus", "yiDiLian", "iLikeType", "premaritalSex", "parentsLiveWith",
			"childStatus" };

	/** whether dotted version a is later than b (1.10 > 1.9) */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int m = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
			int n = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
			if (m != n) {
				return m > n;
			}
		}
		return false;
	}

	static void register(AppServer s) {
		Store st = s.store;
		s.route("/setting/getConfigInfo", false, r -> config(st, r.user()));
		s.route("/setting/checkVersion", false, r -> {
			JsonObject p = AppServer.platform(r);
			JsonObject o = new JsonObject();
			o.addProperty("isUpdate", 0);
			if (p != null && p.has("version")) {
				o.addProperty("newVersionCode", p.get("version").getAsString());
			}
			String[] v = st.offeredVersion;
			if (v != null && (p == null || !p.has("version") || newer(v[0], p.get("version").getAsString()))) {
				o.addProperty("isUpdate", 1);
				o.addProperty("newVersionCode", v[0]);
				o.addProperty("type", Integer.parseInt(v[1]));
				o.addProperty("updateInfo", v[2]);
				o.addProperty("url", v[3]);
				o.addProperty("releaseDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
			}
			return o;
		});
		s.route("/setting/uploadMyInfo", true, r -> {
			Store.User u = r.user();
			for (String f : INFO_FIELDS) {
				String v = r.str(f);
				if (v != null) {
					u.info.addProperty(f, v);
				}
			}
			for (String f : new String[] { "listHobby", "listDisposition" }) {
				JsonElement e = r.json(f);
				if (e != null && e.isJsonArray()) {
					JsonArray names = new JsonArray();
					for (JsonElement x : e.getAsJsonArray()) {
						names.add(x.getAsString());
					}
					u.info.add(f, names);
				}
			}
			if (r.str("monologue") != null) {
				u.info.addProperty("infoText", r.str("monologue"));
			}
			if (r.str("constellationId") != null) {
				u.info.addProperty("constellation", r.str("constellationId"));
			}
			if (r.str("nickName") != null) {
				u.nickName = r.str("nickName");
			}
			u.area = r.obj("area") != null ? r.obj("area") : u.area;
			u.nativePlace = r.obj("nativePlace") != null ? r.obj("nativePlace") : u.nativePlace;
			u.matcherInfo = r.obj("matcherInfo") != null ? r.obj("matcherInfo") : u.matcherInfo;
			u.careAbout = r.obj("careAbout") != null ? r.obj("careAbout") : u.careAbout;
			String birthday = r.str("birthday");
			if (birthday != null) {
				try {
					u.age = Period.between(LocalDate.parse(birthday.substring(0, Math.min(10, birthday.length()))), LocalDate.now()).getYears();
				} catch (RuntimeException e) {
					return Req.result(false, "生日格式不对");
				}
			}
			JsonObject o = Req.result(true, "保存成功");
			o.add("user", st.user(u, u));
			return o;
		});
		s.route("/setting/checkPosition", false, r -> {
			Store.User u = r.user();
			JsonObject loc = new JsonObject();
			for (String f : new String[] { "province", "city", "latitude", "longitude" }) {
				if (r.str(f) != null) {
					loc.addProperty(f, r.str(f));
				}
			}
			UserApi.locate(u, loc);
			JsonObject o = new JsonObject();
			if (u.area != null) {
				o.add("area", u.area);
			}
			return o;
		});
		s.route("/setting/verifyIdentity", true, r -> {
			Store.User u = r.user();
			String name = r.str("name"), cardNo = r.str("cardNo");
			if (name == null || cardNo == null) {
				return Req.result(false, "请填写姓名和身份证号");
			}
			if (!cardNo.matches("\\d{17}[\\dXx]")) {
				return Req.result(false, "身份证号格式不对");
			}
			if (u.diamonds < VERIFY_BEANS) {
				return needBeans();
			}
			u.diamonds -= VERIFY_BEANS;
			u.realName = name;
			u.cardNo = cardNo;
			u.identity = true;
			return Req.result(true, "身份认证成功");
		});
		s.route("/setting/verifyServiceman", true, r -> {
			Store.User u = r.user();
			Req.Upload f = r.files.get("file");
			if (r.str("name") == null || r.str("cardNo") == null || f == null || f.data.length == 0) {
				return Req.result(false, "请填写姓名、证件号并上传证件照片");
			}
			if (u.diamonds < VERIFY_BEANS) {
				return needBeans();
			}
			u.diamonds -= VERIFY_BEANS;
			Pages.saveFile(st, f, u.id, "jpg");
			u.serviceman = true;
			return Req.result(true, "军人认证成功");
		});
		s.route("/setting/setDisturbState", true, r -> {
			Store.User u = r.user();
			int type = r.num("type", 0), isOpen = r.num("isOpen", -1);
			if (type < 1 || type > 6 || isOpen < 0) {
				return Req.result(false, "参数错误");
			}
			u.disturb.put(type, isOpen == 1 ? 1 : 0);
			return Req.result(true, isOpen == 1 ? "已开启" : "已关闭");
		});
		s.route("/setting/pushSet", true, r -> {
			Store.User u = r.user();
			int start = r.num("startTime", u.pushStart), end = r.num("endTime", u.pushEnd);
			if (start < 0 || start > 23 || end < 0 || end > 23) {
				return Req.result(false, "时间不对");
			}
			u.pushStart = start;
			u.pushEnd = end;
			u.pushOpen = r.num("isOpen", u.pushOpen) == 1 ? 1 : 0;
			return Req.result(true, "设置成功");
		});
		s.route("/setting/setSayHello", true, r -> {
			String content = r.str("content");
			if (content == null) {
				return Req.result(false, "招呼内容不能为空");
			}
			r.user().sayHelloText = content;
			return Req.result(true, "设置成功");
		});
		s.route("/setting/setButlerState", true, r -> {
			r.user().butler = r.num("sayHelloButler", 0) == 1 ? 1 : 0;
			return Req.ok();
		});
		s.route("/setting/modifyServiceCondition", true, r -> {
			r.user().serviceCondition = r.num("serviceCondition", 0);
			return Req.result(true, "修改成功");
		});
		s.route("/setting/modifyDatingText", true, r -> {
			Store.User u = r.user();
			matchmaker(r, u, "character", "quality", "name", "nativePlace", "area", "work", "unit");
			return Req.result(true, "修改成功");
		});
		s.route("/setting/matchmakerQa", true, r -> {
			Store.User u = r.user();
			matchmaker(r, u, "height", "quality", "character", "name", "nativePlace", "area", "unit", "work");
			u.matchmaker.addProperty("question", r.num("question", 0)); // 最想了解
			u.matchmakerQa = 1;
			return Req.ok();
		});
		s.route("/setting/receiveService", true, r -> {
			Store.User u = r.user();
			if (!u.serviceOffered) {
				throw new Req.Fail(400, "领取条件未满足");
			}
			u.serviceOffered = false;
			u.service = true;
			return Req.ok();
		});
		s.route("/setting/unsubscribeService", true, r -> {
			Store.User u = r.user();
			if (!u.service && !u.matchmakerUser) {
				return Req.result(false, "您没有订阅服务");
			}
			u.service = false;
			u.serviceOffered = false;
			u.matchmakerUser = false;
			return Req.result(true, "已退订");
		});
		s.route("/setting/obtainMsgHelper", true, r -> {
			Store.User u = r.user();
			if (!u.paid) { // 收信宝 is a paid service (the config's buyMsgHelp page)
				return Req.result(false, "开通会员后才能领取收信宝");
			}
			if (u.msgHelper) {
				return Req.result(false, "您已领取过消息助手");
			}
			u.msgHelper = true;
			return Req.result(true, "领取成功");
		});
		s.route("/setting/setReply", true, r -> {
			Store.User u = r.user();
			Req.Upload f = r.files.get("file");
			u.replyType = r.num("type", 0);
			if (f != null && f.data.length > 0) {
				u.replyVoiceUrl = Pages.saveFile(st, f, u.id, "amr");
				u.replyVoiceTime = r.num("duration", 0);
			}
			return Req.ok();
		});
		s.route("/setting/uploadVoice", true, r -> {
			Store.User u = r.user();
			Req.Upload f = r.files.get("file");
			if (f == null || f.data.length == 0) {
				return Req.result(false, "语音文件为空");
			}
			u.voiceUrl = Pages.saveFile(st, f, u.id, "amr");
			u.voiceTime = r.num("duration", 0);
			JsonObject o = Req.result(true, "上传成功");
			JsonObject voice = new JsonObject();
			voice.addProperty("voiceUrl", u.voiceUrl);
			o.add("voice", voice);
			o.addProperty("voiceUrl", u.voiceUrl);
			return o;
		});
		s.route("/setting/getQaTemplate", false, r -> {
			r.user();
			JsonArray list = new JsonArray();
			for (Store.QaTemplate t : st.qaTemplates) {
				JsonObject o = new JsonObject();
				o.addProperty("question", t.question);
				JsonArray answers = new JsonArray();
				t.answers.forEach(answers::add);
				o.add("listAnswer", answers);
				list.add(o);
			}
			JsonObject o = new JsonObject();
			o.add("listTemplate", list);
			return o;
		});
		s.route("/setting/getQaTemplateV2", false, r -> {
			r.user();
			Map<Integer, JsonObject> groups = new LinkedHashMap<>();
			for (Store.QaTemplate t : st.qaTemplates) {
				JsonObject g = groups.computeIfAbsent(t.type, k -> {
					JsonObject n = new JsonObject();
					n.addProperty("questionType", t.type);
					n.addProperty("questionTypeName", t.typeName);
					n.add("questions", new JsonArray());
					return n;
				});
				JsonObject q = new JsonObject();
				q.addProperty("questionId", t.id);
				q.addProperty("question", t.question);
				g.getAsJsonArray("questions").add(q);
			}
			JsonArray list = new JsonArray();
			groups.values().forEach(list::add);
			JsonObject o = new JsonObject();
			o.add("listTemplate", list);
			return o;
		});
		s.route("/setting/setQA", false, r -> {
			Store.User u = r.user();
			String q = r.str("question"), a = r.str("answer");
			if (q == null || a == null) {
				throw new Req.Fail(400, "请填写问题和答案");
			}
			u.qaQuestion = q;
			u.qaAnswer = a;
			u.qaType = 0;
			u.qaId = 0;
			return new JsonObject();
		});
		s.route("/setting/setQAV2", true, r -> {
			Store.User u = r.user();
			int type = r.num("questionType", 0), id = r.num("questionId", 0);
			for (Store.QaTemplate t : st.qaTemplates) {
				if (t.type == type && t.id == id) {
					u.qaType = type;
					u.qaId = id;
					u.qaQuestion = t.question;
					u.qaAnswer = null;
					JsonObject o = Req.ok();
					if (u.voiceUrl != null) {
						o.addProperty("voiceUrl", u.voiceUrl);
					}
					return o;
				}
			}
			return Req.result(false, "问题不存在");
		});
		// 支付结果通知 (WeChat pay): recorded only; being paid changes through AppServer.setPaid alone
		s.route("/pay/wxpayNotify", false, r -> {
			JsonObject n = new JsonObject();
			n.addProperty("uid", r.me != null ? r.me.id : null);
			n.addProperty("type", r.num("type", 0));
			n.addProperty("orderId", r.str("orderId"));
			n.addProperty("errorCode", r.num("errorCode", 0));
			st.payNotifies.add(n);
			return Req.ok();
		});
	}

	private static void matchmaker(Req r, Store.User u, String... fields) {
		for (String f : fields) {
			if (r.str(f) != null) {
				u.matchmaker.addProperty(f, r.str(f));
			}
		}
	}

	/** GetConfigInfoResponse from the user's own settings; pay pages are this server's /pay/*.go */
	/** 身份/军人认证的费用 (IdentityAuthActivity: "验证身份需要花费60豆币"); 豆币 = the user's diamonds here */
	static final int VERIFY_BEANS = 60;

	/** VerifyIdentity/VerifyServicemanResponse when the balance is short: the app offers the recharge page (payUrl) */
	static JsonObject needBeans() {
		JsonObject o = Req.result(false, "豆币余额不足");
		o.addProperty("payUrl", "/pay/buyBean.go");
		return o;
	}

	static JsonObject config(Store st, Store.User u) {
		JsonObject o = new JsonObject();
		JsonObject push = new JsonObject();
		push.addProperty("isOpen", u.pushOpen);
		push.addProperty("startTime", u.pushStart);
		push.addProperty("endTime", u.pushEnd);
		// 轮询间隔 in seconds, as AlarmReceiver.scheduleLoopAlarm counts them (1000 * loopTime); 信鸽 push on
		push.addProperty("loopTime", 30);
		push.addProperty("bgLoopTime", 300);
		push.addProperty("isOpenXG", 1);
		o.add("pushCfg", push);
		JsonObject reply = new JsonObject();
		reply.addProperty("type", u.replyType);
		if (u.replyVoiceUrl != null) {
			reply.addProperty("voiceUrl", u.replyVoiceUrl);
			reply.addProperty("voiceTime", u.replyVoiceTime);
		}
		// a woman without a voice reply is asked to record one once she uploads a head photo (noImgUploadVoice) or on the
		// matchmaker page (matchmakerUploadVoice)
		int askVoice = u.gender == 1 && u.replyVoiceUrl == null ? 1 : 0;
		reply.addProperty("noImgUploadVoice", askVoice);
		reply.addProperty("matchmakerUploadVoice", askVoice);
		o.add("replyCfg", reply);
		JsonObject hello = new JsonObject();
		hello.addProperty("content", u.sayHelloText != null ? u.sayHelloText : "");
		o.add("sayHelloCfg", hello);
		// 打招呼弹窗 (HomeActivity.isShowSayHelloDialog): on, at most 20 hellos a day ("打招呼够20个了"), 3 minutes apart
		JsonObject popup = new JsonObject();
		popup.addProperty("isShowSayHelloDialog", 1);
		popup.addProperty("maxSayHelloCount", 20);
		popup.addProperty("showPopupInterval", 3);
		o.add("popupCfg", popup);
		if (u.gender == 0) { // a man's first hello, while he has no hello text of his own (errType -101 of /msg/sayHello)
			JsonObject sayHi = new JsonObject();
			sayHi.addProperty("title", "招呼已发出");
			sayHi.addProperty("text", "写一句自己的招呼语，她更愿意回复你");
			sayHi.addProperty("btnText", "知道了");
			JsonObject payMale = new JsonObject();
			payMale.add("sayHiDialogCfg", sayHi);
			o.add("payMaleCfg", payMale);
		}
		JsonObject pay = new JsonObject();
		String[][] urls = { { "buyVipUrl", "buyVip" }, { "buyMonthlyUrl", "buyMonthly" }, { "buyServiceUrl", "choosePurchaseService" },
				{ "buyBeanUrl", "buyBean" }, { "buyDiamondUrl", "buyDiamond" }, { "userStateUrl", "userState" },
				{ "simpleInfoUrl", "simpleInfo" }, { "oneYuanBuyUrl", "oneYuanBuy" }, { "showContactBuyUrl", "showContactBuy" },
				{ "buyMsgHelp", "buyMsgHelp" }, { "buyWelfare", "buyWelfare" }, { "buyInsuranceUrl", "buyInsurance" } };
		for (String[] p : urls) {
			pay.addProperty(p[0], "/pay/" + p[1] + ".go");
		}
		o.add("payUrlCfg", pay);
		JsonObject member = new JsonObject();
		member.addProperty("vipValidTime", u.paid ? "已开通" : "未开通");
		member.addProperty("monthlyValidTime", u.paid ? "已开通" : "未开通");
		member.addProperty("msgHelperValidTime", u.msgHelper ? "已领取" : "未开通");
		member.addProperty("isShowMsgHelper", 1);
		o.add("memberCenterCfg", member);
		JsonObject disturb = new JsonObject();
		String[] names = { "helloLetter", "noHeadImg", "diffProvinces", "noConformAge", "noVerifyIdentity", "vipMsg" };
		for (int i = 0; i < names.length; i++) {
			disturb.addProperty(names[i], u.disturb.getOrDefault(i + 1, 0));
		}
		o.add("disturbCfg", disturb);
		if (u.matchmaker.size() > 0) {
			JsonObject m = u.matchmaker.deepCopy();
			m.addProperty("serviceCondition", u.serviceCondition);
			m.addProperty("isMatchmakerQa", u.matchmakerQa);
			o.add("matchmakerCfg", m);
		}
		JsonObject butler = new JsonObject();
		butler.addProperty("sayHelloButler", u.butler);
		o.add("sayHelloButlerCfg", butler);
		JsonObject qa = new JsonObject();
		Store.QaTemplate v2 = null;
		for (Store.QaTemplate t : st.qaTemplates) {
			if (u.qaId != 0 && t.type == u.qaType && t.id == u.qaId) {
				v2 = t;
			}
		}
		if (v2 != null) { // setQAV2: the app shows question = 问题类型, answer = 问题内容
			qa.addProperty("question", v2.typeName);
			qa.addProperty("answer", v2.question);
		} else if (u.qaQuestion != null) {
			qa.addProperty("question", u.qaQuestion);
			if (u.qaAnswer != null) {
				qa.addProperty("answer", u.qaAnswer);
			}
		}
		// 问答拦截是女用户的设置: 她们可选陌生人须先答的问题; 还没选过时免打扰助手先引她去选
		qa.addProperty("isShowQA", u.gender == 1 ? 1 : 0);
		qa.addProperty("isShowIntercept", u.gender == 1 && u.qaQuestion == null ? 1 : 0);
		if (u.voiceUrl != null) {
			qa.addProperty("voiceUrl", u.voiceUrl);
		}
		o.add("qaCfg", qa);
		JsonObject other = new JsonObject();
		other.addProperty("showGiftDialogFlag", 1); // 赠送鲜花弹窗 in the Q&A chat (/msg/getShowGiftInfo)
		o.add("otherCfg", other);
		return o;
	}
}
