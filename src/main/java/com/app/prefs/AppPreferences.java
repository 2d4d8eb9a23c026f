/*
 * Stores app-wide settings and small per-user flags as key/value pairs in the application's
 * default SharedPreferences, behind one lazily created shared instance reached through getContext
 * or getInstance. Each getter fetches the preferences through getPreferences. Each setter writes
 * through a fresh Editor from getEditor and calls commit, so the returned boolean is the
 * synchronous write result. Many accessors return a fixed fallback when the preferences object is
 * null, while others call it directly. Hand-written-letter target ids are kept as one '+'-joined
 * string under a key that includes the current user's id, and the gift and butler flags append
 * user ids to their key prefix.
 */
package com.app.prefs;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.app.AAHLApplication;
import com.app.model.User;
import com.base.util.Logger;
import com.base.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides isRingTone and isNewMailVibrate of the base preferences class, reading them from this
 * class's own keys.
 */
public class AppPreferences extends com.base.AppPreferences {
	/**
	 * These strings are the stored key names; changing one means values already saved under the
	 * old name are no longer read.
	 */
	private final String messageTimeKey = "getMessageTime";
	private final String newMessagePushKey = "isOpenNewMessagePush";
	private final String messageBoxIdKey = "getMessageBoxId";

	private final String shortcutCreatedKey = "isShortcutCreated_v1_2_0";

	private final String showAsk4InfoKey = "isShowAsk4Info";

	private final String clientInitKey = "initClient";

	private final String ringToneKey2 = "ringTone";
	private final String newMailVibrateKey2 = "newMailVibrate";
	private final String openPushKey = "isOpenPush";
	private final String lastSessionIdKey = "lastSessionId";

	private final String nearbyLmsgEnterHintKey = "nearby_lmsg_enter_hint";
	private final String nearbyLmsgCardHintKey = "nearby_lmsg_card_hint";
	private final String nearbyLmsgCardFinishHintKey = "nearby_lmsg_card_finish_hint";
	private final String nearbySendLmsgFirstKey = "nearby_send_lmsg_first";
	private final String nearbyLmsgCardKey = "nearby_lmsg_card";

	private final String lastLoginTimeKey = "lastLoginTime";
	private final String bgLoopTimeKey = "bgLoopTime";
	private final String loopTimeKey = "loopTime";

	/**
	 * Fallbacks returned by getLoopTime and getBgLoopTime when nothing is stored, and also
	 * substituted when a setter is passed 0.
	 */
	private final long loopTimeDefault = 30L;
	private final long bgLoopTimeDefault = 900L;

	private final String foregroundKey = "isForeground";
	private final String pullTimeKey = "getPullTime";
	private final String expirationTimeKey = "expirationTime";
	private final String stopTimeKey = "stopTime";

	private final String welcomeImgKey = "welcomeImg";

	private final String newestThingIdKey = "newest_thing_id";

	private final String msgBoxTweetLastIdKey = "msg_box_tweet_last_id";

	private final String newCommentIdKey = "newCommentId";

	private final String nearbyFirstComeKey = "keyNearbyFregmentFristCome";

	private final String newThingFirstComeKey = "keyNewThingFregmentFristCome";

	private final String msgSetSayhelloDialogKey = "isShowMsgSetSayhelloDialog";

	private final String matchingDialogKey = "isShowMatchingDialog";

	private final String tweetTimeDayKey = "tweetTimeDay";
	private final String tweetTimeYearKey = "tweetTimeYear";

	private final String provinceIdKey = "provinceId";

	private static String imageUrlKey = "imageUrl";

	private final String handWritingLetterTargetUserIdKey = "handWritingLetterTargetUserId_";

	private final String tanchuIdKey = "tanchuid";
	private final String giftDialogShowTimeKey="gift_dialog_show_time";
	private final String giftSendKey="gift_send";
	private final String showButlerKey="show_butler";
	/**
	 * Created on the first getContext call and reused for every later call.
	 */
	private static AppPreferences instance2 = null;
	
