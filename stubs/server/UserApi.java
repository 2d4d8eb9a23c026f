/*
 * Stand-in for the app's server (com.app talks to it through com.base.util.http), which can't be had here.
 * UserApi: accounts and sessions (/user/*, /sys/*, phone codes and password under /setting/*).
 * Register answers the new account with its generated password; login/bgLogin answer LoginResponse.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class UserApi {

	/** the service's SMS number (找回密码) */
	static final String SMS_NUMBER = "10690000";

	private UserApi() {
	}

	static void register(AppServer s) {
		Store st = s.store;
		s.route("/user/register", false, r -> {
			int gender = r.num("gender", -1), age = r.num("age", 0);
			if (gender != 0 && gender != 1 || age <= 0) {
				throw new Req.Fail(400, "请选择性别和年龄");
			}
			Store.User u = st.newUser(gender, age);
			locate(u, r.obj("locationInfo"));
			u.platform = AppServer.platform(r);
			return session(st, u, true);
		});
		s.route("/user/mobileReg", false, r -> {
			String mobile = r.str("mobile"), code = r.str("verifyCode");
			int gender = r.num("gender", -1), age = r.num("age", 0);
			if (mobile == null || code == null) {
				throw new Req.Fail(400, "请输入手机号和验证码");
			}
			if (!code.equals(st.verifyCodes.get(mobile))) {
				throw new Req.Fail(409, -2, "验证码错误");
			}
			if (gender != 0 && gender != 1 || age <= 0) {
				throw new Req.Fail(400, "请选择性别和年龄");
			}
			Store.User old = st.byAccount(mobile);
			if (old != null) {
				if (r.num("type", 0) != 1) {
					throw new Req.Fail(409, -17, "该手机号已注册");
				}
				old.mobile = null; // type 1: 解除绑定后注册
				old.mobileVerified = false;
			}
			st.verifyCodes.remove(mobile);
			Store.User u = st.newUser(gender, age);
			u.mobile = mobile;
			u.mobileVerified = true;
			u.platform = AppServer.platform(r);
			return session(st, u, true);
		});
		s.route("/user/login", false, r -> {
			String account = r.str("account"), password = r.str("password");
			if (account == null) {
				throw new Req.Fail(400, "请输入账号");
			}
			if (password == null) {
				throw new Req.Fail(400, "请输入密码");
			}
			Store.User u = st.byAccount(account);
			if (u == null) {
				throw new Req.Fail(400, "账号不存在");
			}
			if (!password.equals(u.password)) {
				throw new Req.Fail(400, "密码错误");
			}
			u.platform = AppServer.platform(r);
			return session(st, u, false);
		});
		// 静默登录: the session/token that the app still holds
		s.route("/user/bgLogin", false, r -> session(st, r.user(), false));
		s.route("/user/getPwd", false, r -> {
			// 短信找回密码: the member sends content from the bound mobile to number, the password comes back by SMS
			JsonObject o = new JsonObject();
			Store.User u = r.me;
			String content = u != null ? "ZHMM " + u.account : "ZHMM";
			o.addProperty("number", SMS_NUMBER);
			o.addProperty("content", content);
			o.addProperty("description", "用绑定的手机发送短信“" + content + "”到 " + SMS_NUMBER + "，密码将以短信回复"
					+ (u != null && u.mobile == null ? "（账号 " + u.account + " 尚未绑定手机，请先绑定）" : ""));
			return o;
		});
		s.route("/user/isPay", false, r -> {
			Store.User u = r.str("userId") != null && st.users.containsKey(r.str("userId")) ? st.users.get(r.str("userId")) : r.user();
			JsonObject o = new JsonObject();
			o.addProperty("hasPay", u.paid ? 1 : 0);
			o.addProperty("hasRedPacketUse", u.redPacketUsed ? 1 : 0);
			return o;
		});
		s.route("/user/isRecharge", false, r -> {
			Store.User u = r.user();
			JsonObject o = new JsonObject();
			o.addProperty("isRecharge", u.paid || u.diamonds > 0 ? 1 : 0);
			return o;
		});
		// 聊天红包: "开" opens the newest unopened one from userId; the reply after it uses its 写信牌 (isSucceed 0: none left)
		s.route("/user/sendRedPacketUse", true, r -> {
			Store.Msg m = chatRedPacket(st, r.user(), r.other("userId"), false);
			if (m == null) {
				return Req.result(false, "没有可领取的红包");
			}
			m.opened = true;
			r.user().redPacketUsed = true;
			return Req.ok();
		});
		s.route("/user/sendWriteCardUse", true, r -> {
			Store.Msg m = chatRedPacket(st, r.user(), r.other("userId"), true);
			if (m == null) {
				return Req.result(false, "没有可用的写信牌");
			}
			m.cardUsed = true;
			return Req.ok();
		});
		s.route("/user/userSignForWriteCard", true, r -> {
			Store.User u = r.user();
			if (!u.signDays.add(Store.day(System.currentTimeMillis()))) {
				return Req.result(false, "今天已经签到过了");
			}
			JsonObject o = Req.result(true, "签到成功");
			o.addProperty("msgDetaile", "已累计签到 " + u.signDays.size() + " 天");
			return o;
		});
		s.route("/sys/initApp", true, r -> {
			JsonObject o = Req.ok();
			o.addProperty("isMobileReg", s.mobileReg ? "1" : "0");
			return o;
		});
		s.route("/sys/uploadToken", false, r -> {
			if (r.me != null && r.str("token") != null) {
				r.me.pushToken = r.str("token");
			}
			return Req.ok();
		});
		s.route("/sys/recordXGPush", false, r -> {
			if (r.me != null && r.str("xgToken") != null) {
				r.me.pushToken = r.str("xgToken");
			}
			if (r.me != null && r.str("content") != null) {
				r.me.xgRecords.add(r.str("content"));
			}
			return Req.ok();
		});
		s.route("/setting/regVerifyCode", true, r -> sendCode(st, r.str("mobile")));
		s.route("/setting/getVerifyCode", true, r -> {
			r.user();
			return sendCode(st, r.str("mobile"));
		});
		s.route("/setting/verifyPhone", true, r -> {
			Store.User u = r.user();
			String mobile = r.str("mobile"), code = r.str("verifyCode");
			if (mobile == null || code == null) {
				return Req.result(false, "请输入手机号和验证码");
			}
			if (!mobile.matches("\\d+")) {
				throw new Req.Fail(409, -18, "号码不是数字");
			}
			if (!code.equals(st.verifyCodes.get(mobile))) {
				throw new Req.Fail(409, -15, "验证码错误");
			}
			Store.User owner = st.byAccount(mobile);
			if (owner != null && owner != u) {
				if (r.num("cmd", 0) != 1) {
					throw new Req.Fail(409, -17, "该手机号已绑定其他账号");
				}
				owner.mobile = null; // cmd 1 (after findBindNum): 解除原账号的绑定
				owner.mobileVerified = false;
			}
			st.verifyCodes.remove(mobile);
			u.mobile = mobile;
			u.mobileVerified = true;
			return Req.result(true, "手机认证成功");
		});
		s.route("/setting/findBindNum", true, r -> {
			String mobile = r.str("mobile");
			if (mobile == null) {
				return Req.result(false, "请输入手机号");
			}
			Store.User owner = st.byAccount(mobile);
			return owner != null && mobile.equals(owner.mobile) ? Req.result(true, "该手机号已绑定账号 " + owner.account)
					: Req.result(false, "该手机号未绑定账号");
		});
		s.route("/setting/modifyPwd", true, r -> {
			Store.User u = r.user();
			String oldPwd = r.str("oldPwd"), newPwd = r.str("newPwd");
			if (oldPwd == null || newPwd == null) {
				return Req.result(false, "请输入原密码和新密码");
			}
			if (!oldPwd.equals(u.password)) {
				return Req.result(false, "原密码错误");
			}
			u.password = newPwd;
			return Req.result(true, "密码修改成功");
		});
	}

	/** LoginResponse / RegisterResponse: the user with a new token and session */
	static JsonObject session(Store st, Store.User u, boolean registered) {
		String[] ts = st.login(u);
		JsonObject o = new JsonObject();
		if (!registered) {
			o.addProperty("id", u.id);
		}
		o.add("user", st.user(u, u));
		o.addProperty("token", ts[0]);
		o.addProperty("sessionId", ts[1]);
		o.addProperty("regTime", Store.time(u.regTime));
		o.add("recallTags", new JsonArray());
		o.addProperty("friendMsgUnreadNum", st.unread(u));
		JsonArray pk = new JsonArray();
		for (Store.User other : st.others(u)) {
			if (other.gender != u.gender && pk.size() < 4) {
				pk.add(st.userBase(u, other));
			}
		}
		o.add("listUser", pk);
		o.addProperty("isShowService", u.serviceOffered ? 1 : 0); // 红娘服务 (RedNServiceActivity after login)
		// 招呼管家 is a woman's helper (the mailbox's say-hello entry and the 免打扰 switch act on it for women only):
		// her app offers it (ButlerDialog on Home, once per user) and shows the switch
		o.addProperty("isShowSayHelloButlerDialog", u.gender == 1 ? 1 : 0);
		if (registered) {
			// 注册问答: on when other members have a question for the new user (/recommend/getRegisterQA lists them)
			boolean qa = false;
			for (Store.User other : st.others(u)) {
				qa |= other.qaQuestion != null;
			}
			o.addProperty("isQaSwitch", qa ? 1 : 0);
			// 最近来访 (RecentlyVisitorHelper): the users of the other gender with a head photo, shown one by one
			JsonArray visitors = new JsonArray();
			for (Store.User other : st.others(u)) {
				if (other.gender != u.gender && st.head(other) != null) {
					visitors.add(other.id);
				}
			}
			o.add("listChatUserId", visitors);
		}
		if (!registered) {
			o.addProperty("isShowUploadImg", st.head(u) == null ? 1 : 0);
			boolean signed = u.signDays.contains(Store.day(System.currentTimeMillis()));
			o.addProperty("isShowSign", signed ? 0 : 1);
			o.addProperty("hasSignCount", u.signDays.size());
		}
		return o;
	}

	static void locate(Store.User u, JsonObject loc) {
		if (loc == null) {
			return;
		}
		if (loc.has("latitude") && loc.has("longitude")) {
			double lat = loc.get("latitude").getAsDouble(), lon = loc.get("longitude").getAsDouble();
			if (lat != 0 || lon != 0) {
				u.lat = lat;
				u.lon = lon;
			}
		}
		if (loc.has("province") && !loc.get("province").getAsString().isEmpty()) {
			JsonObject area = u.area != null ? u.area : new JsonObject();
			area.addProperty("provinceName", loc.get("province").getAsString());
			if (loc.has("city")) {
				area.addProperty("cityName", loc.get("city").getAsString());
			}
			u.area = area;
		}
	}

	private static JsonObject sendCode(Store st, String mobile) {
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			return Req.result(false, "请输入正确的手机号");
		}
		st.verifyCodes.put(mobile, st.digits(6));
		return Req.result(true, "验证码已发送到 " + mask(mobile));
	}

	/** the newest 聊天红包 from `from` to me that is still unopened (or, for the reply, whose 写信牌 is unused) */
	private static Store.Msg chatRedPacket(Store st, Store.User me, Store.User from, boolean card) {
		List<Store.Msg> msgs = st.conversation(me.id, from.id);
		for (int i = msgs.size() - 1; i >= 0; i--) {
			Store.Msg m = msgs.get(i);
			if (m.redPacket == 26 && m.to.equals(me.id) && !(card ? m.cardUsed : m.opened)) {
				return m;
			}
		}
		return null;
	}

	private static String mask(String mobile) {
		return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
	}
}
