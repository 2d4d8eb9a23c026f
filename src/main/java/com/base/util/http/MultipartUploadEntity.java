package com.base.util.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Random;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * multipart/form-data 请求体: 文本字段和文件.
 * 各部分在加入时写入缓冲区, 所以请求体可重复发送(重试时), 长度已知.
 */
class MultipartUploadEntity extends AbstractHttpEntity {

	private static final String CRLF = "\r\n";

	private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
			.toCharArray();

	private final String boundary;

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	// 已写入结束分隔符
	private boolean finished = false;

	MultipartUploadEntity() {
		StringBuilder buf = new StringBuilder();
		Random rand = new Random();
		for (int i = 0; i < 30; i++) {
			buf.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
		}
		boundary = buf.toString();
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	/**
	 * 文本字段
	 */
	public void addPart(String key, String value) {
		checkOpen();
		try {
			writeBoundary();
			write("Content-Disposition: form-data; name=\"" + key + "\"" + CRLF);
			write("Content-Type: text/plain; charset=UTF-8" + CRLF);
			write(CRLF);
			write(value);
			write(CRLF);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 文件, 类型为 application/octet-stream
	 */
	public void addPart(String key, String fileName, InputStream stream,
			boolean lastEntry) {
		addPart(key, fileName, stream, "application/octet-stream", lastEntry);
	}

	/**
	 * 文件
	 * 
	 * @param lastEntry
	 *            最后一个部分, 加入后写结束分隔符
	 */
	public void addPart(String key, String fileName, InputStream stream,
			String contentType, boolean lastEntry) {
		checkOpen();
		try {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = stream.read(buffer)) != -1) {
				data.write(buffer, 0, len);
			}

			writeBoundary();
			write("Content-Disposition: form-data; name=\"" + key
					+ "\"; filename=\"" + fileName + "\"" + CRLF);
			write("Content-Type: " + contentType + CRLF);
			write("Content-Transfer-Encoding: binary" + CRLF);
			write(CRLF);
			data.writeTo(out);
			write(CRLF);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (lastEntry) {
			finish();
		}
	}

	private void checkOpen() {
		if (finished) {
			throw new IllegalStateException("multipart entity already closed");
		}
	}

	private void writeBoundary() throws IOException {
		write("--" + boundary + CRLF);
	}

	private void write(String text) throws UnsupportedEncodingException, IOException {
		out.write(text.getBytes("UTF-8"));
	}

	/**
	 * 写结束分隔符
	 */
	private void finish() {
		if (!finished) {
			finished = true;
			try {
				write("--" + boundary + "--" + CRLF);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

	@Override
	public long getContentLength() {
		finish();
		return out.size();
	}

	@Override
	public InputStream getContent() throws IOException {
		finish();
		return new ByteArrayInputStream(out.toByteArray());
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		if (outstream == null) {
			throw new IllegalArgumentException("Output stream may not be null");
		}
		finish();
		out.writeTo(outstream);
		outstream.flush();
	}
}
