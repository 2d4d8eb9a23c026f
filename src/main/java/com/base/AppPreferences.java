/*
 * Stores app settings and session data in the default SharedPreferences of the application
 * context, reached through a lazily created singleton. The context comes from
 * BaseApplication.getInstance on first use, so a call made before the application has set its
 * instance gets a null context. Each setter commits synchronously and returns whether the write
 * succeeded, and each getter returns a fixed default when its key is absent.
 */
package com.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class AppPreferences {

	private static AppPreferences instance;

	private static Context appContext;

	/**
	 * Preference key names; renaming one makes values saved under the old key unreachable.
	 */
	private final String sessionIdKey = "sessionid";

	private final String crashFlagKey = "isAppCrash";

	private final String startFirstKey = "isStartFirst";

	private final String forkPidKey = "forkProcessPid";

	private final String ringToneKey = "ringTone";

	private final String newMailVibrateKey = "newMailVibrate";
	
	private final String uniqueIdKey = "uniqueId";

	private final String userTokenKey = "userToken";

	private final String userIdKey = "userId";

	private final String screenWidthKey = "screenWidth";

	private final String screenHeightKey = "screenHeight";

	private final String hasAlipayKey = "hasAlipay";

	private final String runningForegroundKey = "isRunningForeground";

	private final String genderTagKey = "tag_gender";
	
	private final String openidThreeKey = "openid_three";

	public AppPreferences() {
	}

	/**
	 * Creates the singleton on the first call; later calls return the same object.
	 */
	public static AppPreferences getInstance() {
		if (instance == null) {
			instance = new AppPreferences();
		}
		return instance;
	}

	/**
	 * The context is cached only once it is non-null, so a call made before BaseApplication sets
	 * its instance tries again on the next call.
	 */
	private Context getContext() {
		if (appContext == null) {
			appContext = BaseApplication.getInstance();
		}
		return appContext;
	}

	/**
	 * Each call returns a new Editor, so changes made through two separate calls are committed
	 * independently.
	 */
	private Editor edit2() {
		return getPrefs().edit();
	}

	private SharedPreferences getPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(getContext());
	}

	/**
	 * 设置会话ID
	 * 
	 * @param sessionId
	 */
	public boolean setSessionId(String sessionId) {
		Editor editor = edit2();
		editor.putString(sessionIdKey, sessionId);
		// commit writes to disk before returning and reports success as a boolean, unlike apply.
		return editor.commit();
	}

	/**
	 * 获取会话ID
	 * 
	 * @return
	 */
	public String getSessionId() {
		// An absent id reads as an empty string, not null.
		return getPrefs().getString(sessionIdKey, "");
	}

	public boolean setUserToken(String userToken) {
		Editor editor = edit2();
		editor.putString(userTokenKey, userToken);
		return editor.commit();
	}

	public String getUserToken() {
		return getPrefs().getString(userTokenKey, "");
	}

	/**
	 * 检查上次APP是否异常退出
	 * 
	 * @return
	 */
	public boolean isAppCrash() {
		return getPrefs().getBoolean(crashFlagKey, false);
	}

	public boolean setAppCrash(boolean crashFlag) {
		return edit2().putBoolean(crashFlagKey, crashFlag).commit();
	}

	/**
	 * 是否为第一次启动APP
	 * 
	 * @return
	 */
	public boolean isStartFirst() {
		// Defaults to true, so a fresh install reports a first start until setStartFirst(false) is
		// committed.
		return getPrefs().getBoolean(startFirstKey, true);
	}

	public boolean setStartFirst(boolean isStartFirst) {
		return edit2().putBoolean(startFirstKey, isStartFirst).commit();
	}

	public int getForkProcessPid() {
		// Returns -1 when no pid has been stored; this class has no setter for it.
		return getPrefs().getInt(forkPidKey, -1);
	}

	/**
	 * 是否响铃
	 * 
	 * @return
	 */
	public boolean isRingTone() {
		SharedPreferences shared = getPrefs();
		// The ring tone and vibrate flags both default to on when never set, and read as false
		// only if the preferences object is null.
		return shared != null ? shared.getBoolean(ringToneKey, true) : false;
	}

	/**
	 * 是否震动
	 * 
	 * @return
	 */
	public boolean isNewMailVibrate() {
		SharedPreferences shared = getPrefs();
		return shared != null ? shared.getBoolean(newMailVibrateKey, true) : false;
	}

	/**
	 * 检查程序是否运行在前台
	 * 
	 * @return
	 */
	public boolean isRunningForeground() {
		SharedPreferences shared = getPrefs();
		return shared != null ? shared.getBoolean(runningForegroundKey, false) : false;
	}

	public boolean setRunningForeground(boolean isRunningForeground) {
		Editor editor = edit2();
		return editor != null ? editor.putBoolean(runningForegroundKey, isRunningForeground).commit() : false;
	}

	public boolean setUserId(String userId) {
		Editor editor = edit2();
		editor.putString(userIdKey, userId);
		return editor.commit();
	}

	public String getUserId() {
		return getPrefs().getString(userIdKey, "");
	}

	public int getScreenWidth() {
		// A value of -1 marks an unsaved size; BaseApplication.onCreate checks for it to decide
		// whether to store the display metrics.
		return getPrefs().getInt(screenWidthKey, -1);
	}

	public boolean setScreenWidth(int screenWidth) {
		return edit2().putInt(screenWidthKey, screenWidth).commit();
	}

	public int getScreenHeight() {
		return getPrefs().getInt(screenHeightKey, -1);
	}

	public boolean setScreenHeight(int screenHeight) {
		return edit2().putInt(screenHeightKey, screenHeight).commit();
	}

	/**
	 * 是否安装了支付宝
	 * 
	 * @return
	 */
	public boolean hasAlipay() {
		return getPrefs().getBoolean(hasAlipayKey, false);
	}

	public boolean setUmsPreTime(String ids) {

		Editor editor = edit2();
		// Uses the literal key ums_pre_time rather than one of the key fields above.
		return editor != null ? editor.putString("ums_pre_time", ids).commit() : false;
	}

	public String getUmsPreTime() {
		SharedPreferences shared = getPrefs();
		return shared != null ? shared.getString("ums_pre_time", "") : "";
	}

	
	/**
	 * 获取用性别标签
	 * 
	 * @return
	 */
	public int getTagGender() {
		// Returns -1 when no gender tag has been saved.
		return getPrefs().getInt(genderTagKey, -1);
	}

	public boolean setTagGender(int tag_gender) {
		return edit2().putInt(genderTagKey, tag_gender).commit();
	}

}
