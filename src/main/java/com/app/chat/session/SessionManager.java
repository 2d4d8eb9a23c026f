package com.app.chat.session;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.prefs.AppPreferences;
import com.base.util.text.StringUtils;

/**
 * 当前用户会话：会话中的头像地址，统计会话的上报
 */
public class SessionManager {

	private static SessionManager instance;

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	/**
	 * 用户换了头像：会话中保存的头像地址随之更新
	 * 
	 * @param imageUrl 新头像（缩略图）地址
	 */
	public void switchSession(String imageUrl) {
		AppPreferences.getContext().setImageUrl(imageUrl);
	}

	/**
	 * 上报一个统计会话（切换前后台时）
	 * 
	 * @param sessionId 统计会话id
	 */
	public void uploadSession(String sessionId) {
		if (!StringUtils.isEmpty(sessionId)) {
			AnalyticsTracker.logEventWithLabel(AAHLApplication.getInstance(), "session", sessionId);
		}
	}
}
