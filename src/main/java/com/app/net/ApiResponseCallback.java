/*
 * Receives every network event for RequestApi, updates app-wide state according to which endpoint
 * answered, and then forwards the event. A successful register or login stores the token, user id
 * and session id in preferences and sets the current user, then requests config info. Failures
 * with certain codes are broadcast, and some failure messages are rewritten. Each handler resolves
 * its target the same way: a callback registered under the stripped path replaces the shared
 * api.lastCallback, and that field is then used even when nothing is registered for this path.
 */
package com.app.net;

import android.content.Intent;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.prefs.AppPreferences;
import com.app.db.MessageCache;
import com.app.model.User;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.LoginResponse;
import com.app.model.response.MyInfoResponse;
import com.app.model.response.RegisterResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.ThirdLoginResponse;
import com.app.model.response.UploadMyInfoResponse;
import com.base.util.Logger;
import com.base.util.date.DateUtils;
import com.base.util.file.FileNameUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;

import java.util.ArrayList;

class ApiResponseCallback implements ResponseCallback {
	final RequestApi api;
	/**
	 * Used only when a raw getYuanfen string is handed back to parseLocalResponse.
	 */
	final Class responseClass;
	/**
	 * Never invoked here; it serves only as the key passed to removeTask, while events go to
	 * api.lastCallback.
	 */
	final ResponseCallback callback;
	/**
	 * Read only on the sayHello path, to find the greeting type.
	 */
	final Object request;

	ApiResponseCallback(RequestApi api,
			Class responseClass, Object request, ResponseCallback callback) {
		this.api = api;
		this.responseClass = responseClass;
		this.request = request;
		this.callback = callback;
	}

