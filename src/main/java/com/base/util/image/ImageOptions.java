package com.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.base.AppPreferences;
import com.base.DrawableRes;
import com.base.util.text.StringUtils;

/**
 * 图片显示选项: 显示到哪个View, 加载中/加载失败时的默认图, 是否核对View的tag.
 * <p>
 * 本身就是 ImageListener, 交给 {@link AppImageLoader#get} 加载: 图片到达后 ImageView 设为图片,
 * 其它View设为背景. 列表复用View时, View的tag(图片url, 或 {@link #creatTag} 的结果)
 * 已换成别的图片, 迟到的图片不再显示.
 */
public class ImageOptions implements ImageLoader.ImageListener {

	private final View view;

	private final Bitmap defaultBitmap;

	private final Bitmap errorBitmap;

	private final int defaultResId;

	private final int errorResId;

	/** 是否核对View的tag与图片url */
	private final boolean checkTag;

	private OnImageLoadCallbackAdapter callback;

	/** 请求的图片url, 在 onResponse 中记下, 加载失败时核对tag用 */
	private String requestUrl;

	private ImageOptions(View view, Bitmap defaultBitmap, Bitmap errorBitmap, int defaultResId, int errorResId,
			boolean checkTag) {
		this.view = view;
		this.defaultBitmap = defaultBitmap;
		this.errorBitmap = errorBitmap;
		this.defaultResId = defaultResId;
		this.errorResId = errorResId;
		this.checkTag = checkTag;
	}

	public static ImageOptions build(View view) {
		return new ImageOptions(view, null, null, 0, 0, true);
	}

	public static ImageOptions build(View view, boolean checkTag) {
		return new ImageOptions(view, null, null, 0, 0, checkTag);
	}

	/**
	 * @param defaultBitmap 加载中显示的图, 可为null
	 * @param errorBitmap   加载失败显示的图, 可为null
	 */
	public static ImageOptions build(View view, Bitmap defaultBitmap, Bitmap errorBitmap) {
		return new ImageOptions(view, defaultBitmap, errorBitmap, 0, 0, true);
	}

	public static ImageOptions build(View view, Bitmap defaultBitmap, Bitmap errorBitmap, boolean checkTag) {
		return new ImageOptions(view, defaultBitmap, errorBitmap, 0, 0, checkTag);
	}

	/**
	 * @param callback 图片设到View上或加载失败后回调
	 */
	public static ImageOptions build(View view, Bitmap defaultBitmap, Bitmap errorBitmap, boolean checkTag,
			OnImageLoadCallbackAdapter callback) {
		ImageOptions options = new ImageOptions(view, defaultBitmap, errorBitmap, 0, 0, checkTag);
		options.callback = callback;
		return options;
	}

	/**
	 * @param defaultResId 加载中显示的图片资源id, 0为无
	 * @param errorResId   加载失败显示的图片资源id, 0为无
	 */
	public static ImageOptions build(View view, int defaultResId, int errorResId) {
		return new ImageOptions(view, null, null, defaultResId, errorResId, true);
	}

	public View getView() {
		return view;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		Bitmap bitmap = response.getBitmap();
		requestUrl = response.getRequestUrl();
		if (bitmap == null) {
			// 缓存中没有, 请求已发出: 先显示默认图
			if (isImmediate) {
				show(defaultBitmap, defaultResId);
			}
			return;
		}
		if (checkTag && !isSameUrl(view.getTag(), response.getRequestUrl())) {
			return;
		}
		show(bitmap, 0);
		if (callback != null) {
			callback.onImageLoaded(view, bitmap);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (checkTag && requestUrl != null && !isSameUrl(view.getTag(), requestUrl)) {
			return;
		}
		show(errorBitmap, errorResId);
		if (callback != null) {
			callback.onImageFailed(view);
		}
	}

	private void show(Bitmap bitmap, int resId) {
		if (view == null) {
			return;
		}
		if (bitmap != null) {
			if (view instanceof ImageView) {
				((ImageView) view).setImageBitmap(bitmap);
			} else {
				view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
			}
		} else if (resId != 0) {
			if (view instanceof ImageView) {
				((ImageView) view).setImageResource(resId);
			} else {
				view.setBackgroundResource(resId);
			}
		}
	}

	/**
	 * View的tag: 图片url加上请求的宽高和圆角, 同一url不同尺寸可区分.
	 */
	public static String creatTag(String url, int width, int height, float radius) {
		return url + "#W" + width + "#H" + height + "#R" + radius;
	}

	/**
	 * tag(图片url或 {@link #creatTag} 的结果)是否对应这个url; tag不是字符串或为空时不核对.
	 */
	public static boolean isSameUrl(Object tag, String url) {
		if (!(tag instanceof String) || StringUtils.isEmpty((String) tag)) {
			return true;
		}
		String s = (String) tag;
		return s.equals(url) || (url != null && s.startsWith(url + "#W"));
	}

	/**
	 * 原图存在OSS上, 需带上当前用户的token才可访问.
	 */
	public static String getTokenOssImg(String url) {
		if (StringUtils.isEmpty(url)) {
			return url;
		}
		String token = AppPreferences.getInstance().getUserToken();
		if (StringUtils.isEmpty(token) || url.contains("token=")) {
			return url;
		}
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + "token=" + token;
	}

	/**
	 * 加载中: View背景设为默认图, 返回null (不另设图片, 背景透出).
	 */
	public static Bitmap setDefautBackgroud(View view, Context context) {
		if (view != null) {
			view.setBackgroundResource(DrawableRes.picture_default);
		}
		return null;
	}

	/**
	 * 加载失败时显示的图: 默认图按View大小画成的Bitmap.
	 */
	public static Bitmap setErrorBackgroud(View view, Context context) {
		Drawable drawable = BitmapUtil.loadDrawable(context, DrawableRes.picture_default);
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : view.getWidth();
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : view.getHeight();
		if (w <= 0 || h <= 0) {
			w = h = 1;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
