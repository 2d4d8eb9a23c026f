package com.base.util;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.base.util.file.FileNameUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把网络音频下载到缓存目录, 成功后回调本地文件路径; 已缓存过的直接回调缓存文件路径.
 * 创建即开始: 加入请求队列 (或投递缓存结果), {@link #cancel()} 取消回调.
 */
public class AudioDownloadRequest extends Request<String> {

	private final Response.Listener<String> listener;

	private final File cacheFile;

	@SuppressWarnings("unchecked")
	protected AudioDownloadRequest(RequestQueue queue, String url, String cacheDir, Response.Listener listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.listener = listener;
		this.cacheFile = new File(cacheDir, cacheName(url));
		setShouldCache(false);
		if (cacheFile.isFile() && cacheFile.length() > 0) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (!isCanceled()) {
						deliverResponse(cacheFile.getAbsolutePath());
					}
				}
			});
		} else {
			queue.add(this);
		}
	}

	// 网址的hash加原文件名, 避免不同网址的同名文件互相覆盖
	private static String cacheName(String url) {
		return Integer.toHexString(url.hashCode()) + "_" + FileNameUtils.getFileName(url);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		File dir = cacheFile.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		File temp = new File(cacheFile.getAbsolutePath() + ".tmp");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(temp);
			out.write(response.data);
			out.flush();
			out.close();
			out = null;
			if (!temp.renameTo(cacheFile)) {
				throw new IOException("rename failed: " + cacheFile);
			}
			return Response.success(cacheFile.getAbsolutePath(), null);
		} catch (IOException e) {
			temp.delete();
			return Response.error(new ParseError(e));
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	@Override
	protected void deliverResponse(String path) {
		if (listener != null) {
			listener.onResponse(path);
		}
	}
}
