/*
 * Stand-in for the app's server (com.app talks to it through com.base.util.http), which can't be had here.
 * MsgApi: messages between users (/msg/*) and gifts (/gift/*): say-hello, text and voice messages, message
 * boxes, polling, read marks, notices, Q&A messages; gifts cost diamonds (only a test's addDiamonds gives any).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MsgApi {

	private MsgApi() {
	}

	static final String DEFAULT_HELLO = "你好，很高兴认识你！";

	static void register(AppServer s) {
		Store st = s.store;
		s.route("/msg/sayHello", true, r -> {
			Store.User me = r.user(), u = r.other("uid");
			int type = r.num("sayHelloType", 0);
			if (type == 7 || type == 8) {
				// 和Ta联系 (the space's online line, MemberSpaceContactClickListener): a member's hello that answers her contact
				if (!me.paid) {
					return Req.result(false, "开通会员后才能查看Ta的联系方式");
				}
				String err = st.hellos.contains(Store.key(me.id, u.id)) ? canSend(st, me, u) : sayHello(st, me, u);
				if (err != null) {
					return Req.result(false, err);
				}
				JsonObject o = Req.result(true, "打招呼成功");
				o.addProperty("contactMsg", u.mobile != null ? "Ta的手机号：" + u.mobile : null);
				return o;
			}
			String err = sayHello(st, me, u);
			if (err != null) {
				return Req.result(false, err);
			}
			JsonObject o = Req.result(true, "打招呼成功");
			if (me.paid && !me.msgHelper) { // errType -100: a monthly member is shown his privileges, whose gift bag is the 收信宝 to claim
				o.addProperty("errType", -100);
			}
			// errType -101: a man's first hello, while he has no hello text of his own, invites him to write one
			long hellos = st.msgs.stream().filter(m -> m.sayHello && m.from.equals(me.id)).count(); // own hellos, not replies (replyCall)
			if (!me.paid && me.gender == 0 && me.sayHelloText == null && hellos == 1) {
				o.addProperty("errType", -101);
			}
			// errType -30: from her third hello on, a woman without a voice reply is asked to record one (TrialRecordingMakeFriendView)
			if (me.gender == 1 && me.replyVoiceUrl == null && hellos >= 3) {
				o.addProperty("errType", -30);
			}
			return o;
		});
		s.route("/msg/batchSayHello", true, r -> {
			Store.User me = r.user();
			int sent = 0;
			for (String uid : strings(r, "listUid")) {
				Store.User u = st.users.get(uid);
				if (u != null && sayHello(st, me, u) == null) {
					st.msgs.get(st.msgs.size() - 1).groupHello = true; // the hello just sent
					sent++;
				}
			}
			return Req.result(sent > 0, sent > 0 ? "已向 " + sent + " 位会员打招呼" : "没有可以打招呼的会员");
		});
		s.route("/msg/sendMsg", true, r -> {
			Store.User me = r.user(), u = r.other("uid");
			String content = r.str("content");
			if (content == null) {
				return Req.result(false, "消息内容不能为空");
			}
			String err = canSend(st, me, u);
			if (err != null) {
				return Req.result(false, err);
			}
			JsonObject lacks = lacksForMatcher(me, u);
			if (lacks != null) {
				return lacks;
			}
			st.send(me, u, content);
			return Req.result(true, null);
		});
		s.route("/msg/sendVoiceMsg", true, r -> {
			Store.User me = r.user(), u = r.other("uid");
			Req.Upload f = r.files.get("file");
			if (f == null || f.data.length == 0) {
				return Req.result(false, "语音文件为空");
			}
			String err = canSend(st, me, u);
			if (err != null) {
				return Req.result(false, err);
			}
			JsonObject lacks = lacksForMatcher(me, u);
			if (lacks != null) {
				return lacks;
			}
			Store.Msg m = st.send(me, u, "[语音]");
			m.audioUrl = Pages.saveFile(st, f, me.id, "amr");
			m.audioTime = r.num("audioTime", 0);
			return Req.result(true, null);
		});
		s.route("/msg/sendMsgTo", true, r -> {
			Store.User me = r.user(), u = r.other("toUid");
			String content = r.str("content");
			if (content == null) {
				return Req.result(false, "消息内容不能为空");
			}
			String err = canSend(st, me, u);
			if (err != null) {
				return Req.result(false, err);
			}
			st.send(me, u, content);
			return Req.ok();
		});
		// 最近来访: type 1 answers the visitor to show; type 2 greets him, without a userBase (the app then opens the chat)
		s.route("/msg/sendChatMsg", true, r -> {
			Store.User me = r.user(), u = r.other("uid");
			if (r.num("type", 1) == 2) {
				String err = sayHello(st, me, u);
				if (err != null) {
					return Req.result(false, err);
				}
				return Req.ok();
			}
			JsonObject o = Req.ok();
			o.add("userBase", st.userBase(me, u));
			return o;
		});
		s.route("/msg/getMsgList", false, r -> {
			Store.User me = r.user(), u = r.other("uid");
			long after = parseId(r.str("lastMsgId"));
			long last = after;
			JsonArray list = new JsonArray();
			for (Store.Msg m : st.conversation(me.id, u.id)) { // both sides: the app drops its own local copies on reload
				if (m.id > after && !m.qa && (m.from.equals(me.id) || st.visibleTo(me, m))) {
					m.read |= m.to.equals(me.id);
					list.add(st.message(me, m));
					last = m.id;
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("lastMsgId", last > 0 ? String.valueOf(last) : "");
			o.add("listMsg", list);
			return o;
		});
		s.route("/msg/getMsgBoxList", false, r -> {
			Store.User me = r.user();
			List<Store.User> partners = st.partners(me);
			int pageNum = r.num("pageNum", 1), pageSize = r.num("pageSize", 20);
			JsonArray list = new JsonArray();
			for (Store.User u : Store.page(partners, pageNum, pageSize)) {
				list.add(st.msgBox(me, u));
			}
			JsonObject o = lastIncoming(st, me, 0);
			o.addProperty("totalCount", partners.size());
			o.addProperty("pageNum", pageNum);
			o.addProperty("pageSize", pageSize);
			o.add("listMsgBox", list);
			o.addProperty("friendMsgUnreadNum", st.unread(me));
			return o;
		});
		s.route("/msg/getLoopMsg", false, r -> {
			Store.User me = r.user();
			long after = parseId(r.str("lastMsgBoxId"));
			Set<String> senders = new LinkedHashSet<>();
			Store.Msg newest = null;
			for (Store.Msg m : st.msgs) {
				if (m.id > after && st.visibleTo(me, m)) {
					senders.add(m.from);
					newest = m;
				}
			}
			JsonObject o = lastIncoming(st, me, after);
			o.addProperty("friendMsgUnreadNum", st.unread(me));
			if (newest != null) {
				JsonArray boxes = new JsonArray();
				for (String uid : senders) {
					boxes.add(st.msgBox(me, st.users.get(uid)));
				}
				Store.User from = st.users.get(newest.from);
				o.addProperty("type", 1);
				o.addProperty("title", from.nickName);
				o.addProperty("text", newest.content);
				o.add("userBase", st.userBase(me, from));
				o.add("listMsgBox", boxes);
			}
			return o;
		});
		s.route("/msg/getRecentContact", false, r -> contacts(st, r, false));
		// the same 最近联系人 tab (RecentlyContactFragment) asks this one once the server sends friendMsgUnreadNum (login):
		// its list is the contacts whose unread messages friendMsgUnreadNum counts, not only mutual follows
		s.route("/msg/getFriendMsg", false, r -> contacts(st, r, false));
		s.route("/msg/getMsgNotice", false, r -> {
			Store.User me = r.user();
			List<Store.Notice> mine = new ArrayList<>();
			for (int i = st.notices.size() - 1; i >= 0; i--) {
				if (st.notices.get(i).owner.equals(me.id)) {
					mine.add(st.notices.get(i));
				}
			}
			JsonArray list = new JsonArray();
			for (Store.Notice n : Store.page(mine, r.num("pageNum", 1), r.num("pageSize", 20))) {
				JsonObject o = new JsonObject();
				o.addProperty("id", n.id);
				o.addProperty("content", n.content);
				o.addProperty("time", Store.time(n.time));
				list.add(o);
			}
			JsonObject o = new JsonObject();
			o.addProperty("totalCount", mine.size());
			o.add("listNotice", list);
			return o;
		});
		s.route("/msg/delNotice", true, r -> {
			Store.User me = r.user();
			long id = parseId(r.str("noticeId"));
			return Req.result(st.notices.removeIf(n -> n.id == id && n.owner.equals(me.id)), null);
		});
		s.route("/msg/recordMsgRead", false, r -> {
			markRead(st, r.user(), r.other("uid").id);
			return new JsonObject();
		});
		s.route("/msg/batchSetRead", false, r -> {
			Store.User me = r.user();
			for (String uid : strings(r, "listUid")) {
				markRead(st, me, uid);
			}
			return new JsonObject();
		});
		// 过滤未读: messages kept out by the 免打扰 settings no longer count as unread
		s.route("/msg/filterUnread", true, r -> {
			Store.User me = r.user();
			for (Store.Msg m : st.msgs) {
				if (m.to.equals(me.id) && !m.read && !st.visibleTo(me, m)) {
					m.read = true;
				}
			}
			return Req.ok();
		});
		s.route("/msg/newUserRelationship", false, r -> {
			Store.User me = r.user(), u = r.other("uid");
			JsonObject o = new JsonObject();
			if (st.blacklist.contains(Store.key(u.id, me.id))) {
				o.addProperty("replyType", 0);
				o.addProperty("dialogMsg", "对方已将你拉黑，无法发送消息");
				o.addProperty("dialogShow", 1);
			} else {
				// 悄悄话 from u to a reader who hasn't paid: no free reply, the 回复并索要联系方式 button to 写信包月 instead
				boolean letter = false;
				for (Store.Msg m : st.conversation(me.id, u.id)) {
					letter |= m.letter && m.to.equals(me.id);
				}
				// 聊天红包 whose one reply (its 写信牌) is written: no more free writing for an unpaid reader, the chat is the
				// 购买服务 page (replyType 5; its refresh asks again once he has paid)
				boolean cardUsed = false;
				for (Store.Msg m : st.conversation(me.id, u.id)) {
					cardUsed |= m.redPacket == 26 && m.cardUsed && m.to.equals(me.id);
				}
				// 回复并介绍自己 (replyType 3, its tap is 一键回复 /msg/replyCall): a woman to whom he has only said hello
				boolean hellosOnly = me.gender == 1;
				for (Store.Msg m : st.conversation(me.id, u.id)) {
					hellosOnly &= m.sayHello && m.to.equals(me.id);
				}
				o.addProperty("replyType", hellosOnly && !st.conversation(me.id, u.id).isEmpty() ? 3
						: me.paid ? 1 : cardUsed ? 5 : letter ? 2 : 1);
				if (!me.paid && (cardUsed || letter)) {
					o.addProperty("payUrl", cardUsed ? "/pay/simpleInfo.go" : "/pay/buyMonthly.go");
				}
			}
			// 问答: before any plain message, a conversation with a user who set a question (or that holds answers) is the Q&A page
			boolean plain = false, qa = u.qaQuestion != null;
			for (Store.Msg m : st.conversation(me.id, u.id)) {
				plain |= !m.qa;
				qa |= m.qa;
			}
			o.addProperty("isShowQa", qa && !plain ? 1 : 0);
			// 正在输入: the other one opened this conversation within the last minute and has written nothing in it since
			Long opened = st.chatsOpened.get(Store.key(u.id, me.id));
			boolean typing = opened != null && System.currentTimeMillis() - opened < 60000;
			for (Store.Msg m : st.conversation(me.id, u.id)) {
				typing = typing && !(m.from.equals(u.id) && m.time >= opened);
			}
			st.chatsOpened.put(Store.key(me.id, u.id), System.currentTimeMillis());
			o.addProperty("isTyping", typing ? 1 : 0);
			o.addProperty("showGiftBtn", st.giftKinds.isEmpty() ? 0 : 1);
			// 礼物滚动条 (GiftRollView): one html line per recent gift, oldest first (the strip starts at the newest)
			JsonArray shuffle = new JsonArray();
			for (int i = Math.max(0, st.giftsSent.size() - 10); i < st.giftsSent.size(); i++) {
				Store.GiftSent g = st.giftsSent.get(i);
				shuffle.add("<font color=\"#ff6c8b\">" + st.users.get(g.from).nickName + "</font> 送给 "
						+ st.users.get(g.to).nickName + " 一个" + st.giftKinds.get(g.giftId).name);
			}
			o.add("giftShuffList", shuffle);
			return o;
		});
		// 一键回复: the reply goes to him; the app only shows its text on her side
		s.route("/msg/replyCall", true, r -> {
			Store.User me = r.user(), u = r.other("uid");
			String err = canSend(st, me, u);
			if (err != null) {
				return Req.result(false, err);
			}
			JsonObject o = Req.ok();
			o.addProperty("content", st.send(me, u, me.sayHelloText != null ? me.sayHelloText : DEFAULT_HELLO).content);
			st.hellos.add(Store.key(me.id, u.id)); // her row (isSayHello) shows him answered, as the app marks it
			o.addProperty("msgCode", st.head(me) == null ? 2 : 1);
			return o;
		});
		s.route("/msg/getMsgQA", false, r -> {
			Store.User me = r.user(), u = r.other("uid");
			JsonArray list = new JsonArray();
			if (u.qaQuestion != null) { // TA的问题, shown first as TA's message
				JsonObject q = new JsonObject();
				q.addProperty("type", 1);
				q.addProperty("msg", u.qaQuestion);
				q.addProperty("time", Store.time(u.regTime));
				q.add("userBase", st.userBase(me, u));
				list.add(q);
			}
			for (Store.Msg m : st.conversation(me.id, u.id)) {
				if (m.qa && (m.from.equals(me.id) || st.visibleTo(me, m))) {
					JsonObject q = new JsonObject();
					q.addProperty("type", m.audioUrl != null ? 2 : 1);
					q.addProperty("msg", m.content);
					q.addProperty("time", Store.time(m.time));
					q.add("userBase", st.userBase(me, st.users.get(m.from)));
					list.add(q);
					if (m.to.equals(me.id)) {
						m.read = true;
					}
				}
			}
			JsonObject o = new JsonObject();
			o.add("listQaMsg", list);
			JsonArray answers = new JsonArray();
			boolean answered = st.qaAnswers.containsKey(Store.key(me.id, u.id));
			if (u.qaQuestion != null && !answered && !st.blocked(me.id, u.id)) { // isReply 0: pick one of the answers
				for (String a : SpaceApi.answersOf(st, u.qaQuestion, u)) {
					answers.add(a);
				}
				o.addProperty("isReply", 0);
			} else { // 1: answered (wait for TA; btnType 0) or TA answered my question (reply by text; btnType 2)
				o.addProperty("isReply", 1);
				o.addProperty("btnType", answered || st.blocked(me.id, u.id) ? 0 : 2);
				if (answered) {
					o.addProperty("waitHit", "已回答，等待TA回复");
				}
			}
			o.add("listAnswer", answers);
			o.addProperty("distance", st.distance(me, u));
			return o;
		});
		s.route("/msg/sendMsgAnswer", true, r -> {
			Store.User me = r.user(), u = r.other("uid");
			String answer = r.str("answer");
			if (answer == null) {
				return Req.result(false, "请选择答案");
			}
			String err = canSend(st, me, u);
			if (err != null) {
				return Req.result(false, err);
			}
			String question = r.str("question") != null ? r.str("question") : u.qaQuestion;
			SpaceApi.answer(st, me, u, question != null ? question : "", answer);
			JsonObject o = Req.ok();
			o.addProperty("waitReplyHint", "已回答，等待TA回复");
			return o;
		});
		s.route("/msg/updateQaMsgBox", false, r -> {
			Store.User me = r.user();
			JsonArray boxes = new JsonArray();
			JsonElement ids = r.json("listId");
			if (ids != null && ids.isJsonArray()) {
				for (JsonElement e : ids.getAsJsonArray()) {
					String uid = e.isJsonObject() && e.getAsJsonObject().has("uid") ? e.getAsJsonObject().get("uid").getAsString() : null;
					Store.User u = uid != null ? st.users.get(uid) : null;
					if (u != null && !st.conversation(me.id, u.id).isEmpty()) {
						boxes.add(st.msgBox(me, u));
					}
				}
			}
			JsonObject o = new JsonObject();
			o.add("listMsgBox", boxes);
			return o;
		});
		s.route("/msg/getMsgCommon", false, r -> {
			Store.User me = r.user();
			JsonArray list = new JsonArray();
			for (Store.User u : st.others(me)) {
				if (u.gender != me.gender && list.size() < 6) {
					list.add(st.search(me, u));
				}
			}
			JsonObject o = new JsonObject();
			o.add("listUser", list);
			o.add("listAdvert", new JsonArray());
			return o;
		});
		// 推送详情: the newest message box from the sender
		s.route("/msg/getPushMsg", false, r -> {
			Store.User me = r.user();
			Store.User from = r.str("sendUserId") != null ? st.users.get(r.str("sendUserId")) : null;
			JsonObject o = new JsonObject();
			if (from != null && !st.conversation(me.id, from.id).isEmpty()) {
				JsonObject box = st.msgBox(me, from);
				o.addProperty("type", 1);
				o.addProperty("title", from.nickName);
				o.addProperty("text", box.get("msg").getAsString());
				o.add("userBase", st.userBase(me, from));
				o.add("msgBox", box);
			}
			return o;
		});
		// 赠送鲜花弹窗 (GiftDialog, while otherCfg.showGiftDialogFlag is 1): the flowers that the user may give TA
		s.route("/msg/getShowGiftInfo", true, r -> {
			Store.User me = r.user(), u = r.other("userId");
			String err = canSend(st, me, u);
			if (err != null) {
				return Req.result(false, err);
			}
			Store.GiftKind k = st.giftKinds.values().iterator().next();
			JsonObject o = Req.ok();
			o.addProperty("imageUrl", k.imageUrl);
			o.addProperty("title", k.name);
			return o;
		});
		// its "送TA": the flowers are given as the gift list gives them (their diamonds are taken)
		s.route("/msg/sendGiftUse", true, r -> give(st, r.user(), r.other("userId"), st.giftKinds.values().iterator().next()));

		s.route("/gift/getGifts", false, r -> {
			Store.User me = r.user();
			JsonArray list = new JsonArray();
			for (Store.GiftKind g : st.giftKinds.values()) {
				JsonObject o = new JsonObject();
				o.addProperty("id", g.id);
				o.addProperty("giftName", g.name);
				o.addProperty("imageUrl", g.imageUrl);
				o.addProperty("cost", g.cost);
				list.add(o);
			}
			JsonObject o = new JsonObject();
			o.add("list", list);
			o.addProperty("diamondCount", me.diamonds);
			return o;
		});
		s.route("/gift/sendGift", true, r -> {
			Store.User me = r.user(), u = r.other("userId");
			Store.GiftKind k = r.str("giftId") != null ? st.giftKinds.get(r.str("giftId")) : null;
			if (k == null) {
				return Req.result(false, "礼物不存在");
			}
			return give(st, me, u, k);
		});
		s.route("/gift/getSendGifts", false, r -> gifts(st, r.user(), true));
		s.route("/gift/getReceiveGifts", false, r -> gifts(st, r.user(), false));
	}

	/** u's 择偶条件 ask for height, diploma or income and me's profile lacks it: errType 11 (the app opens PerfectInformationToLetter) */
	static JsonObject lacksForMatcher(Store.User me, Store.User u) {
		String[][] asks = { { "minHeight", "height", "身高" }, { "maxHeight", "height", "身高" }, { "minimumDiploma", "diploma", "学历" },
				{ "income", "income", "收入" } };
		for (String[] a : asks) {
			JsonElement want = u.matcherInfo != null ? u.matcherInfo.get(a[0]) : null, have = me.info.get(a[1]);
			if (want != null && want.getAsInt() > 0 && (have == null || have.getAsString().isEmpty() || "0".equals(have.getAsString()))) {
				JsonObject o = Req.result(false, "对方的择偶条件看重" + a[2] + "，请先完善资料再写信");
				o.addProperty("errType", 11);
				return o;
			}
		}
		return null;
	}

	/** null when `me` may write to `u`, else the reason */
	static String canSend(Store st, Store.User me, Store.User u) {
		if (me == u) {
			return "不能给自己发消息";
		}
		if (st.blacklist.contains(Store.key(u.id, me.id))) {
			return "对方已将你拉黑";
		}
		if (st.blacklist.contains(Store.key(me.id, u.id))) {
			return "你已将对方拉黑";
		}
		return null;
	}

	static String sayHello(Store st, Store.User me, Store.User u) {
		String err = canSend(st, me, u);
		if (err != null) {
			return err;
		}
		if (!st.hellos.add(Store.key(me.id, u.id))) {
			return "已经和TA打过招呼了";
		}
		Store.Msg m = st.send(me, u, me.sayHelloText != null ? me.sayHelloText : DEFAULT_HELLO);
		m.sayHello = true;
		return null;
	}

	/** lastMsgBoxId / lastTime: the newest incoming message `me` sees (or the given id when none is newer) */
	private static JsonObject lastIncoming(Store st, Store.User me, long after) {
		Store.Msg last = null;
		for (Store.Msg m : st.msgs) {
			if (m.id > after && st.visibleTo(me, m)) {
				last = m;
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("lastMsgBoxId", last != null ? String.valueOf(last.id) : after > 0 ? String.valueOf(after) : "0");
		if (last != null) {
			o.addProperty("lastTime", Store.time(last.time));
		}
		return o;
	}

	private static JsonObject contacts(Store st, Req r, boolean friendsOnly) throws Req.Fail {
		Store.User me = r.user();
		List<Store.User> all = new ArrayList<>();
		for (Store.User u : st.partners(me)) {
			if (!friendsOnly || st.follows.contains(Store.key(me.id, u.id)) && st.follows.contains(Store.key(u.id, me.id))) {
				all.add(u);
			}
		}
		JsonArray list = new JsonArray();
		for (Store.User u : Store.page(all, r.num("pageNum", 1), r.num("pageSize", 20))) {
			JsonObject box = st.msgBox(me, u);
			JsonObject c = new JsonObject();
			c.add("userBase", box.get("userBase"));
			c.add("time", box.get("time"));
			c.add("isRead", box.get("isRead"));
			c.addProperty("isConformMatcher", Store.ageConforms(me.matcherInfo, u) ? 1 : 0);
			list.add(c);
		}
		JsonObject o = new JsonObject();
		o.addProperty("totalCount", all.size());
		o.add("listContact", list);
		o.addProperty("friendMsgUnreadNum", st.unread(me));
		return o;
	}

	/** me gives u the gift k: its diamonds are taken, it shows in both gift lists, the chat and u's notices */
	private static JsonObject give(Store st, Store.User me, Store.User u, Store.GiftKind k) {
		String err = canSend(st, me, u);
		if (err != null) {
			return Req.result(false, err);
		}
		if (me.diamonds < k.cost) {
			return Req.result(false, "钻石不足，请先充值");
		}
		me.diamonds -= k.cost;
		Store.GiftSent g = new Store.GiftSent();
		g.from = me.id;
		g.to = u.id;
		g.giftId = k.id;
		g.time = System.currentTimeMillis();
		st.giftsSent.add(g);
		Store.Msg m = st.send(me, u, "送给你一个" + k.name);
		m.imageUrl = k.imageUrl;
		st.notice(u.id, me.nickName + " 送给你一个" + k.name);
		JsonObject o = Req.result(true, "赠送成功");
		o.addProperty("info1", "送给TA一个" + k.name);
		o.addProperty("info2", st.distance(me, u));
		o.addProperty("writeCardCount", -1);
		return o;
	}

	private static JsonObject gifts(Store st, Store.User me, boolean sent) {
		Map<String, Integer> counts = new LinkedHashMap<>();
		int total = 0;
		for (Store.GiftSent g : st.giftsSent) {
			if ((sent ? g.from : g.to).equals(me.id)) {
				counts.merge(g.giftId, 1, Integer::sum);
				total++;
			}
		}
		JsonArray list = new JsonArray();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			Store.GiftKind k = st.giftKinds.get(e.getKey());
			JsonObject o = new JsonObject();
			o.addProperty("giftName", k.name);
			o.addProperty("imageUrl", k.imageUrl);
			o.addProperty("num", e.getValue());
			list.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("count", total);
		o.add("list", list);
		return o;
	}

	private static void markRead(Store st, Store.User me, String uid) {
		for (Store.Msg m : st.msgs) {
			if (m.to.equals(me.id) && m.from.equals(uid)) {
				m.read = true;
			}
		}
	}

	static long parseId(String s) {
		try {
			return s == null ? 0 : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** a list field: json ["a","b"] as RequestSender sends lists, or comma-separated */
	static List<String> strings(Req r, String name) {
		List<String> list = new ArrayList<>();
		JsonElement e = r.json(name);
		if (e != null && e.isJsonArray()) {
			for (JsonElement x : e.getAsJsonArray()) {
				list.add(x.getAsString());
			}
		} else if (r.str(name) != null) {
			for (String x : r.str(name).split(",")) {
				if (!x.trim().isEmpty()) {
					list.add(x.trim());
				}
			}
		}
		return list;
	}
}