	private final String ignoreVersionKey = "ignoreVersion";
	private final String directChatFlagKey = "directChatFlag";
	
	private final String xgTokenKey = "xgtoken";
	private final String openXgKey = "isopenxg";
	/**
	 * Creates the instance only on first use; getInstance just delegates here.
	 */
	public static AppPreferences getContext() {
		if (instance2 == null) {
			instance2 = new AppPreferences();
		}
		return instance2;
	}

	public static AppPreferences getInstance() {
		return getContext();
	}

	/**
	 * Returns a new Editor on each call, or null when no preferences are available, so each caller
	 * must commit the same editor it put values into.
	 */
	private Editor getEditor() {
		SharedPreferences preferences = getPreferences();
		return preferences == null ? null : preferences.edit();
	}

	/**
	 * Uses the application object as the Context, so every caller reaches the same default
	 * preferences file whatever screen it runs in.
	 */
	private SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(AAHLApplication
				.getInstance());
	}
	
	/**
	 * Returns 0 both when the key is absent and when no preferences are available, so callers
	 * cannot tell these cases apart.
	 */
	public int getIntValue(String key) {
		SharedPreferences preferences = getPreferences();
		return preferences == null ? 0 : preferences.getInt(key,0);

	}
	
	/**
	 * Returns a boxed Boolean, which is false when no editor is available or when commit fails to
	 * write.
	 */
	public Boolean saveInt(String k, int  v) {
		Editor editor = getEditor();
		return editor == null ? false : editor.putInt(k, v).commit();

	}

	/**
	 * Kept as a string, with "0" returned when nothing was ever stored.
	 */
	public String getMessageTime() {
		SharedPreferences preferences = getPreferences();
		return preferences == null ? "0" : preferences.getString(
				messageTimeKey, "0");

	}

	public boolean setMessageTime(String f) {
		Editor editor = getEditor();
		return editor == null ? false : editor.putString(messageTimeKey,
				f).commit();
	}

	public String getMessageBoxId() {
		SharedPreferences preferences = getPreferences();
		return preferences == null ? "0" : preferences.getString(
				messageBoxIdKey, "0");

	}

	public boolean setMessageBoxId(String messageBoxId) {
		Editor editor = getEditor();
		return editor == null ? false : editor.putString(messageBoxIdKey,
				messageBoxId).commit();
	}

	/**
	 * Reports true when preferences are unavailable, but false when the key was simply never
	 * written.
	 */
	public boolean isOpenNewMessagePush() {
		SharedPreferences preferences = getPreferences();
		return preferences == null ? true : preferences.getBoolean(
				newMessagePushKey, false);
	}

	public boolean setOpenNewMessagePush(boolean f) {
		// Only when Logger.debugEnabled is set. Element 0 of the new stack trace is this method,
		// so element 1 is the caller whose file, method and line get logged.
		if (Logger.debugEnabled) {
			StackTraceElement[] traceElements = new Throwable()
					.getStackTrace();
			Logger.verbose(String.format(
					"[%s] %s",
					traceElements[1].getFileName() + "->"
							+ traceElements[1].getMethodName() + "->"
							+ traceElements[1].getLineNumber() + ":",
					"AlarmReceiver setOpenLoopPush == " + f));
		}
		Editor editor = getEditor();
		return editor == null ? false : editor.putBoolean(newMessagePushKey, f)
				.commit();
	}

	public boolean isShortcutCreated() {
		SharedPreferences preferences = getPreferences();
		return preferences == null ? false : preferences.getBoolean(
				shortcutCreatedKey, false);
	}

	public boolean setShortcutCreated(boolean created) {
		Editor editor = getEditor();
		return editor == null ? false : editor.putBoolean(shortcutCreatedKey,
				created).commit();
	}

	public boolean isShowAsk4Info() {
		SharedPreferences preferences = getPreferences();
		return preferences == null ? false : preferences.getBoolean(
				showAsk4InfoKey, false);
	}

	public boolean setShowAsk4Info(boolean showed) {
		Editor editor = getEditor();
		return editor == null ? false : editor.putBoolean(showAsk4InfoKey,
				showed).commit();
	}

	/**
	 * Defaults to true until setInitClient stores a value.
	 */
	public boolean isInitClient() {
		SharedPreferences preferences = getPreferences();
		return preferences == null ? true : preferences.getBoolean(
				clientInitKey, true);
	}

	public boolean setInitClient(boolean inited) {
		Editor editor = getEditor();
		return editor == null ? false : editor.putBoolean(clientInitKey,
				inited).commit();
	}

	/**
	 * Defaults to true when the key is unset, but to false when preferences are unavailable.
	 */
	@Override
	public boolean isRingTone() {
		SharedPreferences preferences = getPreferences();
		return preferences == null ? false : preferences.getBoolean(
				ringToneKey2, true);
	}

	@Override
	public boolean isNewMailVibrate() {
		SharedPreferences preferences = getPreferences();
		return preferences == null ? false : preferences.getBoolean(
				newMailVibrateKey2, true);
	}

	public String getLastLoginTime() {
		SharedPreferences preferences = getPreferences();
		return preferences == null ? "" : preferences.getString(
				lastLoginTimeKey, "");
	}

	public boolean setLastLoginTime(String lastLoginTime) {
		Editor editor = getEditor();
		return editor == null ? false : editor
				.putString(lastLoginTimeKey, lastLoginTime).commit();
	}

	/**
	 * From here through setLoopTime the accessors call getPreferences or getEditor without a null
	 * check.
	 */
	public boolean isShowWelcomeGuide() {
		return getPreferences().getBoolean("showWelcomeGuide_v1", true);
	}

	public boolean isShowWelcomeGuideApp() {
		return getPreferences().getBoolean("showWelcomeGuideAPP", true);
	}
	public boolean setShowWelcomeGuideApp(boolean show) {
		return getEditor().putBoolean("showWelcomeGuideAPP", show).commit();
	}
	public boolean setShowWelcomeVideoGuide(boolean show) {
		return getEditor().putBoolean("showWelcomeVideoGuide_v1", show).commit();
	}

	public String getImageUrl() {
		return getPreferences().getString(imageUrlKey, "");
	}

	public boolean setImageUrl(String imageUrl) {
		return getEditor().putString(imageUrlKey, imageUrl).commit();
	}

	public int getStopTime() {
		return getPreferences().getInt(stopTimeKey, 0);
	}

	public boolean setStopTime(int stopTime) {
		return getEditor().putInt(stopTimeKey, stopTime).commit();
	}

	public String getExpirationTime() {
		return getPreferences().getString(expirationTimeKey, "");
	}

	public boolean setExpirationTime(String expirationTime) {
		return getEditor().putString(expirationTimeKey, expirationTime)
				.commit();
	}

	/**
	 * Returns 900 when no value has been stored.
	 */
	public long getBgLoopTime() {
		return getPreferences().getLong(bgLoopTimeKey, bgLoopTimeDefault);
	}

	/**
	 * An argument of 0 is stored as 900 instead, so this setter never stores 0; any other value,
	 * including a negative one, is stored unchanged.
	 */
	public boolean setBgLoopTime(long bgLoopTime) {
		bgLoopTime = bgLoopTime == 0 ? bgLoopTimeDefault : bgLoopTime;
		return getEditor().putLong(bgLoopTimeKey, bgLoopTime).commit();
	}

	public long getLoopTime() {
		return getPreferences().getLong(loopTimeKey, loopTimeDefault);
	}

	/**
	 * Same substitution as setBgLoopTime, with 30 as the replacement for 0.
	 */
	public boolean setLoopTime(long loopTime) {
		loopTime = loopTime == 0 ? loopTimeDefault : loopTime;
		return getEditor().putLong(loopTimeKey, loopTime).commit();
	}

	/**
	 * Writes to a key the caller chooses, and drops the commit result.
	 */
	public void putString2(String key, String value) {
		Editor editor = getEditor();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Returns null for an unset key, unlike the named getters, which fall back to "" or "0".
	 */
	public String getString2(String key) {
		SharedPreferences preferences = getPreferences();
		return preferences.getString(key, null);
	}

	public boolean setNewCommentId(String id) {
		Editor editor = getEditor();
		return editor == null ? false : editor.putString(newCommentIdKey, id).commit();
	}

	public boolean setNewestThingId(String id) {
		Editor editor = getEditor();
		return editor == null ? false : editor.putString(newestThingIdKey, id).commit();
	}

	/**
	 * A provinceId of 0 is rejected: nothing is written, false is returned and any previously
	 * stored province stays.
	 */
	public boolean setProvinceId(int provinceId){
		Editor editor = getEditor();
		return editor == null ? false : provinceId == 0 ? false : editor.putInt(provinceIdKey, provinceId).commit();
	}

	/** 是否第一次进入附近页 */
	public boolean isNearbyFirstCome() {
		SharedPreferences preferences = getPreferences();
		return preferences == null ? true : preferences.getBoolean(nearbyFirstComeKey, true);
	}

	public boolean setNearbyFirstCome(boolean firstCome) {
		Editor editor = getEditor();
		return editor == null ? false : editor.putBoolean(nearbyFirstComeKey, firstCome).commit();
	}

	public boolean isShowMsgSetSayhelloDialog() {
		SharedPreferences preferences = getPreferences();
		return preferences == null ? false : preferences.getBoolean(msgSetSayhelloDialogKey, false);
	}

	public boolean setShowMsgSetSayhelloDialog(boolean show) {
		Editor editor = getEditor();
		return editor == null ? false : editor.putBoolean(msgSetSayhelloDialogKey, show).commit();
	}

	/**
	 * Adds targetId to the current user's id list without duplicates. With nothing stored,
	 * targetId is written alone. Example: with "12+34" stored, adding "56" reads [12, 34], appends
	 * 56 and commits "12+34+56", while adding "34" again writes nothing and returns false.
	 */
	public boolean addHandWritingLetterTargetUserId2(String targetId) {

		Logger.debug("test", "addHandWritingLetterTargetUserId()");

		Editor editor = getEditor();
		if (editor != null) {
			List<String> info = getHandWritingLetterTargetUserIds2();
			if (info == null || info.size() <= 0) {
				Logger.debug("test", "新规保存: " + targetId);

				return editor.putString(getTargetIdKey(), targetId).commit();

			} else {

				if (! info.contains(targetId)) {

					info.add(targetId);

					targetId = joinIds(info);

					if (!TextUtils.isEmpty(targetId)) {
						Logger.debug("test", "追加保存: " + targetId);

						return editor.putString(getTargetIdKey(), targetId).commit();
					}
				}
			}
		}

		// Reached when no editor is available or when the id is already in the list.
		return false;
	}

	/**
	 * Returns an empty list only when preferences are unavailable. When nothing is stored, or only
	 * separators are stored, splitIds yields null, so callers must handle null.
	 */
	public List<String> getHandWritingLetterTargetUserIds2() {

		Logger.debug("test", "getHandWritingLetterTargetUserIds()");

		SharedPreferences sp = getPreferences();
		List<String> info = new ArrayList<>();

		if (sp != null) {
			String savedIds = sp.getString(getTargetIdKey(), null);

			Logger.debug("test", "savedIds: " + savedIds);

			info = splitIds(savedIds);
		}

		return info;
	}

	// Key is per logged-in user; "0" when no user is logged in
	private String getTargetIdKey() {

		// Same text as handWritingLetterTargetUserIdKey, with the user id appended: user 42 gives
		// handWritingLetterTargetUserId_42, so logging in as another user switches to another
		// list.
		String targetId = "handWritingLetterTargetUserId_";

		User user = AAHLApplication.getInstance().getCurrentUser();

		if (user != null) {
			targetId += user.getId();
		} else {
			targetId += "0";
		}

		Logger.debug("test", "generateTargetId(): " + targetId);

		return targetId;
	}

	// Ids are stored as one string joined with '+'
	private String joinIds(List<String> src) {

		// Stays null for a null or empty list.
		String target = null;

		if (src != null && src.size() > 0) {

			StringBuffer builder = new StringBuffer();

			for (String id : src) {
				builder.append(id);
				builder.append("+");
			}

			// Removes the '+' left by the last append, so [a, b] builds "a+b+" and becomes "a+b".
			// The list is non-empty here, so there is always a '+' to remove.
			builder.deleteCharAt(builder.length() - 1);

			target = builder.toString();
		}

		return target;
	}

	private List<String> splitIds(String src) {

		List<String> info  = null;

		if (src != null) {
			// split takes a regular expression, so the '+' must be escaped. Empty pieces, such as
			// the one from "12++34" or from a leading '+', are skipped below.
			String[] ids = src.split("\\+");

			if (ids != null && ids.length > 0) {
				info  = new ArrayList<>();

				for(String id : ids) {
					if (! TextUtils.isEmpty(id)) {
						info.add(id);
					}
				}

				// A string made only of separators yields no ids and is reported as null, the same
				// as a missing value.
				if (info.size() <= 0) {
					info = null;
				}
			}
		}

		return info;
	}
	/**
	 * The key is the prefix plus userId, so each user keeps a separate value; the stored string is
	 * what DateUtils.format2 returns for the given pattern.
	 */
	public void setGiftDialogShowTime(String userId) {
		Editor editor=getEditor();
		if(editor !=null){
			editor.putString(giftDialogShowTimeKey+userId,DateUtils.format2("yyyy-MM-dd HH:mm:ss")).commit();
		}
	}
	/**
	 * Returns "" when nothing has been stored for that user.
	 */
	public String getGiftDialogShowTime(String userId) {
		return getPreferences().getString(giftDialogShowTimeKey+userId,"");
	}
	/**
	 * The key is the prefix followed directly by uid and then taUid; this method only ever writes
	 * true.
	 */
	public void setGiftSend(String uid,String taUid) {
		Editor editor = getEditor();
		if (editor == null)
			return;
		editor.putBoolean(giftSendKey+uid+taUid,true).commit();
	}
	public void setShowButler(String uid){
		Editor editor = getEditor();
		if (editor == null)
			return;
		editor.putBoolean(showButlerKey+uid,true).commit();
	}
	/**
	 * Stays false until setShowButler has stored true for this uid.
	 */
	public boolean isShowButler(String uid){
		return getPreferences().getBoolean(showButlerKey + uid, false);
	}
	
	/**
	 * Stored as an int rather than a boolean, with 0 returned when unset.
	 */
	public int getOpenXg(){
		return getPreferences().getInt(openXgKey,0); 
	}
	public boolean setOpenXg(int isOpenXg){
		return getEditor().putInt(openXgKey, isOpenXg).commit();
	}
	public String getXgToken(){
		SharedPreferences preferences = getPreferences();
		return preferences == null ? "": preferences.getString(xgTokenKey,""); 
	}
	public boolean setXgToken(String token){
		Editor editor = getEditor();
		return editor == null ? false :editor.putString(xgTokenKey, token).commit();
	}

	public boolean setLastSessionId(String sessionId) {
		Editor editor = getEditor();
		return editor == null ? false : editor.putString(lastSessionIdKey, sessionId).commit();
	}

	/** 忽略升级的版本号 */
	public boolean setIgnoreVersion(String version) {
		Editor editor = getEditor();
		return editor == null ? false : editor.putString(ignoreVersionKey, version).commit();
	}

	/** 1: 新动态/解锁消息进入聊天时直接聊天 */
	public int getDirectChatFlag() {
		// Returns 0 when the key is unset or when preferences are unavailable.
		SharedPreferences preferences = getPreferences();
		return preferences == null ? 0 : preferences.getInt(directChatFlagKey, 0);
	}
}
