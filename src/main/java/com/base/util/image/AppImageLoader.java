package com.base.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView.ScaleType;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.RequestFuture;
import com.base.util.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 图片加载器: Volley的ImageLoader, 另可把图片裁成圆角, 给请求打标签(便于成批取消),
 * 以及在后台线程同步取图.
 */
public class AppImageLoader extends ImageLoader {

	/** 只说要圆角、没给半径时的圆角半径, 单位px */
	public static final float DEFAULT_ROUND_RADIUS = 12.0F;

	/** 同步取图的超时, 单位秒 */
	private static final int LOAD_TIMEOUT_SECONDS = 30;

	private final RequestQueue requestQueue;

	private final ImageCache imageCache;

	/** 正在发出的请求要打的标签 (只在主线程的 get 调用期间有值) */
	private Object pendingTag;

	/** 打了标签的请求所用的缓存键, 供 {@link #clearCache(Object)} 释放 */
	private final Map<Object, Set<String>> taggedCacheKeys = new HashMap<Object, Set<String>>();

	public AppImageLoader(RequestQueue queue, ImageCache imageCache) {
		super(queue, imageCache);
		this.requestQueue = queue;
		this.imageCache = imageCache;
	}

	@Override
	protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight, ScaleType scaleType,
			String cacheKey) {
		Request<Bitmap> request = super.makeImageRequest(requestUrl, maxWidth, maxHeight, scaleType, cacheKey);
		if (pendingTag != null) {
			request.setTag(pendingTag);
			Set<String> keys = taggedCacheKeys.get(pendingTag);
			if (keys == null) {
				keys = new HashSet<String>();
				taggedCacheKeys.put(pendingTag, keys);
			}
			keys.add(cacheKey);
		}
		return request;
	}

	/**
	 * @param round 是否裁成圆角 (半径 {@link #DEFAULT_ROUND_RADIUS})
	 */
	public ImageContainer get(String url, ImageListener listener, int maxWidth, int maxHeight, boolean round) {
		return get(url, listener, maxWidth, maxHeight, round, DEFAULT_ROUND_RADIUS);
	}

	/**
	 * @param radius 圆角半径(px), 不大于0时不裁
	 */
	public ImageContainer get(String url, ImageListener listener, int maxWidth, int maxHeight, float radius) {
		return get(url, listener, maxWidth, maxHeight, radius > 0, radius);
	}

	/**
	 * 加载图片交给listener; round为true时先把图片裁成半径为radius(px)的圆角.
	 */
	public ImageContainer get(String url, ImageListener listener, int maxWidth, int maxHeight, boolean round,
			float radius) {
		if (!round || radius <= 0) {
			return get(url, listener, maxWidth, maxHeight);
		}
		return get(url, new RoundCornerListener(listener, radius), maxWidth, maxHeight);
	}

	/**
	 * 加载图片, 请求打上标签tag, 可用 {@link #cancelAll(Object)} 成批取消.
	 */
	public ImageContainer loadImageWithTag(String url, Object tag, ImageListener listener, int maxWidth,
			int maxHeight) {
		pendingTag = tag;
		try {
			return get(url, listener, maxWidth, maxHeight);
		} finally {
			pendingTag = null;
		}
	}

	/**
	 * 加载图片并裁成半径为radius(px)的圆角(不大于0时不裁), 请求打上标签tag.
	 */
	public ImageContainer loadImageWithTag(String url, Object tag, ImageListener listener, int maxWidth,
			int maxHeight, float radius) {
		if (radius <= 0) {
			return loadImageWithTag(url, tag, listener, maxWidth, maxHeight);
		}
		return loadImageWithTag(url, tag, new RoundCornerListener(listener, radius), maxWidth, maxHeight);
	}

	/**
	 * 取消打了标签tag的图片请求.
	 */
	public void cancelAll(Object tag) {
		if (tag != null) {
			requestQueue.cancelAll(tag);
		}
	}

	/**
	 * 释放打了标签tag的图片: 取消未完成的请求, 把已加载的图片移出内存缓存.
	 */
	public void clearCache(Object tag) {
		cancelAll(tag);
		Set<String> keys = taggedCacheKeys.remove(tag);
		if (keys != null && imageCache instanceof MemoryCache) {
			for (String key : keys) {
				((MemoryCache) imageCache).remove(key);
			}
		}
	}

	/**
	 * 同步取图(不可在主线程调用): 先查内存缓存, 没有则下载并放入缓存. 失败返回null.
	 */
	public Bitmap loadBitmap(String url, int maxWidth, int maxHeight) {
		if (url == null || url.length() == 0) {
			return null;
		}
		String cacheKey = getCacheKey(url, maxWidth, maxHeight);
		Bitmap bitmap = imageCache.getBitmap(cacheKey);
		if (bitmap != null) {
			return bitmap;
		}
		RequestFuture<Bitmap> future = RequestFuture.newFuture();
		ImageRequest request = new ImageRequest(url, future, maxWidth, maxHeight, ScaleType.CENTER_INSIDE,
				Bitmap.Config.RGB_565, future);
		future.setRequest(request);
		requestQueue.add(request);
		try {
			bitmap = future.get(LOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS);
		} catch (Exception e) {
			if (Logger.debugEnabled) {
				Logger.debug("loadBitmap failed: " + url + ", " + e);
			}
			request.cancel();
			return null;
		}
		if (bitmap != null) {
			imageCache.putBitmap(cacheKey, bitmap);
		}
		return bitmap;
	}

	/**
	 * 同步取图并裁成半径为radius(px)的圆角(不可在主线程调用).
	 */
	public Bitmap loadBitmap(String url, int maxWidth, int maxHeight, float radius) {
		if (radius <= 0) {
			return loadBitmap(url, maxWidth, maxHeight);
		}
		String roundKey = "#R" + radius + getCacheKey(url, maxWidth, maxHeight);
		Bitmap rounded = imageCache.getBitmap(roundKey);
		if (rounded != null) {
			return rounded;
		}
		Bitmap bitmap = loadBitmap(url, maxWidth, maxHeight);
		if (bitmap == null) {
			return null;
		}
		rounded = BitmapUtil.toRoundCornerBitmap(bitmap, radius);
		imageCache.putBitmap(roundKey, rounded);
		return rounded;
	}

	/** 与 ImageLoader.get(url, listener, w, h) 所用缓存键相同 */
	private static String getCacheKey(String url, int maxWidth, int maxHeight) {
		return new StringBuilder(url.length() + 12).append("#W").append(maxWidth).append("#H").append(maxHeight)
				.append("#S").append(ScaleType.CENTER_INSIDE.ordinal()).append(url).toString();
	}

	/**
	 * 把到达的图片裁成圆角再交给原listener; 裁好的图放入缓存, 同一图片不重复裁.
	 */
	private class RoundCornerListener implements ImageListener {

		private final ImageListener listener;

		private final float radius;

		RoundCornerListener(ImageListener listener, float radius) {
			this.listener = listener;
			this.radius = radius;
		}

		@Override
		public void onResponse(ImageContainer response, boolean isImmediate) {
			Bitmap bitmap = response.getBitmap();
			if (bitmap == null) {
				listener.onResponse(response, isImmediate);
				return;
			}
			String roundKey = "#R" + radius + "#" + bitmap.getWidth() + "x" + bitmap.getHeight()
					+ response.getRequestUrl();
			Bitmap rounded = imageCache.getBitmap(roundKey);
			if (rounded == null) {
				rounded = BitmapUtil.toRoundCornerBitmap(bitmap, radius);
				imageCache.putBitmap(roundKey, rounded);
			}
			listener.onResponse(new ImageContainer(rounded, response.getRequestUrl(), null, listener), isImmediate);
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			listener.onErrorResponse(error);
		}
	}
}
