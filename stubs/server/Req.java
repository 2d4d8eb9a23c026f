/*
 * Stand-in for the app's server (com.app talks to it through com.base.util.http), which can't be had here.
 * Req: one API call as the app sends it (HttpManager: POST <server>/(<sessionId>)/<path>.go?<fields>&token=..,
 * the fields again as form or multipart body, plus "platformInfo"), with the calling user found by token or session.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class Req {

	/** an answer other than 200: the app's HttpTask hands status (or the errorCode header) and body to onFailure(tag, e, status, body) */
	static final class Fail extends Exception {
		private static final long serialVersionUID = 1L;
		final int status;
		/** the app's own error number (negative), sent in the "errorCode" header; 0 = none */
		final int code;

		Fail(int status, String msg) {
			this(status, 0, msg);
		}

		Fail(int status, int code, String msg) {
			super(msg);
			this.status = status;
			this.code = code;
		}
	}

	static final class Upload {
		String fileName, contentType;
		byte[] data;
	}

	final String path;
	final Map<String, String> p;
	final Map<String, Upload> files;
	final Store.User me;
	final Store store;

	Req(String path, Map<String, String> params, Map<String, Upload> files, Store.User me, Store store) {
		this.path = path;
		this.p = params;
		this.files = files;
		this.me = me;
		this.store = store;
	}

	/** trimmed field, null when missing or empty */
	String str(String name) {
		String v = p.get(name);
		return v == null || v.trim().isEmpty() ? null : v.trim();
	}

	int num(String name, int def) {
		String v = str(name);
		if (v == null) {
			return def;
		}
		try {
			return (int) Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** a field that the app sends as json (objects, lists) */
	JsonElement json(String name) {
		String v = str(name);
		if (v == null) {
			return null;
		}
		try {
			return JsonParser.parseString(v);
		} catch (RuntimeException e) {
			return null;
		}
	}

	JsonObject obj(String name) {
		JsonElement e = json(name);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
	}

	/** the caller, or 401 when no token/session names a user */
	Store.User user() throws Fail {
		if (me == null) {
			throw new Fail(401, "请先登录");
		}
		return me;
	}

	/** another user named by a field; 400 when missing or unknown */
	Store.User other(String field) throws Fail {
		String id = str(field);
		Store.User u = id == null ? null : store.users.get(id);
		if (u == null) {
			throw new Fail(400, id == null ? "缺少参数 " + field : "用户不存在");
		}
		return u;
	}

	/** the answer of response classes that carry isSucceed/msg */
	static JsonObject result(boolean ok, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("isSucceed", ok ? 1 : 0);
		if (msg != null) {
			o.addProperty("msg", msg);
		}
		return o;
	}

	static JsonObject ok() {
		return result(true, null);
	}
}
