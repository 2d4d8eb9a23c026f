/*
 * Maps the app's server endpoints to client calls. Each public method picks an endpoint path, a
 * response class, a callback and a cancellation key. It then hands the request to RequestSender,
 * or, for the file-carrying calls, to HttpManager directly. Wrapped callbacks are recorded per
 * path in callbackQueue and as lastCallback, so getCallback can route a response back to its
 * caller. Tasks started through HttpManager are kept in taskQueue under the same key that
 * RequestSender receives, so cancelTask, cancelTasksFor and cancelAll2 can stop them and forget
 * their callbacks together. Package-private helpers handle say-hello error codes, the say-hello
 * counter, cached first-page data and the reset of per-user state when the logged-in user id
 * changes.
 */
package com.app.net;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Request.Priority;
import com.app.AAHLApplication;
import com.app.prefs.AppPreferences;
import com.app.prefs.MessageFileUtil;
import com.app.db.MessageCache;
import com.app.model.PlatformInfo;
import com.app.model.PushMsg;
import com.app.model.db.DBTask;
import com.app.model.request.AskForPhotosRequest;
import com.app.model.request.BatchSayHelloRequest;
import com.app.model.request.BatchSetReadRequest;
import com.app.model.request.CanFollowRequest;
import com.app.model.request.CancelBlackListRequest;
import com.app.model.request.CheckPositionRequest;
import com.app.model.request.CheckUserRelationshipRequest;
import com.app.model.request.DelNoticeRequest;
import com.app.model.request.DeleteImgRequest;
import com.app.model.request.DragBlackListRequest;
import com.app.model.request.FilterUnreadRequest;
import com.app.model.request.FindBindNumRequest;
import com.app.model.request.FollowRequest;
import com.app.model.request.GetFollowListRequest;
import com.app.model.request.GetFriendMsgRequest;
import com.app.model.request.GetLoopMsgRequest;
import com.app.model.request.GetMsgBoxListRequest;
import com.app.model.request.GetMsgListRequest;
import com.app.model.request.GetMsgNoticeRequest;
import com.app.model.request.GetMsgQARequest;
import com.app.model.request.GetNearbyUserRequest;
import com.app.model.request.GetPushMsgRequest;
import com.app.model.request.GetRecentContactRequest;
import com.app.model.request.GetRecentlyVisitorRequest;
import com.app.model.request.GetRegVerifyCodeRequest;
import com.app.model.request.GetRegisterQARequest;
import com.app.model.request.GetSeeMeListRequest;
import com.app.model.request.GetShowGiftInfoRequest;
import com.app.model.request.GetVerifyCodeRequest;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.IsPayRequest;
import com.app.model.request.LoginRequest;
import com.app.model.request.MatchmakerQaRequest;
import com.app.model.request.MobileRegRequest;
import com.app.model.request.ModifyDatingTextRequest;
import com.app.model.request.ModifyPwdRequest;
import com.app.model.request.ModifyServiceConditionRequest;
import com.app.model.request.NextUsersRequest;
import com.app.model.request.PayAnalisisRequest;
import com.app.model.request.PushSetRequest;
import com.app.model.request.RecordMsgReadRequest;
import com.app.model.request.RecordPayMaleRequest;
import com.app.model.request.RecordXGPushRequest;
import com.app.model.request.RegisterRequest;
import com.app.model.request.ReplyCallRequest;
import com.app.model.request.ReportRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.SearchUserRequest;
import com.app.model.request.SendGiftRequest;
import com.app.model.request.SendGiftUseRequest;
import com.app.model.request.SendMsgAnswerRequest;
import com.app.model.request.SendMsgRequest;
import com.app.model.request.SendMsgToRequest;
import com.app.model.request.SendQaAnswerRequest;
import com.app.model.request.SendRedPacketAndWriteCardRequest;
import com.app.model.request.SendRegQaAnswerRequest;
import com.app.model.request.SendVoiceMsgRequest;
import com.app.model.request.SetButlerStateRequest;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.request.SetHeadImgRequest;
import com.app.model.request.SetQARequest;
import com.app.model.request.SetQAV2Request;
import com.app.model.request.SetReplyRequest;
import com.app.model.request.SetSayHelloRequest;
import com.app.model.request.UpdateQaMsgBoxRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.request.UploadTokenRequest;
import com.app.model.request.UploadVoiceRequest;
import com.app.model.request.UserInfoRequest;
import com.app.model.request.VerifyIdentityRequest;
import com.app.model.request.VerifyPhoneRequest;
import com.app.model.request.VerifyServicemanRequest;
import com.app.model.response.AskForPhotosResponse;
import com.app.model.response.BatchSayHelloResponse;
import com.app.model.response.BatchSetReadResponse;
import com.app.model.response.CanFollowResponse;
import com.app.model.response.CancelBlackListResponse;
import com.app.model.response.CheckPositionResponse;
import com.app.model.response.CheckUserRelationshipResponse;
import com.app.model.response.CheckVersionResponse;
import com.app.model.response.DelNoticeResponse;
import com.app.model.response.DeleteImgResponse;
import com.app.model.response.DragBlackListResponse;
import com.app.model.response.FilterUnreadResponse;
import com.app.model.response.FindBindNumResponse;
import com.app.model.response.FollowResponse;
import com.app.model.response.GetAdvertResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetExitRecommendResponse;
import com.app.model.response.GetFollowListResponse;
import com.app.model.response.GetGiftsResponse;
import com.app.model.response.GetLoopMsgResponse;
import com.app.model.response.GetMsgBoxListResponse;
import com.app.model.response.GetMsgCommonResponse;
import com.app.model.response.GetMsgListResponse;
import com.app.model.response.GetMsgNoticeResponse;
import com.app.model.response.GetMsgQAResponse;
import com.app.model.response.GetMsgRecUserResponse;
import com.app.model.response.GetNearbyUserResponse;
import com.app.model.response.GetPwdResponse;
import com.app.model.response.GetQaTemplateResponse;
import com.app.model.response.GetQaTemplateV2Response;
import com.app.model.response.GetReceiveGiftsResponse;
import com.app.model.response.GetRecentContactResponse;
import com.app.model.response.GetRecentlyVisitor;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetSeeMeListResponse;
import com.app.model.response.GetSendGiftsResponse;
import com.app.model.response.GetShowGiftInfoResponse;
import com.app.model.response.GetVerifyCodeResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.InitAppResponse;
import com.app.model.response.IsPayResponse;
import com.app.model.response.IsRechargeResponse;
import com.app.model.response.LoginResponse;
import com.app.model.response.MatchmakerQaResponse;
import com.app.model.response.ModifyDatingTextResponse;
import com.app.model.response.ModifyPwdResponse;
import com.app.model.response.ModifyServiceConditionResponse;
import com.app.model.response.MyInfoResponse;
import com.app.model.response.NextUsersResponse;
import com.app.model.response.ObtainMsgHelperResponse;
import com.app.model.response.PushSetResponse;
import com.app.model.response.ReceiveServiceResponse;
import com.app.model.response.RecordMsgReadResponse;
import com.app.model.response.RegisterResponse;
import com.app.model.response.ReplyCallResponse;
import com.app.model.response.ReportResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.SayHiPopupDataResponse;
import com.app.model.response.SearchUserResponse;
import com.app.model.response.SendGiftResponse;
import com.app.model.response.SendGiftUseResponse;
import com.app.model.response.SendMsgAnswerResponse;
import com.app.model.response.SendMsgResponse;
import com.app.model.response.SendQaAnswerResponse;
import com.app.model.response.SendRedPacketAndWriteCardResponse;
import com.app.model.response.SendRegQaAnswerResponse;
import com.app.model.response.SendVoiceMsgResponse;
import com.app.model.response.SetButlerStateResponse;
import com.app.model.response.SetDisturbStateResponse;
import com.app.model.response.SetHeadImgResponse;
import com.app.model.response.SetQAResponse;
import com.app.model.response.SetQAV2Response;
import com.app.model.response.SetReplyResponse;
import com.app.model.response.SetSayHelloResponse;
import com.app.model.response.SignDialogResponse;
import com.app.model.response.UnsubscribeServiceResponse;
import com.app.model.response.UpdateQaMsgBoxResponse;
import com.app.model.response.UploadImgResponse;
import com.app.model.response.UploadMyInfoResponse;
import com.app.model.response.UploadVoiceResponse;
import com.app.model.response.UserInfoResponse;
import com.app.model.response.VerifyIdentityResponse;
import com.app.model.response.VerifyPhoneResponse;
import com.app.model.response.VerifyServicemanResponse;
import com.app.widget.PopupSayHelloView;
import com.base.util.Logger;
import com.base.util.date.DateUtils;
import com.base.util.file.FileNameUtils;
import com.base.util.http.HttpManager;
import com.base.util.http.HttpTask;
import com.base.util.http.RequestParams;
import com.base.util.http.RequestSender;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web接口联网处理类
 */
