package com.app.model;

import android.view.View;
import android.view.ViewGroup;

import com.app.AAHLApplication;
import com.app.net.RequestApi;
import com.app.ui.activity.HomeActivity;
import com.base.util.image.ImageOptions;
import com.base.util.text.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告
 */
public class Advert implements Serializable {

	private static final long serialVersionUID = -2350164325467381049L;

	private String imgUrl;// 广告图片

	private String url;// 点击后打开的地址

	private int autoOpen;// 1为自动打开广告页面 0为显示广告图

	private int position;// 信息流广告所在的位置

	private String onLoadUrl;// 广告展示时访问的统计地址

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getAutoOpen() {
		return autoOpen;
	}

	public void setAutoOpen(int autoOpen) {
		this.autoOpen = autoOpen;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getOnLoadUrl() {
		return onLoadUrl;
	}

	public void setOnLoadUrl(String onLoadUrl) {
		this.onLoadUrl = onLoadUrl;
	}

	/**
	 * 广告的显示和点击
	 */
	public static class Tool {

		/** 广告页面的来源标记，WebView关闭时据此发出广告关闭事件 */
		static final String FROM_ADVERT = "advertUrl";

		/**
		 * 在view中显示广告图片，高度为height
		 */
		public static void bindAdView(Advert advert, View view, int height) {
			if (advert == null || view == null) {
				return;
			}
			String imgUrl = advert.getImgUrl();
			if (StringUtils.isEmpty(imgUrl)) {
				return;
			}
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params != null && params.height != height) {
				params.height = height;
				view.setLayoutParams(params);
			}
			int width = view.getWidth();
			if (width <= 0) {
				width = view.getResources().getDisplayMetrics().widthPixels;
			}
			view.setTag(imgUrl);
			AAHLApplication.getInstance().getImageLoader().get(imgUrl, ImageOptions.build(view), width, height, false, 0.0F);
			String onLoadUrl = advert.getOnLoadUrl();
			if (!StringUtils.isEmpty(onLoadUrl)) {
				RequestApi.getInstance().cancelRequest(onLoadUrl);
			}
		}

		/**
		 * 自动打开列表中第一个需要自动打开的广告；view不为空时同时在其中显示该广告图片
		 */
		public static void bindAdView(ArrayList<Advert> adverts, View view, int height, HomeActivity activity) {
			if (adverts == null) {
				return;
			}
			for (Advert advert : adverts) {
				if (advert != null && advert.getAutoOpen() == 1 && !StringUtils.isEmpty(advert.getUrl())) {
					if (view != null) {
						bindAdView(advert, view, height);
					}
					execAdvert(advert, view, activity);
					return;
				}
			}
		}

		/**
		 * 打开广告页面
		 */
		public static void execAdvert(Advert advert, View view, HomeActivity activity) {
			if (advert == null || activity == null) {
				return;
			}
			String url = advert.getUrl();
			if (!StringUtils.isEmpty(url)) {
				activity.showWebViewActivity(url, FROM_ADVERT, "");
			}
		}
	}

}
