/*
 * Applies the response from /setting/getConfigInfo. It first stores the whole response on the
 * application, then saves the push loop times and the XG flag. It starts push registration on a
 * new thread when both push flags are 1, and posts a coupon event when the coupon state is 2. It
 * also stores the welcome image's expiration time. With a welcome image URL it saves the stop time
 * and downloads the image through the app's image loader; with none it resets the stop time to 0
 * and deletes the cached file.
 */
package com.app.net;

import com.app.AAHLApplication;
import com.app.chat.EventBusHelper;
import com.app.prefs.AppPreferences;
import com.app.event.CouponStateEvent;
import com.app.model.AboutCfg;
import com.app.model.OtherCfg;
import com.app.model.PushCfg;
import com.app.model.response.GetConfigInfoResponse;
import com.base.util.Logger;
import com.base.util.file.FileNameUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;

class ConfigInfoCallback implements ResponseCallback {
	final RequestApi api;

	ConfigInfoCallback(RequestApi api) {
		this.api = api;
	}

	public void onSuccess(String apiName, Object result) {
		if ("/setting/getConfigInfo".equals(apiName)
				&& (result instanceof GetConfigInfoResponse)) {
			AAHLApplication application = AAHLApplication.getInstance();
			GetConfigInfoResponse response = (GetConfigInfoResponse) result;
			application.setConfigInfo(response);
			PushCfg pushCfg = response.getPushCfg();
			if (pushCfg != null) {
				boolean isOpenPush = pushCfg.getIsOpen() == 1;
				boolean isOpenXg = pushCfg.getIsOpenXG() == 1;
				AppPreferences preferences = AppPreferences.getInstance();
				preferences.setLoopTime(pushCfg.getLoopTime());
				preferences.setBgLoopTime(pushCfg.getBgLoopTime());
				AppPreferences.getInstance().setOpenXg(pushCfg.getIsOpenXG());
				// Registration needs both flags to be 1, but the loop times and the XG flag above
				// are saved either way.
				if (isOpenPush && isOpenXg) {
					new Thread(new PushTokenRunnable(this)).start();
				}
			}
			OtherCfg otherCfg = response.getOtherCfg();
			if (otherCfg != null && otherCfg.getCouponState() == 2) {
				EventBusHelper eventBus = EventBusHelper.getInstance();
				eventBus.post(new CouponStateEvent());
			}
			AboutCfg aboutCfg = response.getAboutCfg();
			if (aboutCfg != null) {
				String expirationTime = aboutCfg.getExpirationTime();
				AppPreferences preferences = AppPreferences.getInstance();
				preferences.setExpirationTime(expirationTime);
				String imageUrl = aboutCfg.getWelcomeImg();
				if (Logger.debugEnabled) {
					Logger.debug("欢迎页图片下载：imageUrl " + imageUrl);
				}
				// This path is shared by the download listener, which writes the image there, and
				// by the delete below, so an empty URL removes the previously saved image.
				String savePath = FileNameUtils.getCacheDir(application) + "/welcomeImg.jpg";
				if (!StringUtils.isEmpty(imageUrl)) {
					preferences.setStopTime(aboutCfg.getStopTime());
					application.getImageLoader().get(imageUrl, new WelcomeImageListener(this, savePath));
				} else {
					preferences.setStopTime(0);
					boolean result2 = FileNameUtils.deleteFile(savePath);
					if (Logger.debugEnabled) {
						Logger.debug("欢迎页图片imageUrl为null，则删除本地缓存的启动图： "
								+ result2);
					}
				}
			}
		}
	}

	public void onResponeStart(String apiName) {
	}

	public void onLoading(String apiName, long bytesWritten, long totalSize) {
	}

	/**
	 * Start, progress and failure are ignored, so after a failed request the earlier config stays
	 * in place.
	 */
	public void onFailure(String apiName, Throwable error, int errorCode,
			String errorMsg) {
	}
}
