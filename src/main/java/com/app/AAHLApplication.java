package com.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.analytics.tracker.AnalyticsTracker;
import com.app.db.MessageCache;
import com.app.db.ResultCallback;
import com.app.model.AdapterModeMember;
import com.app.model.LocationInfo;
import com.app.model.PlatformInfo;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.response.CheckVersionResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetQaTemplateResponse;
import com.app.model.response.GetQaTemplateV2Response;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.net.RequestApi;
import com.base.BaseApplication;
import com.base.util.Logger;
import com.base.util.http.HttpManager;
import com.base.util.http.RequestParams;
import com.base.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 应用程序: 当前登录用户、配置信息及各界面共用的运行时状态.
 *
 * 服务器地址是一个设置: 先读系统属性 "aahl.server", 再读 AndroidManifest 中
 * application 下同名的 meta-data; 代码里不写死任何地址.
 */
public class AAHLApplication extends BaseApplication {

	/** 服务器地址的设置名 (系统属性 / meta-data) */
	public static final String KEY_SERVER = "aahl.server";
	/** 渠道号 */
	public static final String KEY_CHANNEL = "aahl.channel";
	/** 渠道名称 */
	public static final String KEY_CHANNEL_NAME = "aahl.channel_name";
	/** 应用 key */
	public static final String KEY_APP_KEY = "aahl.appkey";
	/** 发布日期 */
	public static final String KEY_RELEASE_DATE = "aahl.release_date";
	/** 环境: 0 正式, 其它为测试环境 */
	public static final String KEY_ENVIRONMENT = "aahl.environment";
	/** 调试配置界面里显示的 max_click */
	public static final String KEY_MAX_CLICK = "aahl.max_click";

	/** 支付通道 (Telnelia 微信支付) 开关: 1 开, 其他 关; 未设置时关 */
	public static final String KEY_PAY_STATUS = "aahl.pay_status";

	/** 缘分列表本地分页每页条数 */
	private static final int YUANFEN_PAGE_SIZE = 20;

	private static final String UNIQUE_ID_KEY = "uniqueId";

	// ---------- 用户 / 配置 ----------

	private User currentUser;

	private GetConfigInfoResponse configInfo;

	private PlatformInfo platform;

	private CheckVersionResponse checkVersionResponse;

	private boolean hasNewVersion;

	private GetQaTemplateResponse qaTemplateResponse;

	private GetQaTemplateV2Response qaTemplateV2Response;

	private GetRegisterQAResponse registerQA;

	private String pendingWebUrl;

	private LocationInfo locationInfo;

	// ---------- 登录返回的状态 ----------

	private boolean loggedIn;

	private boolean online;

	private int loginType;

	private String loginToken;

	private String avatarUrl;

	/** PK用户列表 */
	private ArrayList<UserBase> listUser;

	private ArrayList<String> listName;

	private ArrayList<String> recallTags;

	private String recommendUrl;

	/** 是否显示红娘服务: 1 是 */
	private int isShowService;

	/** 是否提示上传头像: 1 是 */
	private int isShowUploadImg;

	private int isShowPraiseDialog;

	private int isShowOneYuanDialog;

	private int isShowTweetMsg;

	/** 是否显示打招呼管家弹窗: 1 是 */
	private int showSayHelloButlerDialog;

	/** 签到天数, -1 表示不弹签到框 */
	private int signCount = -1;

	private int purchaseFlag;

	// ---------- 未读数 ----------

	/** 好友消息未读数, -1 表示没有好友消息 */
	private int friendMsgUnreadNum = -1;

	/** 吐槽消息未读数 */
	private int tweetMsgUnreadNum;

	private int newMsgCount;

	private int newReplyCount;

	private int count;

	private int totalCount;

	private int alreadyChatCount;

	// ---------- 打招呼 ----------

	private int sayHelloCount;

	private final ArrayList<String> sayHelloList = new ArrayList<String>();

	/** 打招呼弹窗的用户 */
	private ArrayList<UserBase> sayHiUsers;

	private int sayHelloUserIndex = -1;

	private int viewedMemberCount;

	private int[] questionOrder;

	private ArrayList listRecmMember;

	// ---------- 最近来访 ----------

	private ArrayList<String> chatUserIds;

	private int visitorIndex;

	private UserBase currentVisitor;

	// ---------- 缘分 ----------

	private GetYuanfenResponse yuanfenResponse;

	private final ArrayList<AdapterModeMember> listGroup = new ArrayList<AdapterModeMember>();

	private boolean areaDialogCancelled;

	private boolean matcherPending;

