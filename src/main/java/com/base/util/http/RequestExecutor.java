package com.base.util.http;

import com.base.model.HttpStatusException;
import com.base.util.Logger;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * 在后台线程中执行一个请求.
 * 结果: 普通请求为响应字符串, 下载为本地文件, 失败时为 HttpStatusException.
 */
public class RequestExecutor {

	// 网络连接失败
	private static final int NETWORK_ERROR = 10002;

	private final DefaultHttpClient client;
	private final HttpContext context;
	private final String charset;
	// 下载进度回调的最小间隔(毫秒)
	private final int updateStep;

	private final FileDownloader downloader = new FileDownloader();

	public RequestExecutor(DefaultHttpClient client, HttpContext context,
			String charset) {
		this(client, context, charset, 1000);
	}

	public RequestExecutor(DefaultHttpClient client, HttpContext context,
			String charset, int updateStep) {
		this.client = client;
		this.context = context;
		this.charset = charset;
		this.updateStep = updateStep;
	}

	/**
	 * 执行请求, 返回响应字符串或 HttpStatusException
	 */
	public Object execute(HttpUriRequest request) {
		return run(request, null, false, null);
	}

	/**
	 * 下载到 savePath, 返回文件或 HttpStatusException
	 * 
	 * @param resume
	 *            断点续传: 从已有文件的长度处继续下载
	 */
	public Object download(String savePath, boolean resume,
			HttpUriRequest request, ProgressListener listener) {
		if (resume) {
			File file = new File(savePath);
			long length = file.isFile() ? file.length() : 0;
			if (length > 0) {
				request.setHeader("RANGE", "bytes=" + length + "-");
			}
		}
		return run(request, savePath, resume, listener);
	}

	/**
	 * 停止: 下载不再写文件. 正在进行的连接不从别的线程 abort, 让它自己结束, 结果由 HttpTask 丢弃
	 * (abort 曾使下一个请求失败: 那时请求共用一个 context, 下一个请求从中读到了被 abort 关掉的连接, 见 run)
	 */
	public void setStopped(boolean stopped) {
		downloader.setStopped(stopped);
	}

	private Object run(HttpUriRequest request, String savePath, boolean resume,
			ProgressListener listener) {
		IOException cause;
		try {
			// 连接失败的重试由 HttpClient 的 RetryHandler 完成.
			// 每个请求用自己的子 context: 共用的 context 会让并发的请求读到别的线程已释放的连接 (Connection has been shut down)
			HttpResponse response = client.execute(request, new BasicHttpContext(context));
			return handleResponse(response, savePath, resume, listener);
		} catch (IOException e) {
			cause = e;
		} catch (RuntimeException e) {
			// HttpClient 内部异常(如 NPE)按网络错误处理
			cause = new IOException("HttpClient error: " + e, e);
		}
		if (Logger.debugEnabled) {
			Logger.error("联网失败 " + request.getURI() + ", " + cause);
		}
		return new HttpStatusException(NETWORK_ERROR, "网络连接失败，请检查网络是否可用",
				"网络连接失败，请检查网络是否可用", false);
	}

	private Object handleResponse(HttpResponse response, String savePath,
			boolean resume, ProgressListener listener) throws IOException {
		StatusLine status = response.getStatusLine();
		int code = status.getStatusCode();
		HttpEntity entity = response.getEntity();
		if (code >= 300) {
			String body = null;
			try {
				body = entity != null ? EntityUtils.toString(entity, charset) : null;
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (Logger.debugEnabled) {
				Logger.error("服务器返回错误 " + code + " " + status.getReasonPhrase()
						+ (code == 416 && resume ? ", 文件可能已下载完成" : ""));
			}
			// 业务错误码 (负数, 如 -99 重新登录、-17 手机号已绑定): 服务器放在 errorCode 头中, 回调的 statusCode 用它
			org.apache.http.Header errorCode = response.getFirstHeader("errorCode");
			return new HttpStatusException(errorCode != null ? Integer.parseInt(errorCode.getValue().trim()) : code,
					status.getReasonPhrase(), body, false);
		}
		if (entity == null) {
			return null;
		}
		if (savePath != null) {
			// 服务器不支持断点续传(返回200)时重新下载整个文件
			boolean append = resume && code == 206;
			try {
				return downloader.writeToFile(entity, listener, savePath, append,
						updateStep);
			} finally {
				// 释放连接
				EntityUtils.consumeQuietly(entity);
			}
		}
		String result = EntityUtils.toString(entity, charset);
		if (Logger.debugEnabled) {
			Logger.verbose("response=" + result);
		}
		return result;
	}
}