public class RequestApi {

	/**
	 * Created lazily by getInstance and then reused. An instance built with the public constructor
	 * gets its own callback and task maps, separate from this one.
	 */
	private static RequestApi instance = null;

	private HttpManager httpManager = null;


	/**
	 * The callback most recently wrapped, or most recently found by getCallback. getCallback falls
	 * back to it when no callback is queued for a path, so it can belong to a different request
	 * than the one being answered.
	 */
	ResponseCallback lastCallback = null;

	/**
	 * Maps an endpoint path to the first callback wrapped for it. Later wraps for the same path do
	 * not replace that callback until removeCallback or a cancel drops the entry. The map is
	 * created on the first wrap.
	 */
	private HashMap<String, ResponseCallback> callbackQueue = null;

	/**
	 * Maps taskKey values to HttpTask objects. Only the five calls that go through httpManager.get
	 * store tasks here: uploadImg, verifyServiceman, setReply, sendVoiceMsg and uploadVoice.
	 */
	private HashMap<String, HttpTask> taskQueue = null;

	/**
	 * Scratch list for cancelTasks. Keys are collected while iterating taskQueue and removed
	 * afterwards, because removing from a HashMap while iterating its entry set would throw
	 * ConcurrentModificationException. The list is cleared after each use.
	 */
	private ArrayList<String> pendingRemoveKeys = null;

	public RequestApi() {
		httpManager = HttpManager.getInstance();
	}

	/**
	 * Lazy singleton. The first call builds the instance and every later call returns that same
	 * object.
	 */
	public static RequestApi getInstance() {
		if (instance == null) {
			instance = new RequestApi();
		}
		return instance;
	}