	// ---------- 其它 ----------

	private long lastRefreshHeadMenu;

	private long closeTime;

	private long lastLoopTime;

	private String firstLoginTime = "";

	private final List<ResultCallback<String>> firstLoginCallbacks = new ArrayList<ResultCallback<String>>();

	@Override
	public void onCreate() {
		super.onCreate();
		platform = buildPlatform();
	}

	public static AAHLApplication getInstance() {
		return (AAHLApplication) BaseApplication.getInstance();
	}

	// ---------- 设置 ----------

	/**
	 * 读设置: 先系统属性, 后 manifest 的 meta-data
	 */
	String readSetting(String key) {
		String value = System.getProperty(key);
		if (!StringUtils.isBlank(value)) {
			return value.trim();
		}
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			if (info != null && info.metaData != null) {
				Object meta = info.metaData.get(key);
				if (meta != null && !StringUtils.isBlank(String.valueOf(meta))) {
					return String.valueOf(meta).trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private int readIntSetting(String key, int defaultValue) {
		String value = readSetting(key);
		if (value != null) {
			try {
				return Integer.parseInt(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return defaultValue;
	}

	/**
	 * 服务器地址 (不以 / 结尾), 未设置时为空串
	 */
	@Override
	public String getServerUrl() {
		String server = readSetting(KEY_SERVER);
		if (server == null) {
			return "";
		}
		while (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server;
	}

	/**
	 * 请求地址: 相对路径拼在服务器地址后; isHttps (调用方: 地址属于本应用服务器) 时如 HttpManager 的请求一样带上查询参数
	 * (platformInfo, token), 协议随服务器地址 (aahl.server)
	 */
	@Override
	public String buildUrl(boolean isHttps, String path) {
		String url = path == null ? "" : path.trim();
		String lower = url.toLowerCase();
		if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
			url = getServerUrl() + (url.startsWith("/") || url.length() == 0 ? "" : "/") + url;
		}
		if (isHttps) {
			RequestParams params = new RequestParams();
			buildEntity(params);
			url = HttpManager.buildUrl(url, params);
		}
		return url;
	}

	@Override
	public int getEnvironment() {
		return readIntSetting(KEY_ENVIRONMENT, 0);
	}

	@Override
	public boolean isDebug() {
		return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	@Override
	public String getAppVersion() {
		PackageInfo info = getPackageInfo();
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	private PackageInfo getPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 渠道号 */
	@Override
	public String getChannel() {
		String channel = readSetting(KEY_CHANNEL);
		return channel == null ? "" : channel;
	}

	@Override
	public String getChannelName() {
		String name = readSetting(KEY_CHANNEL_NAME);
		return name == null ? getChannel() : name;
	}

	@Override
	public String getAppKey() {
		String key = readSetting(KEY_APP_KEY);
		return key == null ? getPackageName() : key;
	}

	public String getReleaseDate() {
		String date = readSetting(KEY_RELEASE_DATE);
		return date == null ? "" : date;
	}

	public int getMaxClick() {
		return readIntSetting(KEY_MAX_CLICK, 0);
	}

	/** 支付通道状态: 1 为开通 (见 KEY_PAY_STATUS) */
	public int getPayStatus() {
		return readIntSetting(KEY_PAY_STATUS, 0);
	}

	public String getAppName() {
		CharSequence label = getApplicationInfo().loadLabel(getPackageManager());
		return label == null ? getString(StringResourceIds.app_name) : label.toString();
	}

	/**
	 * 设备ID: ANDROID_ID, 取不到时生成一个并保存
	 */
	@Override
	public String getAppDeviceId() {
		String id = null;
		try {
			id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (StringUtils.isBlank(id)) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			id = sp.getString(UNIQUE_ID_KEY, null);
			if (StringUtils.isBlank(id)) {
				id = UUID.randomUUID().toString().replace("-", "");
				sp.edit().putString(UNIQUE_ID_KEY, id).commit();
			}
		}
		return id;
	}

	// ---------- 平台信息 ----------

	private PlatformInfo buildPlatform() {
		PlatformInfo info = new PlatformInfo();
		info.setVersion(getAppVersion());
		info.setFid(getChannel());
		info.setPlatform("android");
		info.setProduct(getAppKey());
		info.setPhonetype(Build.MODEL);
		info.setPid(getAppDeviceId());
		DisplayMetrics dm = getResources().getDisplayMetrics();
		info.setW(Math.min(dm.widthPixels, dm.heightPixels));
		info.setH(Math.max(dm.widthPixels, dm.heightPixels));
		info.setSystemVersion(Build.VERSION.RELEASE);
		info.setNetType(getNetType());
		info.setPkgName(getPackageName());
		info.setRelease(getReleaseDate());
		return info;
	}

	/** 网络类型: ConnectivityManager.TYPE_*, 无网络时 -1 */
	private int getNetType() {
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
			return active == null ? -1 : active.getType();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/** 平台信息模型 */
	public PlatformInfo getPlatform() {
		if (platform == null) {
			platform = buildPlatform();
		}
		platform.setNetType(getNetType());
		return platform;
	}

	public void setPlatform(PlatformInfo platform) {
		this.platform = platform;
	}

	/** 随请求发送的平台信息 */
	@Override
	public JSONObject getPlatformInfo() {
		return RequestApi.toJsonObject(getPlatform());
	}

	// ---------- 用户 / 配置 ----------

	public User getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(User user) {
		this.currentUser = user;
	}

	public GetConfigInfoResponse getConfigInfo() {
		return configInfo;
	}

	public void setConfigInfo(GetConfigInfoResponse configInfo) {
		this.configInfo = configInfo;
	}

	public CheckVersionResponse getCheckVersionResponse() {
		return checkVersionResponse;
	}

	public void setCheckVersionResponse(CheckVersionResponse checkVersionResponse) {
		this.checkVersionResponse = checkVersionResponse;
	}

	public void setHasNewVersion(boolean hasNewVersion) {
		this.hasNewVersion = hasNewVersion;
	}

	public GetQaTemplateResponse getQaTemplateResponse() {
		return qaTemplateResponse;
	}

	public void setQaTemplateResponse(GetQaTemplateResponse qaTemplateResponse) {
		this.qaTemplateResponse = qaTemplateResponse;
	}

	public GetQaTemplateV2Response getQaTemplateV2Response() {
		return qaTemplateV2Response;
	}

	public void setQaTemplateV2Response(GetQaTemplateV2Response qaTemplateV2Response) {
		this.qaTemplateV2Response = qaTemplateV2Response;
	}

	/** 注册后的问答(情感问卷) */
	public GetRegisterQAResponse getRegisterQA() {
		return registerQA;
	}

	public void setRegisterQA(GetRegisterQAResponse registerQA) {
		this.registerQA = registerQA;
	}

	/** 问卷之后要打开的页面 */
	public String getPendingWebUrl() {
		return pendingWebUrl;
	}

	public void setPendingWebUrl(String pendingWebUrl) {
		this.pendingWebUrl = pendingWebUrl;
	}

	public LocationInfo getLocationInfo() {
		return locationInfo;
	}

	public void setLocationInfo(LocationInfo locationInfo) {
		this.locationInfo = locationInfo;
	}

	// ---------- 登录状态 ----------

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	/** PK用户列表 */
	public ArrayList<UserBase> getListUser() {
		return listUser;
	}

	public void setListUser(ArrayList<UserBase> listUser) {
		this.listUser = listUser;
	}

	/** 昵称列表 */
	public ArrayList<String> getListName() {
		return listName;
	}

	public void setListName(ArrayList<String> listName) {
		this.listName = listName;
	}

	public void setRecallTags(ArrayList<String> recallTags) {
		this.recallTags = recallTags;
	}

	public void setRecommendUrl(String recommendUrl) {
		this.recommendUrl = recommendUrl;
	}

	public int getIsShowService() {
		return isShowService;
	}

	public void setIsShowService(int isShowService) {
		this.isShowService = isShowService;
	}

	public int getIsShowUploadImg() {
		return isShowUploadImg;
	}

	public void setIsShowUploadImg(int isShowUploadImg) {
		this.isShowUploadImg = isShowUploadImg;
	}

	public void setIsShowPraiseDialog(int isShowPraiseDialog) {
		this.isShowPraiseDialog = isShowPraiseDialog;
	}

	public void setIsShowOneYuanDialog(int isShowOneYuanDialog) {
		this.isShowOneYuanDialog = isShowOneYuanDialog;
	}

	public void setIsShowTweetMsg(int isShowTweetMsg) {
		this.isShowTweetMsg = isShowTweetMsg;
	}

	public int getShowSayHelloButlerDialog() {
		return showSayHelloButlerDialog;
	}

	public void setShowSayHelloButlerDialog(int showSayHelloButlerDialog) {
		this.showSayHelloButlerDialog = showSayHelloButlerDialog;
	}

	public int getSignCount() {
		return signCount;
	}

	public void setSignCount(int signCount) {
		this.signCount = signCount;
	}

	public int getPurchaseFlag() {
		return purchaseFlag;
	}

	public void setPurchaseFlag(int purchaseFlag) {
		this.purchaseFlag = purchaseFlag;
	}

	// ---------- 未读数 ----------

	public int getFriendMsgUnreadNum() {
		return friendMsgUnreadNum;
	}

	public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
		this.friendMsgUnreadNum = friendMsgUnreadNum;
	}

	public void setTweetMsgUnreadNum(int tweetMsgUnreadNum) {
		this.tweetMsgUnreadNum = tweetMsgUnreadNum;
	}

	public void setNewMsgCount(int newMsgCount) {
		this.newMsgCount = newMsgCount;
	}

	public void setNewReplyCount(int newReplyCount) {
		this.newReplyCount = newReplyCount;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getAlreadyChatCount() {
		return alreadyChatCount;
	}

	public void setAlreadyChatCount(int alreadyChatCount) {
		this.alreadyChatCount = alreadyChatCount;
	}

	// ---------- 打招呼 ----------

	public int getSayHelloCount() {
		return sayHelloCount;
	}

	public void setSayHelloCount(int sayHelloCount) {
		this.sayHelloCount = sayHelloCount;
	}

	/** 已打过招呼的用户ID */
	public ArrayList<String> getSayHelloList() {
		return sayHelloList;
	}

	public ArrayList<UserBase> getSayHiUsers() {
		return sayHiUsers;
	}

	public void setSayHiUsers(ArrayList<UserBase> sayHiUsers) {
		this.sayHiUsers = sayHiUsers;
	}

	public int getSayHelloUserIndex() {
		return sayHelloUserIndex;
	}

	public void setSayHelloUserIndex(int sayHelloUserIndex) {
		this.sayHelloUserIndex = sayHelloUserIndex;
	}

	public int getViewedMemberCount() {
		return viewedMemberCount;
	}

	public void setViewedMemberCount(int viewedMemberCount) {
		this.viewedMemberCount = viewedMemberCount;
	}

	public int[] getQuestionOrder() {
		return questionOrder;
	}

	public void setQuestionOrder(int[] questionOrder) {
		this.questionOrder = questionOrder;
	}

	public ArrayList getListRecmMember() {
		return listRecmMember;
	}

	public void setListRecmMember(ArrayList listRecmMember) {
		this.listRecmMember = listRecmMember;
	}

	// ---------- 最近来访 ----------

	/** 最近来访聊天的用户ID */
	public ArrayList<String> getChatUserIds() {
		return chatUserIds;
	}

	public void setChatUserIds(ArrayList<String> chatUserIds) {
		this.chatUserIds = chatUserIds;
	}

	public int getVisitorIndex() {
		return visitorIndex;
	}

	public void setVisitorIndex(int visitorIndex) {
		this.visitorIndex = visitorIndex;
	}

	public UserBase getCurrentVisitor() {
		return currentVisitor;
	}

	public void setCurrentVisitor(UserBase currentVisitor) {
		this.currentVisitor = currentVisitor;
	}

	// ---------- 缘分 ----------

	public GetYuanfenResponse getYuanfenResponse() {
		return yuanfenResponse;
	}

	public void setYuanfenResponse(GetYuanfenResponse yuanfenResponse) {
		this.yuanfenResponse = yuanfenResponse;
	}

	/** 第一页缘分数据: 保存返回结果并缓存其列表 */
	public void cacheYuanfen(GetYuanfenResponse response) {
		this.yuanfenResponse = response;
		if (response != null) {
			cacheListGroup(response.getListGroup());
		}
	}

	/** 追加缘分列表 */
	public void cacheListGroup(ArrayList<AdapterModeMember> list) {
		if (list != null) {
			synchronized (listGroup) {
				listGroup.addAll(list);
			}
		}
	}

	public void clearYuanfenCache() {
		yuanfenResponse = null;
		synchronized (listGroup) {
			listGroup.clear();
		}
	}

	/**
	 * 取缓存的缘分列表第 pageIndex 页 (从1开始); 没有更多时回调空列表
	 */
	public void loadYuanfenPage(int pageIndex, ResultCallback<ArrayList<AdapterModeMember>> callback) {
		ArrayList<AdapterModeMember> page = new ArrayList<AdapterModeMember>();
		synchronized (listGroup) {
			int start = Math.max(pageIndex - 1, 0) * YUANFEN_PAGE_SIZE;
			int end = Math.min(start + YUANFEN_PAGE_SIZE, listGroup.size());
			if (start < end) {
				page.addAll(listGroup.subList(start, end));
			}
		}
		if (Logger.debugEnabled) {
			Logger.debug("loadYuanfenPage " + pageIndex + " size " + page.size());
		}
		if (callback != null) {
			callback.callBack(page);
		}
	}

	public boolean isAreaDialogCancelled() {
		return areaDialogCancelled;
	}

	public void setAreaDialogCancelled(boolean areaDialogCancelled) {
		this.areaDialogCancelled = areaDialogCancelled;
	}

	public void setMatcherPending(boolean matcherPending) {
		this.matcherPending = matcherPending;
	}

	// ---------- 其它 ----------

	public long getLastRefreshHeadMenu() {
		return lastRefreshHeadMenu;
	}

	public void setLastRefreshHeadMenu(long lastRefreshHeadMenu) {
		this.lastRefreshHeadMenu = lastRefreshHeadMenu;
	}

	public long getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(long closeTime) {
		this.closeTime = closeTime;
	}

	public long getLastLoopTime() {
		return lastLoopTime;
	}

	public void setLastLoopTime(long lastLoopTime) {
		this.lastLoopTime = lastLoopTime;
	}

	/**
	 * 首次登录时间; 非空时通知等待它的回调
	 */
	public void setFirstLoginTime(String time) {
		this.firstLoginTime = time == null ? "" : time;
		if (!StringUtils.isEmpty(firstLoginTime)) {
			notifyFirstLogin(firstLoginTime);
		}
	}

	/**
	 * 等待首次登录时间; 时间未知时从本地库读取上次登录时间
	 */
	public void addFirstLoginCallback(ResultCallback<String> callback) {
		if (callback == null) {
			return;
		}
		synchronized (firstLoginCallbacks) {
			if (!firstLoginCallbacks.contains(callback)) {
				firstLoginCallbacks.add(callback);
			}
		}
		if (!StringUtils.isEmpty(firstLoginTime)) {
			notifyFirstLogin(firstLoginTime);
		} else {
			MessageCache.getInstance().loadLoginTime(new ResultCallback<String>() {
				@Override
				public void callBack(String result) {
					if (!com.base.util.date.DateUtils.isToday(result)) {
						// 当天首次登录: 新的登录任务 (以登录时间为主键, 打招呼弹窗的当天计数等)
						result = com.base.util.date.DateUtils.format2("yyyy-MM-dd HH:mm:ss");
						MessageCache.getInstance().saveLoginTime(result);
						MessageCache.getInstance().saveTask(new com.app.model.db.DBTask(result), result);
					}
					setFirstLoginTime(result);
				}
			});
		}
	}

	public void removeFirstLoginCallback(ResultCallback<String> callback) {
		synchronized (firstLoginCallbacks) {
			firstLoginCallbacks.remove(callback);
		}
	}

	private void notifyFirstLogin(String time) {
		List<ResultCallback<String>> callbacks;
		synchronized (firstLoginCallbacks) {
			callbacks = new ArrayList<ResultCallback<String>>(firstLoginCallbacks);
		}
		for (ResultCallback<String> callback : callbacks) {
			callback.callBack(time);
		}
	}

	/**
	 * 登录/注册完成后开始新的统计会话
	 */
	public void refreshSession() {
		AnalyticsTracker.sessionId = AnalyticsTracker.generateSessionId();
		AnalyticsTracker.startSession(this);
	}

	/**
	 * 退出登录/切换用户时清空当前用户的运行时状态
	 */
	public void reset() {
		currentUser = null;
		loggedIn = false;
		online = false;
		listUser = null;
		listName = null;
		recallTags = null;
		recommendUrl = null;
		isShowService = 0;
		isShowUploadImg = 0;
		isShowPraiseDialog = 0;
		isShowOneYuanDialog = 0;
		isShowTweetMsg = 0;
		showSayHelloButlerDialog = 0;
		signCount = -1;
		purchaseFlag = 0;
		friendMsgUnreadNum = -1;
		tweetMsgUnreadNum = 0;
		alreadyChatCount = 0;
		sayHelloCount = 0;
		sayHelloList.clear();
		sayHiUsers = null;
		sayHelloUserIndex = -1;
		viewedMemberCount = 0;
		questionOrder = null;
		chatUserIds = null;
		visitorIndex = 0;
		currentVisitor = null;
		qaTemplateResponse = null;
		qaTemplateV2Response = null;
		registerQA = null;
		pendingWebUrl = null;
		areaDialogCancelled = false;
		matcherPending = false;
		firstLoginTime = "";
		clearYuanfenCache();
	}
}
