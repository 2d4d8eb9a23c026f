/*
 * Stand-in for the app's server (com.app talks to it through com.base.util.http), which can't be had here.
 * Pages: the web pages the app opens in its WebView (pay pages /pay/*.go, /resources/*.html), and the files
 * that the server serves under /files/ (uploads, gift pictures).
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Pages {

	private Pages() {
	}

	/** keeps an uploaded file and answers its URL on this server */
	static String saveFile(Store s, Req.Upload upload, String owner, String defaultExt) {
		String ext = defaultExt;
		String n = upload.fileName;
		if (n != null && n.lastIndexOf('.') >= 0 && n.length() - n.lastIndexOf('.') <= 6) {
			ext = n.substring(n.lastIndexOf('.') + 1).toLowerCase();
		}
		String name = owner + "-" + s.nextId() + "." + ext;
		s.files.put(name, upload.data);
		s.fileTypes.put(name, contentType(ext, upload.contentType));
		return s.baseUrl + "/files/" + name;
	}

	private static String contentType(String ext, String sent) {
		switch (ext) {
		case "jpg":
		case "jpeg":
			return "image/jpeg";
		case "png":
			return "image/png";
		case "amr":
			return "audio/amr";
		default:
			return sent != null ? sent : "application/octet-stream";
		}
	}

	/** a small coloured disc per gift, served as /files/gift-<id>.png */
	static void giftImages(Store s) {
		int[] colors = { 0xE0303A, 0x8B4513, 0x30C0E0 };
		int i = 0;
		for (Store.GiftKind g : s.giftKinds.values()) {
			String name = "gift-" + g.id + ".png";
			s.files.put(name, disc(32, colors[i++ % colors.length]));
			s.fileTypes.put(name, "image/png");
			g.imageUrl = s.baseUrl + "/files/" + name;
		}
	}

	/** PNG (RGBA, 8 bit) of a filled circle on transparent ground */
	static byte[] disc(int size, int rgb) {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		double r = size / 2.0 - 1;
		for (int y = 0; y < size; y++) {
			raw.write(0); // filter: none
			for (int x = 0; x < size; x++) {
				double dx = x + 0.5 - size / 2.0, dy = y + 0.5 - size / 2.0;
				boolean in = dx * dx + dy * dy <= r * r;
				raw.write(rgb >> 16 & 0xff);
				raw.write(rgb >> 8 & 0xff);
				raw.write(rgb & 0xff);
				raw.write(in ? 0xff : 0);
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw.toByteArray());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 6).put((byte) 0).put((byte) 0).put((byte) 0);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", ihdr.array());
		chunk(png, "IDAT", z.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(t);
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** GET of a page: pay pages show the caller's (unpaid unless a test said otherwise) state */
	static String page(Store s, String path, Store.User me, Map<String, String> params) {
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
		String title;
		String body;
		if (path.startsWith("/pay/")) {
			title = "购买服务";
			if (me == null) {
				body = "<p>请先登录</p>";
			} else {
				body = "<p>" + esc(me.nickName) + "，" + (me.paid ? "您已开通会员服务" : "您尚未开通会员服务")
						+ "</p><p>钻石余额：" + me.diamonds + "</p>" + services(s, me);
			}
		} else if (path.startsWith("/resources/record/")) {
			title = "记录";
			body = "<p>已记录</p>";
		} else {
			title = path.substring(path.lastIndexOf('/') + 1);
			body = "<p>" + esc(path) + "</p>";
		}
		b.append(esc(title)).append("</title></head><body><h3>").append(esc(title)).append("</h3>").append(body)
				.append("</body></html>");
		return b.toString();
	}

	/** this server's WeChat open-platform app (the appid its WeChat orders name) */
	static final String WX_APP_ID = "wx6a4c1e2b9d0f3a57";

	/** the services on sale with their prices; each button hands the app's JavaScript bridge (WebViewActivity "free",
	 *  WebViewFragment "aahl") a fresh order of this server: easylinkPay (易联/UnionPay plug-in), telneliaSdkPay (wap pay) or wxPay (WeChat app) */
	private static String services(Store s, Store.User me) {
		String[][] items = { { "写信包月", "30" }, { "VIP会员", "50" }, { "豆币100个", "10" } };
		StringBuilder b = new StringBuilder("<script>function bridge(){return window.free||window.aahl;}</script><ul>");
		for (String[] it : items) {
			String id = "P" + s.nextId();
			String sign = Integer.toHexString((id + me.id + it[1]).hashCode());
			String upPay = "{\"MerchOrderId\":\"" + id + "\",\"Amount\":\"" + it[1] + "00\",\"MerchantId\":\"aahl\",\"Sign\":\"" + sign + "\"}";
			String wap = "{\"spid\":\"aahl\",\"orderid\":\"" + id + "\",\"mz\":\"" + it[1] + "\",\"uid\":\"" + me.id
					+ "\",\"product\":\"" + it[0] + "\",\"sign\":\"" + sign + "\"}";
			// WeChat app pay (WXPayErrorHelper.pay): this server's open-platform app and merchant, a prepay order; extData = order id
			String nonce = Long.toHexString(java.util.concurrent.ThreadLocalRandom.current().nextLong()), ts = String.valueOf(System.currentTimeMillis() / 1000);
			String wx = "{\"appid\":\"" + WX_APP_ID + "\",\"partnerid\":\"aahl\",\"prepayid\":\"wx" + id + "\",\"noncestr\":\"" + nonce
					+ "\",\"timestamp\":\"" + ts + "\",\"package\":\"Sign=WXPay\",\"sign\":\"" + Integer.toHexString((WX_APP_ID + id + nonce + ts + me.id + it[1]).hashCode())
					+ "\",\"extData\":\"" + id + "\"}";
			b.append("<li class=\"service\">").append(esc(it[0])).append(" ￥").append(it[1])
					.append(" <button data-order=\"").append(esc(upPay)).append("\" onclick=\"bridge().easylinkPay(this.dataset.order)\">银联支付</button>")
					.append(" <button data-order=\"").append(esc(wap)).append("\" onclick=\"bridge().telneliaSdkPay(this.dataset.order)\">微信支付</button>")
					.append(" <button data-order=\"").append(esc(wx)).append("\" onclick=\"bridge().wxPay(this.dataset.order)\">微信客户端支付</button></li>");
		}
		return b.append("</ul>").toString();
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