	public void onSuccess(String apiGoPath, Object result) {
		// Each handler strips the suffix first, so the name matches both the registration key used
		// by getCallback and the literal paths compared below.
		String apiName = api.stripGoSuffix(apiGoPath);
		// The six authentication paths take the else branch; every other path is checked against
		// the cases below.
		if (!"/user/register".equals(apiName)
				&& !"/user/login".equals(apiName)
				&& !"/user/qqLogin".equals(apiName)
				&& !"/user/bgLogin".equals(apiName)
				&& !"/user/thirdLogin".equals(apiName)
				&& !"/user/mobileReg".equals(apiName)) {
			// A raw string from getYuanfen is passed back for parsing, with localData false, and
			// the method returns here. The callback is therefore neither called nor removed in
			// this call.
			if ("/search/getYuanfen".equals(apiName)
					&& (result instanceof String)) {
				String data = (String) result;
				api.parseLocalResponse(apiName, data,
						responseClass, false);
				return;
			} else if ("/space/myInfo".equals(apiName)) {
				if (result instanceof MyInfoResponse) {
					User user = ((MyInfoResponse) result).getUser();
					if (user != null) {
						String userId = user.getId();
						// An id that is empty or "0" counts as no user, so the current user is
						// left unchanged.
						if (!StringUtils.isEmpty(userId)
								&& !"0".equals(userId)) {
							AAHLApplication application = AAHLApplication.getInstance();
							application.setCurrentUser(user);
						}
					}
				}
			} else if ("/setting/uploadMyInfo".equals(apiName)) {
				if (result instanceof UploadMyInfoResponse) {
					User user = ((UploadMyInfoResponse) result).getUser();
					if (user != null) {
						String userId = user.getId();
						if (!StringUtils.isEmpty(userId)
								&& !"0".equals(userId)) {
							AAHLApplication application = AAHLApplication.getInstance();
							application.setCurrentUser(user);
						}
					}
				}
			} else if ("/msg/sayHello".equals(apiName)
					&& (result instanceof SayHelloResponse)) {
				SayHelloResponse response = (SayHelloResponse) result;
				// Only a successful greeting counts. A SayHelloRequest of type 5 adds nothing to
				// the say-hello count, a request of any other class adds one, and the chat count
				// goes up by one in both cases.
				if (response.getIsSucceed() == 1) {
					if (request instanceof SayHelloRequest) {
						int sayHelloType = ((SayHelloRequest) request)
								.getSayHelloType();
						if (sayHelloType != 5)
							api.saveSayHelloCount(1);
					} else {
						api.saveSayHelloCount(1);
					}
					AAHLApplication application = AAHLApplication.getInstance();
					int alreadyChatCount = application.getAlreadyChatCount();
					application.setAlreadyChatCount(alreadyChatCount + 1);
				}
				// Error types -30, -99, -100 and -101 each send the same broadcast carrying the
				// code, whether or not isSucceed was 1. Any other value sends nothing.
				if (response.getErrType() == -30) {
					Intent ci = new Intent("com.base.SHOW_SAYHELLO_ERROR");
					ci.putExtra("errorCode", -30);
					AAHLApplication.getInstance().sendBroadcast(ci);
				} else if (response.getErrType() == -99) {
					Intent e = new Intent("com.base.SHOW_SAYHELLO_ERROR");
					e.putExtra("errorCode", -99);
					AAHLApplication.getInstance().sendBroadcast(e);
				} else if (response.getErrType() == -100) {
					Intent e = new Intent("com.base.SHOW_SAYHELLO_ERROR");
					e.putExtra("errorCode", -100);
					AAHLApplication.getInstance().sendBroadcast(e);
				} else if (response.getErrType() == -101) {
					Intent e = new Intent("com.base.SHOW_SAYHELLO_ERROR");
					e.putExtra("errorCode", -101);
					AAHLApplication.getInstance().sendBroadcast(e);
				}
			}
		} else {
			User user = null;
			String token = null;
			String sessionId = null;
			String regTime = "";
			int isQaSwitch = 0;
			ArrayList<String> recallTags = null;
			int isShowOneYuanDialog = 0;
			int isShowTweetMsg = 0;
			// 换了用户时先清掉上个用户的状态(switchSession), 再存本次登录/注册带回的
			User incoming = result instanceof RegisterResponse ? ((RegisterResponse) result).getUser() : result instanceof LoginResponse ? ((LoginResponse) result).getUser() : result instanceof ThirdLoginResponse ? ((ThirdLoginResponse) result).getUser() : null;
			// incoming depends only on the result class, while the login branch below also checks
			// the path. A LoginResponse arriving on /user/qqLogin therefore switches the session
			// but leaves user null, so nothing further is stored.
			if (incoming != null) {
				api.switchSession(incoming.getId());
			}
			// Matched by class alone, whichever of the six authentication paths returned it.
			if (result instanceof RegisterResponse) {
				RegisterResponse response = (RegisterResponse) result;
				user = response.getUser();
				token = response.getToken();
				sessionId = response.getSessionId();
				isQaSwitch = response.getIsQaSwitch();
				regTime = response.getRegTime();
				recallTags = response.getRecallTags();
				isShowOneYuanDialog = response.getIsShowOneYuanDialog();
				isShowTweetMsg = response.getIsShowTweetMsg();
				AAHLApplication application = AAHLApplication.getInstance();
				application.setListName(response.getListName());
				application.setRecommendUrl(response.getRecommendUrl());
				application.setFriendMsgUnreadNum(response.getFriendMsgUnreadNum());
			}else if (("/user/login".equals(apiName) || "/user/bgLogin"
					.equals(apiName)) && (result instanceof LoginResponse)) {
				LoginResponse response = (LoginResponse) result;
				user = response.getUser();
				token = response.getToken();
				sessionId = response.getSessionId();
				regTime = response.getRegTime();
				recallTags = response.getRecallTags();
				isShowOneYuanDialog = response.getIsShowOneYuanDialog();
				isShowTweetMsg = response.getIsShowTweetMsg();
				AAHLApplication application = AAHLApplication.getInstance();
				application.setIsShowService(response.getIsShowService());
				application.setIsShowUploadImg(response.getIsShowUploadImg());
				application.setIsShowPraiseDialog(response.getIsShowPraiseDialog());
				application.setListUser(response.getListUser());
				application.setRecommendUrl(response.getRecommendUrl());
				application.setTweetMsgUnreadNum(response.getTweetMsgUnreadNum());
				application.setFriendMsgUnreadNum(response.getFriendMsgUnreadNum());
				// Forced to 0 so that a login always ends with the config request below.
				isQaSwitch = 0;
			}else if (result instanceof ThirdLoginResponse) {
				ThirdLoginResponse response = (ThirdLoginResponse) result;
				user = response.getUser();
				token = response.getToken();
				regTime = response.getRegTime();
				sessionId = response.getSessionId();
				recallTags = response.getRecallTags();
				isShowOneYuanDialog = response.getIsShowOneYuanDialog();
				isShowTweetMsg = response.getIsShowTweetMsg();
				AAHLApplication application = AAHLApplication.getInstance();
				application.setRecommendUrl(response.getRecommendUrl());
				application.setFriendMsgUnreadNum(response.getFriendMsgUnreadNum());
				// isInitReg 1 takes the registration-like fields (the qa switch and list name).
				// Any other value takes the login-like set and forces isQaSwitch to 0.
				if(response.getIsInitReg()==1){
					isQaSwitch = response.getIsQaSwitch();
					application.setListName(response.getListName());
				}else{
					application.setIsShowService(response.getIsShowService());
					application.setIsShowUploadImg(response.getIsShowUploadImg());
					application.setIsShowPraiseDialog(response.getIsShowPraiseDialog());
					application.setListUser(response.getListUser());
					application.setTweetMsgUnreadNum(response.getTweetMsgUnreadNum());
					isQaSwitch = 0;
				}
			}
			// user is null when no branch matched or the response carried no user. In that case
			// nothing is stored and only the callback is forwarded.
			if (user != null) {
				// A failure while clearing the voice cache is printed and skipped, so the rest of
				// the login still runs.
				try {
					boolean isSuc = FileNameUtils.clearVoiceCache();
					if (Logger.debugEnabled) {
						Logger.debug("清空语音缓存：" + isSuc);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				String uid = user.getId();
				AppPreferences preferences = AppPreferences.getInstance();
				preferences.setUserToken(token);
				preferences.setUserId(uid);
				preferences.setSessionId(sessionId);
				preferences.setLastLoginTime(DateUtils.format2("yyyy-MM-dd HH:mm:ss"));
				AAHLApplication application = AAHLApplication.getInstance();
				application.setCurrentUser(user);
				application.setRecallTags(recallTags);
				application.setIsShowOneYuanDialog(isShowOneYuanDialog);
				application.setIsShowTweetMsg(isShowTweetMsg);
				AnalyticsTracker.setRegTime(
						application,
						StringUtils.isEmpty(regTime) ? "" : regTime);
				MessageCache.getInstance().deleteExpiredMsgBoxes();
				AnalyticsTracker.setUserId(application, uid);
				AnalyticsTracker.setGender(application,
						String.valueOf(user.getGender()));
				// Config is fetched when isQaSwitch is 0: always after a login, and after a
				// registration or a first third-party login only if the response's own switch is
				// 0.
				if (isQaSwitch == 0) {
					api.getConfigInfo(GetConfigInfoResponse.class);
				}
			}
		}
		// The lookup happens after all state updates, so a listener already sees the new current
		// user and preferences.
		ResponseCallback tempCallback = api.getCallback(apiName);
		if (Logger.debugEnabled)
			Logger.verbose("analysisCallBack apiName " + apiName
					+ ", mCallBack " + api.lastCallback + ", tempCallBack "
					+ tempCallback);
		// Without a registration, the previous lastCallback is reused, and it may have been set by
		// a different request.
		if (tempCallback != null)
			api.lastCallback = tempCallback;
		// After delivery, both the registration and the task entry for this path are removed.
		// Later events for the same path then fall back to whatever lastCallback holds.
		if (api.lastCallback != null) {
			api.lastCallback.onSuccess(apiName, result);
			api.removeCallback(apiName);
			api.removeTask(callback, apiName);
		}
	}

	/**
	 * Start and progress events use the same lookup but remove nothing, because the request is
	 * still running.
	 */
	public void onResponeStart(String apiGoPath) {
		String apiName = api.stripGoSuffix(apiGoPath);
		ResponseCallback tempCallback = api.getCallback(apiName);
		if (tempCallback != null)
			api.lastCallback = tempCallback;
		if (api.lastCallback != null)
			api.lastCallback.onResponeStart(apiName);
	}

	public void onLoading(String apiGoPath, long bytesWritten, long totalSize) {
		String apiName = api.stripGoSuffix(apiGoPath);
		ResponseCallback tempCallback = api.getCallback(apiName);
		if (tempCallback != null)
			api.lastCallback = tempCallback;
		if (api.lastCallback != null)
			api.lastCallback.onLoading(apiName, bytesWritten, totalSize);
	}

	public void onFailure(String apiGoPath, Throwable error, int errorCode,
			String errorMsg) {
		String apiName = api.stripGoSuffix(apiGoPath);
		// -99 and 501 are broadcast before the callback runs, and for 501 the message is set to
		// null so the callback gets no text. The sayHello check sits in the same else chain, so a
		// sayHello failure with -99 or 501 skips handleSayHelloError.
		if (errorCode == -99) {
			Intent i = new Intent("com.base.RESET_LOGIN");
			i.putExtra("errorCode", errorCode);
			i.putExtra("errorMsg", errorMsg);
			AAHLApplication.getInstance().sendBroadcast(i);
		} else if (errorCode == 501) {
			Intent e = new Intent("com.base.AUTH_FAILED");
			e.putExtra("errorCode", errorCode);
			e.putExtra("errorMsg", errorMsg);
			AAHLApplication.getInstance().sendBroadcast(e);
			errorMsg = null;
		} else if ("/msg/sayHello".equals(apiName)) {
			errorMsg = api.handleSayHelloError(errorCode, errorMsg);
		}
		ResponseCallback tempCallback = api.getCallback(apiName);
		if (tempCallback != null)
			api.lastCallback = tempCallback;
		if (api.lastCallback != null) {
			api.lastCallback.onFailure(apiName, error, errorCode, errorMsg);
			api.removeCallback(apiName);
			api.removeTask(callback, apiName);
		}
	}
}