	/**
	 * Serializes the platform with Gson and reparses the text into an org.json JSONObject. A null
	 * platform, or text that JSONObject rejects, gives null; the JSONException is only printed.
	 */
	public static JSONObject toJsonObject(PlatformInfo platform) {
		JSONObject json = null;
		if (platform != null) {
			try {
				Gson gson = new Gson();

				String jsonStr = gson.toJson(platform,
						new PlatformInfoTypeToken().getType());
				json = new JSONObject(jsonStr);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	public void cancelRequest(String requestId) {
		httpManager.getUrl(requestId);
	}

	/**
	 * Delegates directly to HttpManager. The returned task is not recorded in taskQueue, so
	 * cancelTask and cancelTasks cannot stop it; the caller must keep the task.
	 */
	public HttpTask download(String downloadUrl, RequestParams params,
			String targetPath, boolean isResume, int timeout,
			ResponseCallback callback) {
		return httpManager.download(downloadUrl, params, targetPath, isResume,
				timeout, callback);
	}

	/**
	 * Sent at IMMEDIATE priority. The callback is wrapped, so the response can be routed through
	 * the callback registered for "/user/register". The key is the callback's class simple name
	 * plus the path, which lets cancelTask find it.
	 */
	public void register(RegisterRequest request,
			Class<RegisterResponse> responseClazz, ResponseCallback callback) {
		String w = "/user/register";
		RequestSender.sendWithPriority(w, request,
				responseClazz, wrapCallback(w, callback), taskKey(callback, w), Priority.IMMEDIATE);
	}

	public void login(LoginRequest request,
			Class<LoginResponse> responseClazz, ResponseCallback callback) {
		String w = "/user/login";

		RequestSender.sendWithPriority(w, request,
				responseClazz, wrapCallback(w, callback), taskKey(callback, w), Priority.IMMEDIATE);
	}

	/**
	 * Passes the caller's callback unwrapped, so nothing is put in callbackQueue. The task key
	 * still lets RequestSender.cancelKey or cancelClass drop the request.
	 */
	public void getPwd(Class<GetPwdResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/user/getPwd";

		RequestSender.send(w,null,
				responseClazz, callback, taskKey(callback, w));
	}

	/**
	 * Serves page 1 from the local cache file when isLocal is set and the file is not empty, and
	 * returns without any network call. Otherwise the request goes out with a null response class.
	 * GetYuanfenResponse travels instead inside the ApiResponseCallback built by
	 * wrapCallbackWithTagAndType.
	 */
	public void getYuanfen(GetYuanfenRequest request,
			Class<GetYuanfenResponse> responseClazz, boolean isLocal, ResponseCallback callback) {
		String w = "/search/getYuanfen";
		if (Logger.debugEnabled) {
			Logger.warnMessage("getYuanfen pageNum " + request.getPageNum() + ", isLocal=" + isLocal);
		}
		// 第一页优先读取本地缓存
		if (request != null && request.getPageNum() == 1 && isLocal ) {
			String jsonData = MessageFileUtil.readMessageFile(AAHLApplication.getInstance());
			if (Logger.debugEnabled) {
				Logger.error("getYuanfen 本地数据内容： " + jsonData);
			}
			if (!StringUtils.isEmpty(jsonData)) {
				wrapCallback(w, callback); // 本地数据也按接口路径交给这个 callback (lastCallback 会被其间到达的其他应答改掉)
				// The last argument marks the data as local. parseLocalResponse passes it on to
				// YuanfenLoadTask with the path, which is already registered in callbackQueue by
				// the preceding wrap.
				parseLocalResponse(w, jsonData, responseClazz, true);
				return;
			}
		}
		RequestSender.sendWithPriority( w,request, null,
				wrapCallbackWithTagAndType(w, null, callback, responseClazz),
				taskKey(callback, w), Priority.IMMEDIATE);
	}
	
	/**
	 * Sent with a null task key and a raw callback, so cancelTask and cancelTasksFor have no key
	 * or callback entry to match it by.
	 */
	public void getAdvert( Class<GetAdvertResponse> responseClazz, ResponseCallback callback) {
		String w = "/search/getAdvert";
		RequestSender.send(w, null,responseClazz,callback,null);
	}
	
	/**
	 * Unlike most calls, this one passes the request into the wrapper, so ApiResponseCallback
	 * receives the SayHelloRequest along with the caller's callback.
	 */
	public void sayHello(SayHelloRequest request,
			Class<SayHelloResponse> responseClazz, ResponseCallback callback) {
		String w = "/msg/sayHello";
		RequestSender.send(w, request,
				responseClazz, wrapCallbackWithTag(w, request, callback), taskKey(callback, w));
	}

	public void getUserInfo(UserInfoRequest request,
			Class<UserInfoResponse> responseClazz, ResponseCallback callback) {
		String w = "/space/userInfo";

		RequestSender.sendWithPriority(w, request,
				responseClazz, wrapCallback(w, callback), taskKey(callback, w), Priority.IMMEDIATE);
	}

	public void follow(FollowRequest request,
			Class<FollowResponse> responseClazz, ResponseCallback callback) {
		String w = "/space/follow";

		RequestSender.send(w, request,
				responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	public void canFollow(CanFollowRequest request,
			Class<CanFollowResponse> responseClazz, ResponseCallback callback) {
		String w = "/space/canFollow";

		RequestSender.send(w, request,
				responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	
	/**
	 * Unwrapped callback at IMMEDIATE priority: the response goes straight to the caller and no
	 * entry is added to callbackQueue.
	 */
	public void nextUsers(NextUsersRequest request,
			Class<NextUsersResponse> responseClazz, ResponseCallback callback) {
		String w = "/space/nextUsers";

		RequestSender.sendWithPriority(w, request,
				responseClazz, callback, taskKey(callback, w), Priority.IMMEDIATE);
	}

	public void askForPhotos(AskForPhotosRequest request,
			Class<AskForPhotosResponse> responseClazz, ResponseCallback callback) {
		String w = "/space/askForPhotos";

		RequestSender.send(w, request,
				responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	
	public void dragBlackList(DragBlackListRequest request,
			Class<DragBlackListResponse> responseClazz, ResponseCallback callback) {
		String w = "/space/dragBlackList";

		RequestSender.send(w, request,
				responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	public void report(ReportRequest request,
			Class<ReportResponse> responseClazz, ResponseCallback callback) {
		String w = "/space/report";

		RequestSender.send(w, request,
				responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	/**
	 * Takes no caller callback. The response goes to a ConfigInfoCallback bound to this instance,
	 * and the null key means it cannot be cancelled by key.
	 */
	public void getConfigInfo(Class<GetConfigInfoResponse> responseClazz) {
		String w = "/setting/getConfigInfo";

		ConfigInfoCallback callback = new ConfigInfoCallback(RequestApi.this);
		RequestSender.send(w, null,
				responseClazz, callback, null);
	}
	
	public void getMyInfo(Class<MyInfoResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/space/myInfo";

		RequestSender.sendWithPriority(w, null,
				responseClazz, wrapCallback(w, callback), taskKey(callback, w), Priority.IMMEDIATE);
	}

	public void uploadMyInfo(UploadMyInfoRequest request,
			Class<UploadMyInfoResponse> responseClazz, ResponseCallback callback) {
		String w = "/setting/uploadMyInfo";

		RequestSender.send(w, request,
				responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	public void getSeeMeList(GetSeeMeListRequest request,
			Class<GetSeeMeListResponse> responseClazz, ResponseCallback callback) {
		String w = "/space/getSeeMeList";

		RequestSender.send(w, request,
				responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	/**
	 * 上传图片
	 * @param request
	 * @param responseClazz
	 * @param callback
	 */
	public void uploadImg(UploadImgRequest request,
			Class<UploadImgResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/photo/uploadImg";
		// Bypasses RequestSender. httpManager.get returns an HttpTask, which putTask stores under
		// the same callback-class-plus-path key so cancelTask and cancelTasks can stop it later.
		HttpTask task = httpManager.get(w, request.getHttpRequestParams(), responseClazz, wrapCallback(w, callback));
		if (request != null) {
			try {
				InputStream is = request.getFile();
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Stores the task even if it is null. cancelTask and cancelTasks only stop non-null
		// entries.
		putTask(callback, w, task);
	}

	/**
	 * 上传本地图片文件作为头像
	 * @param imagePath 本地图片路径
	 */
	public void uploadImageWithUrl(String imagePath,
			Class<UploadImgResponse> responseClazz,
			ResponseCallback callback) {
		try {
			InputStream is = new FileInputStream(new File(imagePath));
			uploadImg(new UploadImgRequest(1, is, FileNameUtils.getFileName(imagePath)),
					responseClazz, callback);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void deleteImg(DeleteImgRequest request,
			Class<DeleteImgResponse> responseClazz, ResponseCallback callback) {
		String w = "/photo/deleteImg";

		RequestSender.send(w, request,
				responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	public void setHeadImg(SetHeadImgRequest request,
			Class<SetHeadImgResponse> responseClazz, ResponseCallback callback) {
		String w = "/photo/setHeadImg";

		RequestSender.send(w, request,
				responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	public void checkVersion(Class<CheckVersionResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/setting/checkVersion";

		RequestSender.send(w, null,
				responseClazz, callback, null);
	}

	public void getSayHiPopupData(Class<SayHiPopupDataResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/recommend/sayHiPopupData";

		RequestSender.send(w, null,
				responseClazz, callback, taskKey(callback, w));
	}

	public void getRegisterQA(GetRegisterQARequest request,
			Class<GetRegisterQAResponse> responseClazz, ResponseCallback callback) {
		String w = "/recommend/getRegisterQA";

		RequestSender.sendWithPriority(w, request,
				responseClazz, callback, taskKey(callback, w), Priority.IMMEDIATE);
	}

	/**
	 * BatchSayHelloCallback receives the request and the caller's callback and is what
	 * RequestSender calls back. The cancel key is still built from the caller's callback class, so
	 * cancelling by the caller's callback matches this request.
	 */
	public void batchSayHello(BatchSayHelloRequest request,
			Class<BatchSayHelloResponse> responseClazz, ResponseCallback callback) {
		String w = "/msg/batchSayHello";
		BatchSayHelloCallback c = new BatchSayHelloCallback(this, request, callback);
		RequestSender.send(w, request,
				responseClazz,c, taskKey(callback, w));
	}

	/**
	 * Search results are sent at IMMEDIATE priority, and the wrapped callback is registered under
	 * "/search/searchUser".
	 */
	public void searchUser(
			SearchUserRequest request,
			Class<SearchUserResponse> responseClazz, 
			ResponseCallback callback) {
		String w = "/search/searchUser";

		RequestSender.sendWithPriority(
				w, request,  
				responseClazz, wrapCallback(w, callback), taskKey(callback, w),Priority.IMMEDIATE);
	}

	public void getNearbyUser(
			GetNearbyUserRequest request,
			Class<GetNearbyUserResponse> responseClazz, ResponseCallback callback) {
		String w = "/nearby/getNearbyUser";

		RequestSender.sendWithPriority(
				w, request, 
				responseClazz, 
				wrapCallback(w, callback), 
				taskKey(callback, w), Priority.IMMEDIATE);
	}

	
	public void modifyPwd(ModifyPwdRequest request, Class<ModifyPwdResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/setting/modifyPwd";

		RequestSender.send(w, request,
				responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	public void verifyIdentity(VerifyIdentityRequest request, Class<VerifyIdentityResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/setting/verifyIdentity";

		RequestSender.send(w, request,
				responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	public void verifyServiceman(VerifyServicemanRequest request, Class<VerifyServicemanResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/setting/verifyServiceman";
		
		// Same pattern as uploadImg: the request is built by HttpManager from the request's
		// params, and the resulting task is recorded for cancellation.
		HttpTask task = httpManager.get(w, request.getParams(), responseClazz, wrapCallback(w, callback));
		

		if (request != null) {
			try {
				InputStream is = request.getFile();
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		putTask(callback, w, task);
	}

	public void getVerifyCode(GetVerifyCodeRequest request, Class<GetVerifyCodeResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/setting/getVerifyCode";
		RequestSender.send(w, request,
				responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	/**
	 * Raw callback with a task key: the request can be cancelled by key, but getCallback cannot
	 * find it by path.
	 */
	public void findBindNum(FindBindNumRequest request, Class<FindBindNumResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/setting/findBindNum";
		RequestSender.send(w, request, responseClazz, callback, taskKey(callback, w));
	}

	
	public void verifyPhone(VerifyPhoneRequest request, Class<VerifyPhoneResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/setting/verifyPhone";
		RequestSender.send(w, request,
				responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	/**
	 *设置打扰状态
	 */
	public void setDisturbState(SetDisturbStateRequest request, Class<SetDisturbStateResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/setting/setDisturbState";
		// The caller's callback is wrapped in SetDisturbStateCallback together with the request,
		// and that wrapper receives the response. The cancel key uses the caller's callback class,
		// so cancelling with the caller's callback still matches.
		SetDisturbStateCallback scallback = new SetDisturbStateCallback(this, callback, request);
		RequestSender.send(w, request,
				responseClazz, scallback, taskKey(callback, w));
	
	}

	public void pushSet(PushSetRequest request, Class<PushSetResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/setting/pushSet";
		RequestSender.send(w, request, responseClazz, callback, taskKey(callback, w));
	}

	public void setSayHello(SetSayHelloRequest request, Class<SetSayHelloResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/setting/setSayHello";
		RequestSender.send(w, request, responseClazz,
				wrapCallback(w, callback), taskKey(callback, w));
	}

	public void modifyServiceCondition(ModifyServiceConditionRequest request, Class<ModifyServiceConditionResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/setting/modifyServiceCondition";

		RequestSender.send(w, request, responseClazz,  wrapCallback(w, callback), taskKey(callback, w));
	}

	public void modifyDatingText(ModifyDatingTextRequest request, Class<ModifyDatingTextResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/setting/modifyDatingText";

		RequestSender.send(w, request, responseClazz,  wrapCallback(w, callback),taskKey(callback, w));
	}

	public void unsubscribeService(Class<UnsubscribeServiceResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/setting/unsubscribeService";

		RequestSender.send(w, null, responseClazz,  wrapCallback(w, callback), taskKey(callback, w));
	}

	public void setReply(SetReplyRequest request, Class<SetReplyResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/setting/setReply";

		// Sent through HttpManager rather than RequestSender, like the other file-carrying calls,
		// so the resulting task is kept in taskQueue.
		HttpTask task = httpManager.get(w, request.getParams(), responseClazz, wrapCallback(w, callback));
	

		if (request != null) {
			try {
				InputStream is = request.getFile();
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		putTask(callback, w, task);
	}

	
	public void getMsgNotice(GetMsgNoticeRequest request, Class<GetMsgNoticeResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/msg/getMsgNotice";
	
		RequestSender.send(w, request, responseClazz,  wrapCallback(w, callback), taskKey(callback, w));
	}

	
	public void getRecentContact(GetRecentContactRequest request, Class<GetRecentContactResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/msg/getRecentContact";

		// Sent at IMMEDIATE priority with a wrapped callback, so the response can be routed
		// through the entry registered for "/msg/getRecentContact".
		RequestSender.sendWithPriority(w, request, responseClazz,  wrapCallback(w, callback), taskKey(callback, w), Priority.IMMEDIATE);
	}

	
	public void getMsgQA(GetMsgQARequest request, Class<GetMsgQAResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/msg/getMsgQA";

		RequestSender.sendWithPriority(w, request, responseClazz,  wrapCallback(w, callback), taskKey(callback, w), Priority.IMMEDIATE);
	}

	public void sendMsgAnswer(SendMsgAnswerRequest request, Class<SendMsgAnswerResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/msg/sendMsgAnswer";

		RequestSender.send(w, request, responseClazz,  wrapCallback(w, callback), taskKey(callback, w));
	}

	
	public void getMsgCommon(Class<GetMsgCommonResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/msg/getMsgCommon";

		RequestSender.send(w, null, responseClazz,  wrapCallback(w, callback), taskKey(callback, w));
	}

	
	public void checkUserRelationship(CheckUserRelationshipRequest request, Class<CheckUserRelationshipResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/msg/newUserRelationship";

		// The endpoint path is "/msg/newUserRelationship". The callback is passed raw at IMMEDIATE
		// priority.
		RequestSender.sendWithPriority(w, request, responseClazz,  callback, taskKey(callback, w), Priority.IMMEDIATE);
	}

	
	public void getMsgBoxList(GetMsgBoxListRequest request, Class<GetMsgBoxListResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/msg/getMsgBoxList";

		// The message box list and the message list below both pass the caller's callback
		// unwrapped at IMMEDIATE priority. Neither adds an entry to callbackQueue.
		RequestSender.sendWithPriority(w, request, responseClazz,  callback, taskKey(callback, w), Priority.IMMEDIATE);
	}

	
	public void getMsgList(GetMsgListRequest request, Class<GetMsgListResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/msg/getMsgList";

		RequestSender.sendWithPriority(w, request, responseClazz,  callback, taskKey(callback, w), Priority.IMMEDIATE);
	}

	
	public void sendMsg(SendMsgRequest request, Class<SendMsgResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/msg/sendMsg";

		RequestSender.send(w, request, responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	
	public void sendVoiceMsg(SendVoiceMsgRequest request, Class<SendVoiceMsgResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/msg/sendVoiceMsg";
		// Voice messages follow the HttpManager upload path, and the task is stored under the
		// callback-class-plus-path key.
		HttpTask task = httpManager.get(w, request.getParams(), responseClazz, wrapCallback(w, callback));
		
		if (request != null) {
			try {
				InputStream is = request.getFile();
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		putTask(callback, w, task);
	}

	
	public void delNotice(DelNoticeRequest request, Class<DelNoticeResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/msg/delNotice";

		RequestSender.send(w, request, responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	
	public void replyCall(ReplyCallRequest request, Class<ReplyCallResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/msg/replyCall";

		RequestSender.send(w, request, responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	
	/**
	 * Takes no request body; null is sent as the request and only the path identifies the call.
	 */
	public void receiveService(Class<ReceiveServiceResponse> responseClazz, ResponseCallback callback) {
		String w = "/setting/receiveService";

		RequestSender.send(w,null, responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	
	public void matchmakerQa(MatchmakerQaRequest request, Class<MatchmakerQaResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/setting/matchmakerQa";

		RequestSender.send(w, request, responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	
	public void obtainMsgHelper(Class<ObtainMsgHelperResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/setting/obtainMsgHelper";

		RequestSender.send(w,null, responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	public void getExitRecommend(Class<GetExitRecommendResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/recommend/getExitRecommend";
 
		RequestSender.send(w,null, responseClazz,  wrapCallback(w, callback), taskKey(callback, w));
	}

	
	public void getMsgRecUser(Class<GetMsgRecUserResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/recommend/getMsgRecUser";

		RequestSender.send(w,null, responseClazz,  wrapCallback(w, callback), taskKey(callback, w));
	}

	
	public void getFollowList(GetFollowListRequest request, Class<GetFollowListResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/space/getFollowList";

		RequestSender.sendWithPriority(w, request, responseClazz,  wrapCallback(w, callback), taskKey(callback, w), Priority.IMMEDIATE);
	}

	
	/**
	 * No response class and no task key: the raw response goes to the callback, and the request
	 * cannot be cancelled by key.
	 */
	public void uploadToken(UploadTokenRequest request, ResponseCallback callback) {
		String w = "/sys/uploadToken";
		
		RequestSender.send(w, request, null, callback,null);
	}
	
	
	public void sendRegQaAnswer(SendRegQaAnswerRequest request, Class<SendRegQaAnswerResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/recommend/sendRegQaAnswer";

		RequestSender.send(w, request, responseClazz,  wrapCallback(w, callback), taskKey(callback, w));
	}

	
	public void sendQaAnswer(SendQaAnswerRequest request, Class<SendQaAnswerResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/space/sendQaAnswer";

		RequestSender.send(w, request, responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	
	public void cancelBlackList(CancelBlackListRequest request, Class<CancelBlackListResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/space/cancelBlackList";

		RequestSender.send(w, request, responseClazz,  callback, taskKey(callback, w));
	}

	
	public void recordMsgRead(RecordMsgReadRequest request, Class<RecordMsgReadResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/msg/recordMsgRead";

		RequestSender.send(w, request, responseClazz, callback, taskKey(callback, w));
	}

	
	/**
	 * The response is parsed into PushMsg rather than a response type. The null key leaves it out
	 * of key-based cancellation.
	 */
	public void getPushMsg(GetPushMsgRequest request,
			Class<PushMsg> responseClazz,
			ResponseCallback callback) {
		String w = "/msg/getPushMsg";
		RequestSender.sendWithPriority(w, request, responseClazz,callback,null, Priority.IMMEDIATE);
	}

	/**
	 * This call and checkPosition below use null keys, so only cancelClass with a null class
	 * (cancelAll2) could reach them through RequestSender, if RequestSender treats null as all.
	 */
	public void filterUnread(FilterUnreadRequest request,
			Class<FilterUnreadResponse> responseClazz, 
			ResponseCallback callback) {
		String w = "/msg/filterUnread";
		RequestSender.send(w, request, responseClazz,  callback, null);
	}
	public void checkPosition(CheckPositionRequest request,
			Class<CheckPositionResponse> responseClazz, 
			ResponseCallback callback) {
		String w = "/setting/checkPosition";
		RequestSender.send(w, request, responseClazz,  callback, null);
	}

	/**
	 * 静默登录
	 * @param responseClazz
	 * @param callback
	 */
	public void bgLogin(Class<LoginResponse> responseClazz, ResponseCallback callback) {
		String w = "/user/bgLogin";
		RequestSender.sendWithPriority(w, null, responseClazz, wrapCallback(w, callback), null, Priority.IMMEDIATE);
	}

	/**
	 * Raw callback with a null key, matching the other polling-style calls such as getPushMsg.
	 */
	public void getLoopMsg(GetLoopMsgRequest request,
										 Class<GetLoopMsgResponse> responseClazz,
										 ResponseCallback callback) {
		String w = "/msg/getLoopMsg";
		RequestSender.send(w, request, responseClazz,callback,null);
	}
	
	public void setQA(SetQARequest request,
			 Class<SetQAResponse> responseClazz,
			 ResponseCallback callback) {
		String w = "/setting/setQA";
		RequestSender.send(w, request, responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	public void getQaTemplate(Class<GetQaTemplateResponse> responseClazz,
										   ResponseCallback callback) {
		String w = "/setting/getQaTemplate";
		RequestSender.send(w,null, responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	public void uploadVoice(UploadVoiceRequest request, Class<UploadVoiceResponse> responseClazz,
						 ResponseCallback callback) {
		String w = "/setting/uploadVoice";
		// Upload through HttpManager. The task is kept so cancelTasksFor with this callback can
		// stop it.
		HttpTask task = httpManager.get(w, request.getParams(), responseClazz, wrapCallback(w, callback));
		if (request != null) {
			try {
				InputStream is = request.getFile();
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		putTask(callback, w, task);
	}

	public void batchSetRead(BatchSetReadRequest request,
						   Class<BatchSetReadResponse> responseClazz,
						   ResponseCallback callback) {
		String w = "/msg/batchSetRead";

		RequestSender.send(w, request, responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	/**
	 * Goes through HttpManager.getWithExtension with a null second argument and an ".html"
	 * extension. The returned value is not stored in taskQueue.
	 */
	public void recordPayMale(RecordPayMaleRequest request, ResponseCallback callback) {
		String w = "/resources/record/recordPayMale";

		httpManager.getWithExtension(w, null, request.getParams(), ".html");
	}

	/**
	 * Fire-and-forget: null response class, null callback and null key.
	 */
	public void recordXgPush(RecordXGPushRequest request) {
		String w = "/sys/recordXGPush";
		RequestSender.send(w, request, null, null,null);
	}

	/**
	 * isPay and isRecharge pass raw callbacks but keep task keys, so they can be cancelled by the
	 * caller's callback class.
	 */
	public void isPay(IsPayRequest request, Class<IsPayResponse> responseClazz, ResponseCallback callback) {
		String w = "/user/isPay";

		RequestSender.send(w, request, responseClazz, callback, taskKey(callback, w));
	}

	public void isRecharge(Class<IsRechargeResponse> responseClazz, ResponseCallback callback) {
		String w = "/user/isRecharge";

		RequestSender.send(w,null, responseClazz, callback, taskKey(callback, w));
	}

	/**
	 * The red-packet and write-card endpoints share the SendRedPacketAndWriteCardRequest and
	 * SendRedPacketAndWriteCardResponse types and differ only in the path.
	 */
	public void sendRedPacket(SendRedPacketAndWriteCardRequest request,
							  Class<SendRedPacketAndWriteCardResponse> responseClazz, ResponseCallback callback) {
		String w = "/user/sendRedPacketUse";

		RequestSender.send(w, request, responseClazz, callback, taskKey(callback, w));
	}

	public void sendWriteCard(SendRedPacketAndWriteCardRequest request,
							  Class<SendRedPacketAndWriteCardResponse> responseClazz, ResponseCallback callback) {
		String w = "/user/sendWriteCardUse";

		RequestSender.send(w, request, responseClazz, callback, taskKey(callback, w));
	}

	public void getShowGiftInfo(GetShowGiftInfoRequest request, Class<GetShowGiftInfoResponse> responseClazz, ResponseCallback callback) {
		String w = "/msg/getShowGiftInfo";

		RequestSender.send(w, request, responseClazz, callback, taskKey(callback, w));
	}

	public void sendGiftUse(SendGiftUseRequest request, Class<SendGiftUseResponse> responseClazz, ResponseCallback callback) {
		String w = "/msg/sendGiftUse";

		RequestSender.send(w, request, responseClazz, callback, taskKey(callback, w));
	}

	public void getQaTemplateV2(Class<GetQaTemplateV2Response> responseClazz, ResponseCallback callback) {
		String w = "/setting/getQaTemplateV2";

		RequestSender.send(w, null, responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	public void setQaV2(SetQAV2Request request, Class<SetQAV2Response> responseClazz, ResponseCallback callback) {
		String w = "/setting/setQAV2";

		RequestSender.send(w, request, responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	public void updateQaMsgBox(UpdateQaMsgBoxRequest request, Class<UpdateQaMsgBoxResponse> responseClazz, ResponseCallback callback) {
		String w = "/msg/updateQaMsgBox";

		RequestSender.send(w, request, responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	/**
	 * The response is decoded into GetRecentContactResponse, the same type getRecentContact uses.
	 */
	public void getFriendMsg(GetFriendMsgRequest request, Class<GetRecentContactResponse> responseClazz, ResponseCallback callback) {
		String w = "/msg/getFriendMsg";
		RequestSender.sendWithPriority(w, request, responseClazz,  wrapCallback(w, callback), taskKey(callback, w), Priority.IMMEDIATE);
	}

	public void initApp(Class<InitAppResponse> responseClazz, ResponseCallback callback) {
		String w = "/sys/initApp";
		RequestSender.send(w, null, responseClazz,  wrapCallback(w, callback), taskKey(callback, w));
	}

	/**
	 * Phone registration reuses RegisterResponse, the type /user/register returns.
	 */
	public void mobileReg(MobileRegRequest request, Class<RegisterResponse> responseClazz, ResponseCallback callback) {
		String w = "/user/mobileReg";
		RequestSender.send(w, request, responseClazz,  wrapCallback(w, callback), taskKey(callback, w));
	}

	public void userSignForWriteCard(Class<SignDialogResponse> responseClazz, ResponseCallback callback) {
		String w = "/user/userSignForWriteCard";
		RequestSender.sendWithPriority(w, null, responseClazz, wrapCallback(w, callback), taskKey(callback, w), Priority.IMMEDIATE);
	}

	/**
	 * Wrapper without a request object or a response class: ApiResponseCallback gets null for
	 * both.
	 */
	private ResponseCallback wrapCallback(String urlTag,
			ResponseCallback callback) {
		return wrapCallbackWithTagAndType(urlTag, null, callback, null);
	}

	/**
	 * Same as wrapCallback, but passes the request to ApiResponseCallback; sayHello uses it.
	 */
	private ResponseCallback wrapCallbackWithTag(String urlTag, Object request,
			ResponseCallback callback) {

		return wrapCallbackWithTagAndType(urlTag, request, callback, null);
	}

	/**
	 * 记录接口对应的callback并包装
	 */
	private ResponseCallback wrapCallbackWithTagAndType(String urlTag,
			Object request, ResponseCallback callback,
			Class<GetYuanfenResponse> clz) {

		if (!StringUtils.isEmpty(urlTag)) {
			if (callbackQueue == null) {
				callbackQueue = new HashMap<String, ResponseCallback>();
			}
			if (!callbackQueue.containsKey(urlTag)) {
				callbackQueue.put(urlTag, callback);
			}
		}
		lastCallback = callback;

		ApiResponseCallback re = new ApiResponseCallback(this,clz,request,callback);
		return re;
	
	}

	/**
	 * For error codes -40, -21, -19, -13 and -6, broadcasts SHOW_SAYHELLO_ERROR with the code and
	 * message and returns null, so the caller has no message left to show. Example: -13 sends the
	 * broadcast and returns null; -1 returns errorMessage unchanged.
	 */
	String handleSayHelloError(int errorCode, String errorMessage) {
		String msg = null;
		msg = errorMessage;
		switch (errorCode) {
		case -40:
		case -21:
		case -19:
		case -13:
		case -6:
		{
			Intent broadcast = new Intent(
					"com.base.SHOW_SAYHELLO_ERROR");
			broadcast.putExtra("errorCode", errorCode);
			broadcast.putExtra("errorMsg", errorMessage);
			AAHLApplication.getInstance().sendBroadcast(
					broadcast);

			msg = null;
			break;
		}
		default:
			break;
		}
		return msg;
	}

	/**
	 * Adds count to the stored dialog count and stamps the current time formatted as "yyyy-MM-dd
	 * HH:mm:ss". Example: a stored count of 2 and count 3 give 5. If no login task is cached,
	 * nothing is saved.
	 */
	void saveSayHelloCount(int count) {
		MessageCache messageCache = MessageCache.getInstance();
		DBTask task = messageCache.loadLoginTask();
		if (task != null) {
			task.setLastSayHelloTime(DateUtils
					.format2("yyyy-MM-dd HH:mm:ss"));
			task.setShowSayHelloDialogCount(task
					.getShowSayHelloDialogCount()
					+ count);
			if (Logger.debugEnabled) {
				Logger.debug(PopupSayHelloView.TAG,
						"保存打招呼数和时间"
								+ task.getLastSayHelloTime() + ", "
								+ task.getShowSayHelloDialogCount());
			}
			// The task is written back through restoreLoginTask. Until then, changes to the loaded
			// object are not stored.
			messageCache.restoreLoginTask(task);
		}
	}

	/**
	 * Starts a YuanfenLoadTask on the given JSON with the response class, the local flag and the
	 * path. The method returns as soon as execute() is called.
	 */
	void parseLocalResponse(String url, final String responseJson,
			Class<GetYuanfenResponse> responseClass, final boolean isLocal) {

		if (Logger.debugEnabled) {
			Logger.debug(isLocal + " =isLocal= responseJson:" + responseJson);
		}

		new YuanfenLoadTask(
				RequestApi.this, responseJson,
				responseClass, isLocal, url)
				.execute();

	
	}

	/**
	 * Cuts the URL at its first ".go". Example: "/user/login.go?x=1" becomes "/user/login". A URL
	 * without ".go" is returned unchanged. A null url throws NullPointerException.
	 */
	final String stripGoSuffix(String url) {
		if (url.indexOf(".go") > -1) {
			url = url.substring(0, url.indexOf(".go"));
		}
		return url;
	}

	/**
	 * uid must be non-null because equals is called on it. The reset block runs only when uid
	 * differs from the stored user id; the push flag and the init-client flag below are updated
	 * either way.
	 */
	final void switchSession(String uid) {
		AppPreferences mPreferences = AppPreferences.getInstance();
		if (!uid.equals(mPreferences.getUserId())) {

			// Message, message-box, newest-thing and comment cursors restart at "0" so the new
			// user's data is fetched from the beginning, and the new uid is stored before the
			// caches are cleared.
			mPreferences.setMessageTime("0");
			mPreferences.setMessageBoxId("0");
			mPreferences.setNewestThingId("0");
			mPreferences.setNewCommentId("0");
			mPreferences.setUserId(uid);

			mPreferences.setImageUrl("");
			
			AAHLApplication application = AAHLApplication.getInstance();

			// 删除缓存
			try {
				application.clearYuanfenCache();
				boolean success = MessageFileUtil
						.hasMessageFile(application);
				if (Logger.debugEnabled) {
					Logger.debug("登录 删除缘分缓存是否成功：" + success);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				application.reset();
				MessageCache.release();
				application.getRequestQueue().getCache()
						.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				NotificationManager nm = (NotificationManager) application
						.getSystemService(Context.NOTIFICATION_SERVICE);
				nm.cancelAll();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Sent after all caches are cleared, so receivers reacting to UPDATE_SESSION_ID see
			// the reset state.
			application.sendBroadcast(new Intent(
					"com.base.UPDATE_SESSION_ID"));
		}

		mPreferences.setOpenNewMessagePush(true);
		if (mPreferences.isInitClient()) {
			mPreferences.setInitClient(false);
		}
	}

	/**
	 * Overwrites any task already stored under the same key. Two uploads to one path by callbacks
	 * of the same class keep only the later task in the map.
	 */
	private void putTask(ResponseCallback callback, String w, HttpTask task) {
		if (taskQueue == null) {
			taskQueue = new HashMap<String, HttpTask>();
		}
		String key = taskKey(callback, w);
		taskQueue.put(key, task);
	}

	/**
	 * Key format is the callback's class simple name, a hyphen, then the path. Example: a callback
	 * of class ChatActivity and "/msg/sendMsg" give "ChatActivity-/msg/sendMsg". A null callback
	 * gives "unknown-/msg/sendMsg". cancelTasks later splits on "-" and expects exactly two parts.
	 */
	private String taskKey(ResponseCallback callback, String w) {
		String tag = callback != null ? callback.getClass().getSimpleName() : "unknown";
		return tag + "-" + w;
	}
	
	/**
	 * 取消所有未执行的网络请求
	 */
	public void cancelAll2() {
		// Cancels everything: RequestSender.cancelClass(null), an emptied callbackQueue, and a
		// stop on every stored task.
		cancelTasks(null, true);
	}
	/**取消与callback绑定的所有网络请求
	 * @param callback
	 */
	public void cancelTasksFor(ResponseCallback callback){
		// Debug logging names the calling file, method and line by reading stack frame 1.
		if (Logger.debugEnabled) {
			StackTraceElement[] traceElements = new Throwable()
					.getStackTrace();
			Logger.verbose(String.format("[%s] %s",
					traceElements[1].getFileName() + "->"
							+ traceElements[1].getMethodName() + "->"
							+ traceElements[1].getLineNumber() + ":", "RequestApi cancelAllTask =callback= "
									+ callback));
		}
		cancelTasks(callback, false);
	}
	/**
	 * With all=false, matching uses two rules. callbackQueue entries are removed only when their
	 * value equals this callback object. Requests and tasks are matched by class simple name
	 * alone, so another instance of the same class loses its requests and tasks as well.
	 */
	private void cancelTasks(ResponseCallback callback, boolean all){
		String tag = callback != null ? callback.getClass().getSimpleName() : "unknown";
		RequestSender.cancelClass(all ? null : tag);
		
		if (callbackQueue != null ) {
			if (all) {
				callbackQueue.clear();
			} else {
				if (callback != null) {
					// 遍历副本，循环内会从callbackQueue中移除
					Set<Entry<String, ResponseCallback>> entrys = new HashSet<Entry<String, ResponseCallback>>(
							callbackQueue.entrySet());
					for (Entry<String, ResponseCallback> entry : entrys) {
						if (entry != null) {
							String key = entry.getKey();
							ResponseCallback value = entry.getValue();
							if (Logger.debugEnabled) {
								Logger.debug("要移除的callBack：" + callback
										+ ", callback.equals(value) "
										+ callback.equals(value)
										+ " = cancelAllTask ======= key "
										+ key + "---" + value);
							}
							if (callback.equals(value)) {
								removeCallback(key);
							}
						}
					}
				}
			}
		}

		if (taskQueue != null) {
			Set<Entry<String, HttpTask>> entrys = taskQueue.entrySet();

			for (Entry<String, HttpTask> entry : entrys) {
				if (entry != null) {
					// In the cancel-all branch every non-null task is stopped and queued for
					// removal; null tasks stay in the map.
					if (all) {
						HttpTask task = entry.getValue();
						if (task != null) {
							task.stop();
							String key = entry.getKey();
							if (pendingRemoveKeys == null) {
								pendingRemoveKeys = new ArrayList<String>();
							}
							pendingRemoveKeys.add(key);
						}
					} else {
						String key = entry.getKey();
						// Example: "ChatActivity-/msg/sendMsg" splits into "ChatActivity" and
						// "/msg/sendMsg", and the first part is compared with the tag. A key whose
						// class name or path holds another hyphen yields more than two parts and
						// is skipped.
						String[] keys = key.split("-");
						if (keys != null && keys.length == 2) {
							if (tag.equals(keys[0])) {
								HttpTask task = entry.getValue();
								if (task != null) {
									task.stop();

									if (pendingRemoveKeys == null) {
										pendingRemoveKeys = new ArrayList<String>();
									}
									pendingRemoveKeys.add(key);
								}
							}
						}
					}
				}
			}
			// Removal happens only after iteration ends. The shared pendingRemoveKeys list is then
			// cleared for the next call.
			if (pendingRemoveKeys != null && pendingRemoveKeys.size() > 0) {
				for (String key : pendingRemoveKeys) {
					taskQueue.remove(key);
				}
				pendingRemoveKeys.clear();
			}
		}
	}

	/**
	 * Cancels a single request: RequestSender drops it by key, and the stored task, if any, is
	 * stopped and removed. Then the callbackQueue entry for the path is removed, whichever
	 * callback registered it.
	 */
	public void cancelTask(ResponseCallback callback, String w) {
		String key = taskKey(callback, w);
		RequestSender.cancelKey(key);
		if (taskQueue != null) {
			if (taskQueue.size() > 0) {
				HttpTask task = taskQueue.get(key);

				if (task != null) {
					task.stop();

					if (Logger.debugEnabled) {
						Logger.debug("强制终止联网线程" + task + ", isCancel "
								+ task.isCancelled());
					}
					taskQueue.remove(key);
				}
			} else {
				taskQueue.clear();
			}
		}
		removeCallback(w);
	}

	/**
	 * Removes the path's entry from callbackQueue; a missing entry or a null map is ignored. In
	 * debug builds the queue is logged before and after, tagged with the caller's file, method and
	 * line from stack frame 1.
	 */
	final void removeCallback(String tag) {
		if (Logger.debugEnabled && callbackQueue != null) {
			StackTraceElement[] traceElements = new Throwable()
					.getStackTrace();
			String tag2 = traceElements[1].getFileName() + "->"
					+ traceElements[1].getMethodName() + "->"
					+ traceElements[1].getLineNumber() + ":";
			Set<Entry<String, ResponseCallback>> entrys = callbackQueue.entrySet();
			for (Entry<String, ResponseCallback> entry : entrys) {
				if (entry != null) {
					String key = entry.getKey();
					ResponseCallback value = entry.getValue();
					Logger.verbose(String.format("[%s] %s", tag2,
							"移除的接口：" + tag
									+ ", removeCallBackQueue ======= key " + key
									+ "---" + value));
				}
			}
		}
		if (callbackQueue != null) {
			callbackQueue.remove(tag);
		}
		if (Logger.debugEnabled && callbackQueue != null) {
			StackTraceElement[] traceElements = new Throwable()
					.getStackTrace();
			String tag2 = traceElements[1].getFileName() + "->"
					+ traceElements[1].getMethodName() + "->"
					+ traceElements[1].getLineNumber() + ":";
			Set<Entry<String, ResponseCallback>> entrys = callbackQueue.entrySet();
			for (Entry<String, ResponseCallback> entry : entrys) {
				if (entry != null) {
					String key = entry.getKey();
					ResponseCallback value = entry.getValue();
					Logger.warnMessage(String.format("[%s] %s", tag2,
							"移除的接口：" + tag
									+ ", removeCallBackQueue ====after=== key "
									+ key + "---" + value));
				}
			}
		}
	}

	/**
	 * Drops only taskQueue's entry for the callback-class-plus-path key and leaves callbackQueue
	 * alone. The task is not stopped. Debug logging mirrors removeCallback.
	 */
	void removeTask(ResponseCallback callback, String tag) {
		if (Logger.debugEnabled && taskQueue != null) {
			StackTraceElement[] traceElements = new Throwable()
					.getStackTrace();
			String tag2 = traceElements[1].getFileName() + "->"
					+ traceElements[1].getMethodName() + "->"
					+ traceElements[1].getLineNumber() + ":";
			Set<Entry<String, HttpTask>> entrys = taskQueue.entrySet();
			for (Entry<String, HttpTask> entry : entrys) {
				if (entry != null) {
					String key = entry.getKey();
					HttpTask value = entry.getValue();
					Logger.debug(String.format("[%s] %s", tag2, "移除的接口："
							+ tag + ", removeCallBackQueue ======= key " + key
							+ "---" + value));
				}
			}
		}
		String key = taskKey(callback, tag);
		if (taskQueue != null) {
			taskQueue.remove(key);
		}
		if (Logger.debugEnabled && taskQueue != null) {
			StackTraceElement[] traceElements = new Throwable()
					.getStackTrace();
			String tag2 = traceElements[1].getFileName() + "->"
					+ traceElements[1].getMethodName() + "->"
					+ traceElements[1].getLineNumber() + ":";

			Set<Entry<String, HttpTask>> entrys = taskQueue.entrySet();
			for (Entry<String, HttpTask> entry : entrys) {
				if (entry != null) {
					String key2 = entry.getKey();
					HttpTask value = entry.getValue();
					Logger.info(String.format("[%s] %s", tag2, "移除的接口："
							+ tag + ", removeCallBackQueue ====after=== key "
							+ key2 + "---" + value));
				}
			}
		}
	}

	/**
	 * Returns the callback queued for the tag and makes it lastCallback. When the tag has no
	 * entry, returns lastCallback unchanged, which may be null or belong to another request.
	 * Example: A is queued for "/msg/sendMsg" and B was wrapped last; getCallback("/msg/sendMsg")
	 * returns A and sets lastCallback to A.
	 */
	final ResponseCallback getCallback(String tag) {
		if (callbackQueue != null) {
			ResponseCallback callback = callbackQueue.get(tag);
			if (callback != null) {
				lastCallback = callback;
			}
		}
		return lastCallback;
	}

	/**
	 * Fire-and-forget call with no response class, callback or key.
	 */
	public void wxpayNotify(PayAnalisisRequest request) {
		String w = "/pay/wxpayNotify";
		RequestSender.send(w, request, null,null,null);

	}

	public void getRegVerifyCode(GetRegVerifyCodeRequest request, Class<GetVerifyCodeResponse> responseClazz,
										   ResponseCallback callback) {
		// The registration code request shares GetVerifyCodeResponse with getVerifyCode but uses
		// the "/setting/regVerifyCode" path.
		String w = "/setting/regVerifyCode";
		RequestSender.send(w, request, responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	/**
	 * Takes a GetRecentlyVisitorRequest and parses into GetRecentlyVisitor for the
	 * "/msg/sendChatMsg" path.
	 */
	public void sendChatMsg(GetRecentlyVisitorRequest request,
			Class<GetRecentlyVisitor> responseClazz, ResponseCallback callback) {
		String w = "/msg/sendChatMsg";

		RequestSender.send(w, request, responseClazz, wrapCallback(w, callback),
				taskKey(callback, w));
	}

	/**设置管家状态
	 * @param request
	 * @param responseClazz
	 * @param callback
	 */
	public void setButlerState(SetButlerStateRequest request,
			Class<SetButlerStateResponse> responseClazz,
			ResponseCallback callback) {
		String w = "/setting/setButlerState";

		RequestSender.send(w, request, responseClazz, wrapCallback(w, callback),
				taskKey(callback, w));
	}

	/**
	 * Wrapped callback with a null response class, so ApiResponseCallback receives the response
	 * without a declared class from this method.
	 */
	public void sendMsgTo(SendMsgToRequest request,
			ResponseCallback callback) {
		String w = "/msg/sendMsgTo";

		RequestSender.send(w, request, null, wrapCallback(w, callback), taskKey(callback, w));
	}

	/**
	 * The gift endpoints use wrapped callbacks and task keys, so each can be cancelled by the
	 * caller's callback class and routed by path.
	 */
	public void getGifts(Class<GetGiftsResponse> responseClazz, ResponseCallback callback){
		String w = "/gift/getGifts";
		RequestSender.send(w, null, responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	public void sendGift(SendGiftRequest request, Class<SendGiftResponse> responseClazz, ResponseCallback callback){
		String w = "/gift/sendGift";
		RequestSender.send(w, request, responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	public void getSendGifts(Class<GetSendGiftsResponse> responseClazz, ResponseCallback callback){
		String w = "/gift/getSendGifts";
		RequestSender.send(w, null, responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}

	public void getReceiveGifts(Class<GetReceiveGiftsResponse> responseClazz, ResponseCallback callback){
		String w = "/gift/getReceiveGifts";
		RequestSender.send(w, null, responseClazz, wrapCallback(w, callback), taskKey(callback, w));
	}
}
