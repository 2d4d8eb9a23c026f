/*
 * Runs the main tabbed home screen: it builds five tab fragments, sends each launch or
 * notification intent to the right tab or child screen, and sets up the app-wide hooks (location,
 * the event bus, a close/dialog broadcast receiver, analytics sessions). onCreate first checks a
 * crash flag and exits if it is set. Otherwise it registers listeners, chooses at most one
 * follow-up screen from the "from" extra and the user state, then calls init to build the tabs.
 * The greeting popup works as a loop: isShowSayHelloDialog checks config and daily limits,
 * isHasSayHiUsers fetches candidates, and onSuccess and the delayed runnable call back into
 * showSayHelloDialog. onDestroy undoes the registrations and pending callbacks that onCreate and
 * init set up.
 */
package com.app.ui.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.AAHLApplication;
import com.app.R;
import com.app.chat.ButlerManager;
import com.app.chat.EventBusHelper;
import com.app.chat.RecentlyVisitorHelper;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.prefs.AppPreferences;
import com.app.db.MessageCache;
import com.app.event.CouponStateEvent;
import com.app.event.MessageCountEvent;
import com.app.event.NearbyCountEvent;
import com.app.event.TabSwitchEvent;
import com.app.model.DialogCfg;
import com.app.model.LocationInfo;
import com.app.model.OtherCfg;
import com.app.model.PayMaleCfg;
import com.app.model.PopupCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.db.DBTask;
import com.app.model.request.GetMsgBoxListRequest;
import com.app.model.request.GetRecentlyVisitorRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetMsgBoxListResponse;
import com.app.model.response.GetRecentlyVisitor;
import com.app.model.response.SayHiPopupDataResponse;
import com.app.net.RequestApi;
import com.app.receiver.AlarmReceiver;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.fragment.MySpaceTabFragment;
import com.app.ui.fragment.NearbyFragment;
import com.app.ui.fragment.PersonalLetterTabFragment;
import com.app.ui.fragment.SearchTabFragment;
import com.app.ui.fragment.YuanFenNewUiTabFragment;
import com.app.widget.PopVisitView;
import com.app.widget.PopupSayHelloView;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.CustomDialog;
import com.baidu.location.BDLocation;
import com.app.chat.session.SessionManager;
import com.base.config.BaseConfig;
import com.base.model.FragmentRequest;
import com.base.callback.ForegroundEvent;
import com.base.callback.LocationResultListener;
import com.base.ui.fragment.MyFragment;
import com.base.util.Logger;
import com.base.util.ViewUtils;
import com.base.util.date.DateUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.TabFragment;
import com.analytics.tracker.AnalyticsTracker;


import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own location listener (update) and HTTP callback (onSuccess/onFailure), so every
 * request sent with "this" is dispatched by uri inside onSuccess.
 */
public class HomeActivity extends AAHLBaseActivity implements com.app.ui.fragment.YuanFenNewUiTabFragment$getYuanFenFragment,LocationResultListener,ResponseCallback{
	
	/** 第1个tab **/
	public static final int HOME_TAB_YUANFEN = 1000;
	/** 第2个tab **/
	public static final int HOME_TAB_SEARCH = 2000;
	/*第3个tab*/
	public static final int HOME_TAB_MESSAGE = 3000;
	/*第5个tab*/
	public static final int HOME_TAB_MY_SPACE = 4000;
	/*第4个tab*/
	public static final int HOME_TAB_NEAR_BY = 5000;
	/**
	 * Looked up in init right after setContentView, so it is null before init and stays null when
	 * onCreate exits on the crash flag; callers check for null before use.
	 */
	private TabFragment actionBarFragment;
	private LinearLayout mEditextLauoyt;
	
	private PopVisitView mPopVisitView;
	private PopupSayHelloView mShowSayHelloView;
	
	/**
	 * Gives fragments access to the comment bar view found in init.
	 */
	public LinearLayout getEditextLauoyt() {
		return mEditextLauoyt;
	}

	
	/**
	 * API level parsed in onCreate from Build.VERSION.SDK, which holds the number as a string.
	 */
	public int version =0;
	/**
	 * False on the first onResume after onCreate, so the PK screen and the update check run only
	 * on later resumes.
	 */
	private boolean isInit=false;
	Handler mHandler=null;
	private Runnable showUploadImageRun=null;
	/**
	 * One-shot request to open PKActivity; startPkActivity consumes it so the screen opens at most
	 * once for each time this is set.
	 */
	private boolean isShowPkActivity=false;
	/**
	 * The "from" extra of the launching intent; init reads it to choose the first tab, while
	 * onNewIntent uses its own local copy and leaves this field alone.
	 */
	private String from =null;
	User myself =null;
	/**
	 * Created in onCreate only when the Recently_Visitor_Dialog resource is true and the user's
	 * gender is 0; the visitor request methods do nothing while it is null.
	 */
	RecentlyVisitorHelper recentlyVisitorBean = null;
	/**
	 * While a fragment has registered here through setConditionShowTag, the back key is sent to
	 * that fragment instead of opening the exit dialog.
	 */
	private MyFragment SearchConditionShow = null;
	
	/**
	 * Removed from mHandler in onDestroy, but only when mHandler is non-null.
	 */
	Runnable mRunnable = new HomeMsgBoxPreloadRunnable(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Creates the application-wide lock object here if none exists yet, so code that
		// synchronizes on it has an object.
		if(AAHLApplication.sharedLock==null){
			AAHLApplication.sharedLock=new Object();
		}
		setHeadMenuPaddingTop(-1);
		super.onCreate(savedInstanceState);
		version = Integer.valueOf(android.os.Build.VERSION.SDK);
		onRestoreInstanceState(savedInstanceState);
		AppPreferences mAppPreferences=AppPreferences.getContext();
		// After a recorded crash the flag is cleared and the activity exits without registering
		// the bus or the receiver; onDestroy's try/catch covers the receiver that was never
		// registered.
		if(mAppPreferences.isAppCrash()){
			mAppPreferences.setAppCrash(false);
			exit();
		}else{
			// Needed for the onEventMainThread handlers below; it must happen before init, because
			// init can post a CouponStateEvent that this activity handles itself.
			EventBusHelper.getInstance().register(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.aahl.CLOSE_HOME_ACTIVITY");
			filter.addAction("com.base.SHOW_YESTERDAY_SAYHELLO_DIALOG");
			registerReceiver(mReceiver, filter);
			ToastUtil.trackEvent(1, new HashMap<String, String>());
			 myself = AAHLApplication.getInstance().getCurrentUser();
			if(myself != null){
				AnalyticsTracker.setUserId(mContext, myself.getId());
				AnalyticsTracker.setGender(mContext,String.valueOf(myself.getGender()));
				// Gender 1 starts with the head menu hidden, which matches canShowHeadMenu
				// returning false for that gender.
				if(myself.getGender() == 1){
					setIsInitViewShowMenu(false);
				}
			}
			sendBroadcast(new Intent("com.aahl.start.fork"));
			
			AAHLApplication mAAHLApplication=AAHLApplication.getInstance();
			from = getIntent().getStringExtra("from");
	        ArrayList listMembers = mAAHLApplication.getListUser();
			if (Logger.debugEnabled) {
				Logger.error("from ============>" + from
						+ ", isShowAsk4Info " + mAppPreferences.isShowAsk4Info()
						+ ", isAppCrash " + mAppPreferences.isAppCrash() + ", listMembers " + listMembers);	
			}
	        
			// Only the first matching branch runs. Example: from "ask4info" when the ask page was
			// already shown skips its branch and goes on to the gender-1 profile check, then to
			// the member list.
			if(isPush(from, getIntent())){
				NotificationManager nm=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				nm.cancelAll();
				// The PK screen is only flagged here, not opened; onResume opens it on a later
				// resume because the push path starts another screen first.
				if (listMembers != null && listMembers.size() > 0) {
					isShowPkActivity=true;
				}
			}else if("ask4info".equals(from)&&!mAppPreferences.isShowAsk4Info()){
				// The preference is set even if no registration QA exists, so the ask page gets at
				// most one chance.
				mAppPreferences.setShowAsk4Info(true);
				AnalyticsTracker.setShowAsk4Info(mContext, "true");
				if (mAAHLApplication.getRegisterQA() != null) {
					startActivity(new Intent(mContext, MaleAsk4InfoActivity.class) );
				}
				isShowPkActivity=false;
			}else if(myself != null && myself.getGender() == 1  && ToastUtil.needCompleteInfo(myself)){
				startInterceptWomanInfoActivity(true);
			}else if(listMembers != null
					&& listMembers.size() > 0
					){
				isShowPkActivity=true;
				startPkActivity();
			}else{
				if(mAAHLApplication.getIsShowService() == 1){
					//弹出红娘服务页面
					Intent serviceIntent = new Intent(this, RedNServiceActivity.class);
					startActivity(serviceIntent);
				}else{
					AnalyticsTracker.setShowAsk4Info(mContext, "false");
				}
			}	
			mAAHLApplication.addFirstLoginCallback(new HomeFirstLoginCallback(this, mAAHLApplication));
			// Must run before the steps below: the recently-visitor helper receives mPopVisitView,
			// actionBarFragment and mShowSayHelloView, all of which init assigns.
			init();
			MessageCache.getInstance().countNotices(new HomeMessageCountCallback(this));
			// Location is started only when no fix is cached; update stores the first non-null fix
			// and then detaches this listener.
			if(AAHLApplication.getInstance().getLocationInfo() == null ){
				AAHLApplication.getInstance().addListener(this);
				startLocation();
			}
			/** 预加载信箱列表 **/
			preLoadMsgBox();
			if(AAHLApplication.getInstance().getResources().getBoolean(R.bool.Recently_Visitor_Dialog)){
				if(myself != null && myself.getGender() ==0){
					recentlyVisitorBean = new RecentlyVisitorHelper();
					recentlyVisitorBean.init(this,mPopVisitView,actionBarFragment,mShowSayHelloView);
				}
			}
			//红娘管家
			ButlerManager.showButlerDialog(this);
			// The purchase flag is reset before the page opens, so the purchase page appears once
			// per time the flag is set to 1.
			if(AAHLApplication.getInstance().getPurchaseFlag()==1){
				AAHLApplication.getInstance().setPurchaseFlag(0);
				showWebViewActivity("/pay/choosePurchaseService"+ BaseConfig.urlSuffix, "购买服务");
			}
		}
	}

	/**
	 * Switches the bar back to the first tab; it does nothing before init.
	 */
	public void setChangeTab(){
		if(actionBarFragment!=null){
			actionBarFragment.checkTab(HOME_TAB_YUANFEN);
		}
	}
	
	
	private void startInterceptWomanInfoActivity(boolean isLogin) {
		Intent intent = new Intent(mContext, InterceptWomanInfoActivity.class);
		intent.putExtra("isLogin", isLogin);
		startActivity(intent);
		
	}

	/**
	 * Location is stopped before the null check, so it stops even when no fix came back; in that
	 * case nothing is stored and this listener stays registered with the application.
	 */
	@Override
	public void update(BDLocation result) {
		stopLocation();
		if(result == null ){
			return ;
		}
		 LocationInfo info = new LocationInfo(result.getAddrStr(),
				  result.getProvince(),
				  result.getCity(),
				  result.getCityCode(),
	  			  result.getDistrict(), result.getStreet(),
	  			  result.getStreetNumber(), result.getLatitude(), result.getLongitude(),result.getRadius(),
	  			  result.getOperators(),result.getLocType(),result.getNetworkLocationType());
		 
		 AAHLApplication mAAHLApplication= AAHLApplication.getInstance();
		 mAAHLApplication.setLocationInfo(info);
		 mAAHLApplication.removeListener(this);
	}
	

	/**
	 * Turns a notification "from" value into a navigation and returns true for the six push
	 * values. Four of them start HomeActivity again with a new "from" that onNewIntent handles.
	 * Example: "pushNewMessage" becomes "showMsgTab", which selects the message tab. A null intent
	 * falls back to the activity's current intent.
	 */
	private boolean isPush(String from,Intent intent){
		if(intent==null){
			intent=getIntent();
		}
        if("pushNewMessage".equals(from)){
			Intent homeIntent= new Intent(mContext,HomeActivity.class);
			homeIntent.putExtra("from", "showMsgTab");
			startActivity(homeIntent);
			if (intent.hasExtra("msgId")) {
				AnalyticsTracker.onEvent(this, "jpushClick", intent.getStringExtra("msgId"));
			}
			return true;
		}else if("pushNotice".equals(from)){
			Intent homeIntent= new Intent(mContext,HomeActivity.class);
			homeIntent.putExtra("userBase", intent.getSerializableExtra("userBase"));
			homeIntent.putExtra("from", "adminMessage");
			startActivity(homeIntent);
			return true;
		}else if("pushMsgBoxNewThingList".equals(from)){
			Intent homeIntent= new Intent(mContext,HomeActivity.class);
			homeIntent.putExtra("from", "msgBoxNewThingList");
			startActivity(homeIntent);
			return true;
		}else if("pushMsgBoxQAList".equals(from)){
			Intent homeIntent= new Intent(mContext,HomeActivity.class);
			homeIntent.putExtra("from", "msgBoxQAList");
			startActivity(homeIntent);
			return true;
		}else if("pushUserSpace".equals(from)){
			Intent memberSpaceIntent= new Intent(mContext,MemberSpaceActivity.class);
			memberSpaceIntent.putExtra("userBase", intent.getSerializableExtra("userBase"));
				memberSpaceIntent.putExtra("from", "pushUserSpace");
			startActivity(memberSpaceIntent);
			return true;
		}else if("pushWapUrl".equals(from)){
			Intent webViewIntent=new Intent(mContext,WebViewActivity.class);
			webViewIntent.putExtra("from", "pushWapUrl");
			webViewIntent.putExtra("url", intent.getSerializableExtra("url"));
			startActivity(webViewIntent);
			// Slide-in animation for the web page; the check limits it to API levels above 4.
			if(Build.VERSION.SDK_INT > 4){
				overridePendingTransition(R.anim.in_from_right, 0);
			}
			return true;
		}else{
			return false;		
		}
	}

	/**
	 * Clears the flag after starting, so a second call or a later onResume does not open a second
	 * PK screen.
	 */
	private void startPkActivity(){
		if(isShowPkActivity){
			startActivity(new Intent(mContext,PKActivity.class));
			isShowPkActivity=false;
		}
	}
	
	/**
	 * Inflates the layout and builds the tab bar. The currentTab codes are 1 fate, 2 search, 3
	 * messages, 4 my space and 5 nearby. Example: a "pushRecall" intent with code 5 opens on the
	 * nearby tab; a missing code gives 1.
	 */
	public void init() {
		setContentView(R.layout.new_home_layout);
		
		actionBarFragment = (TabFragment) getSupportFragmentManager().findFragmentById(
				R.id.tab_bar_fragment);
		mEditextLauoyt = (LinearLayout)findViewById(R.id.comment_bar);
		int currentTab=1;
		if("pushNewMessage".equals(from)){
			currentTab=3;
		}else if("pushRecall".equals(from)){
			Intent intent = getIntent();
			currentTab=intent.getIntExtra("code", 1);
		}
		ArrayList<FragmentRequest> list = new ArrayList<FragmentRequest>();
		// Each request is marked selected when currentTab equals its code; a code outside 1 to 5
		// leaves every tab unselected.
		list.add(new FragmentRequest(HOME_TAB_YUANFEN, R.drawable.tab_1_selector, "缘分", R.color.tab_text_color_selector,new YuanFenNewUiTabFragment(),currentTab==1));
		list.add(new FragmentRequest(HOME_TAB_SEARCH, R.drawable.tab_2_selector, "搜索", R.color.tab_text_color_selector,new SearchTabFragment(),currentTab==2));
		list.add(new FragmentRequest(HOME_TAB_MESSAGE, R.drawable.tab_3_selector, "信箱", R.color.tab_text_color_selector,new PersonalLetterTabFragment(),currentTab==3));
		list.add(new FragmentRequest(HOME_TAB_NEAR_BY, R.drawable.tab_4_selector, "附近", R.color.tab_text_color_selector,new NearbyFragment(),currentTab==5));
		list.add(new FragmentRequest(HOME_TAB_MY_SPACE, R.drawable.tab_5_selector, "我", R.color.tab_text_color_selector,new MySpaceTabFragment(),currentTab==4));
		actionBarFragment.setTabs(this, list, new HomeTabChangeListener(this));

		actionBarFragment.setDoubleClickListener(new HomeTabDoubleClickListener(this));
		
		//打招呼弹出框
		mShowSayHelloView = (PopupSayHelloView)findViewById(R.id.popup_say_hello_view);
		
		// Looked up only when unset, so a view held from an earlier call is kept.
		if(mPopVisitView == null){
			mPopVisitView = (PopVisitView)findViewById(R.id.recently_visitor);
		}
		
				// A coupon state of 2 posts CouponStateEvent; this activity is already registered
				// on the bus, so its handler shows the badge on the my-space tab.
				GetConfigInfoResponse configInfo = AAHLApplication.getInstance().getConfigInfo();
				if(configInfo != null) {
					OtherCfg otherCfg = configInfo.getOtherCfg();
					if(otherCfg != null){
						if (otherCfg.getCouponState()==2) {
							EventBusHelper.getInstance().post(new CouponStateEvent());
						} 
					}
				}
	}
	
	/**
	 * Runs on the main thread because it changes tab bar views.
	 */
	public void onEventMainThread(CouponStateEvent event) {
		if(actionBarFragment != null) {
			actionBarFragment.setBadgeVisible(HOME_TAB_MY_SPACE,true);
		}
	}
	
	/**
	 * True while the greeting popup view is visible.
	 */
	public boolean isSowSayHelloView() {
		return ViewUtils.isVisible(mShowSayHelloView);
	}
	
	public View getSayHelloView() {
		return mShowSayHelloView;
	}
	
	/**
	 * Returns -1 before init, which never equals any tab id.
	 */
	public int getCurrentTabId() {
		if (actionBarFragment == null) {
			return -1;
		}
		
		return actionBarFragment.getSelectedTabId();
	}
	
	public void setConditionShowTag(MyFragment fragment){
		SearchConditionShow = fragment;
	}
	
	/**
	 * super is not called and false is returned for every key. Back goes to the search-condition
	 * layer when one is registered; otherwise it opens the exit dialog, which decides whether to
	 * leave.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (SearchConditionShow != null) {// 搜索条件层先回退
				SearchConditionShow.onBackPressed();
			} else { // 退出app
				exitAppDialog();
			}
			return false;
		}
		return false;
	}
	
	/**
	 * exit_flag 1 closes the app at once. Otherwise the crash flag is checked again, and then the
	 * new intent's "from" value is routed without re-running init, so only tab selection and child
	 * screens change.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		int exit=intent.getIntExtra("exit_flag", 0);
		if(Logger.debugEnabled){
			Logger.error("onNewIntent退出应用"+exit);
		}
		if(exit==1){
			setExit(true);
			exit();
		}else{
			AppPreferences mAppPreferences=AppPreferences.getContext();
			if(mAppPreferences.isAppCrash()){
				mAppPreferences.setAppCrash(false);
				setExit(true);
				exit();
				return;
			}
			String from = intent.getStringExtra("from");
			if(Logger.debugEnabled){
				Logger.error("onNewIntent from "+ from);
			}
			
			if(isPush(from, intent)){
				NotificationManager nm=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				nm.cancelAll();
			}else if("mySpace".equals(from)){
				if(actionBarFragment!=null){
					actionBarFragment.checkTab(HOME_TAB_MY_SPACE);
				}
			}else if("showMsgTab".equals(from)){
				if (actionBarFragment != null) {
				    actionBarFragment.checkTab(HOME_TAB_MESSAGE);
				}
				// After the message tab is selected, tells listeners to switch its inner view,
				// with arguments true and 1.
				EventBusHelper.getInstance().post(new TabSwitchEvent(true,1));
			}else if("adminMessage".equals(from)){
				Intent messageIntent= new Intent(mContext,MessageContentActivity.class);
				messageIntent.putExtra("userBase", intent.getSerializableExtra("userBase"));
				messageIntent.putExtra("from", "adminMessage");
				startActivity(messageIntent);
				if(actionBarFragment!=null){
					actionBarFragment.checkTab(HOME_TAB_MESSAGE);
				}
			}else if("msgBoxQAList".equals(from)){
				startActivity(new Intent(mContext,ReceiveQAListActivity.class));
				if(actionBarFragment!=null){
					actionBarFragment.checkTab(HOME_TAB_MESSAGE);
				}
			}
		}
		super.onNewIntent(intent);
	}
	
	/**
	 * Cancels outstanding requests and clears the current member before finishing; on Froyo or
	 * older it also kills the process.
	 */
	private void exit(){
		RequestApi.getInstance().cancelAll2();
		clearCurrentMember();
		if(mContext!=null){}
		finish();
		if(android.os.Build.VERSION.SDK_INT <=android.os.Build.VERSION_CODES.FROYO){
			android.os.Process.killProcess(android.os.Process.myPid() );
			System.exit(0);
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		if (Logger.debugEnabled) {
			Logger.debug("home onResume isInit " + isInit
					+ ", isShowPkActivity " + isShowPkActivity);
		}
		// Skipped on the first resume (isInit still false), so PK and update prompts run only when
		// the user comes back to this screen.
		if(isInit&&isShowPkActivity){
			startPkActivity();
		}
		
		if(isInit ){
			showUpdateVersionInfo();
		}
	
		if(!isInit){
			isInit=true;
		}
	}
	
	/**
	 * Sends a type 1 recently-visitor request for the visitor at the application's current index;
	 * the reply is handled under "/msg/sendChatMsg" in onSuccess.
	 */
	public void getRecentlyVistorRequest(){
		AAHLApplication application = AAHLApplication.getInstance();
		if(recentlyVisitorBean != null){
			RequestApi.getInstance().sendChatMsg(new GetRecentlyVisitorRequest(recentlyVisitorBean.visitors.get(application.getVisitorIndex()),1), GetRecentlyVisitor.class, this);			
		}
	}
	
	/**
	 * Same as the visitor request but with type 2; its reply comes back through the same onSuccess
	 * branch.
	 */
	public void getRecentlyChatRequest(){
		AAHLApplication application = AAHLApplication.getInstance();
		if(recentlyVisitorBean != null){
			RequestApi.getInstance().sendChatMsg(new GetRecentlyVisitorRequest(recentlyVisitorBean.visitors.get(application.getVisitorIndex()),2), GetRecentlyVisitor.class, this);			
		}
	}

	@Override
	protected boolean isTrace() {
		return false;
	}

	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Tears down in reverse of setup: location listener, bus, receiver, greeting popup and its
	 * timer, the visitor helper's hide timer, handler callbacks, then every pending request.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//停止位置监听
		AAHLApplication.getInstance().removeListener(this);
		EventBusHelper.getInstance().unregister(this);
		if (mReceiver != null) {
			// unregisterReceiver throws when the receiver was never registered, as on the
			// crash-flag path in onCreate; the exception is ignored.
			try {
				unregisterReceiver(mReceiver);
			} catch (Exception e) {
			}
			mReceiver = null;
		}
		
		PopupSayHelloView popupSayHelloView = (PopupSayHelloView)findViewById(R.id.popup_say_hello_view);
		if(popupSayHelloView != null){
			popupSayHelloView.markDismissed();
		}
		
		// Removing the runnable stops a pending greeting popup from firing after destruction.
		if(showSayHelloWindowsTimer != null){
			
			if(showSayHelloWindowsRun != null){
				showSayHelloWindowsTimer.removeCallbacks(showSayHelloWindowsRun);
				showSayHelloWindowsRun = null;
			}
			
			showSayHelloWindowsTimer = null;
		}
		if(recentlyVisitorBean != null) recentlyVisitorBean.cancelHide();
		if(mHandler!=null){
			if(mRunnable != null){
				mHandler.removeCallbacks(mRunnable);
				mRunnable = null;
			}
			if(showUploadImageRun!=null){
				mHandler.removeCallbacks(showUploadImageRun);
				showUploadImageRun=null;
			}
			mHandler=null;
		}
		
		RequestApi.getInstance().cancelAll2();
	}

	@Override
	public void onResponeStart(String uri) {
		
	}

	@Override
	public void onLoading(String uri, long total, long current) {
		
	}

	/**
	 * Dispatches by uri. Greeting candidates are stored and then shown. A successful greeting
	 * re-arms the popup timer. A visitor reply clears the retry flag and either shows the returned
	 * visitor (unless the helper is hidden) or opens the profile when no user came back.
	 */
	@Override
	public void onSuccess(String uri, Object result) {
		
		if("/recommend/sayHiPopupData".equals(uri)){
			// Cleared before anything else so startShowSyDialogTimer is no longer blocked, even if
			// the reply holds no users.
			isGetListMemberBase = false;
			if(result instanceof SayHiPopupDataResponse){
				SayHiPopupDataResponse response = (SayHiPopupDataResponse)result;
				ArrayList<UserBase> listMemberBase = response.getListUser();
				if(listMemberBase != null && listMemberBase.size() > 0){
					AAHLApplication application = AAHLApplication.getInstance();
					application.setSayHiUsers(listMemberBase);
					showSayHelloDialog();
				}
			}
		}else if("/msg/sayHello".equals(uri)){
			if (isShowSayHelloDialog()) {
				startShowSyDialogTimer();
			}
		}else if("/msg/sendChatMsg".equals(uri)){
			isVisitorRetried = false;
			if(result instanceof GetRecentlyVisitor){
				GetRecentlyVisitor visitorNetBean = (GetRecentlyVisitor)result;
				if(visitorNetBean.getIsSucceed() == 1 ){
					if(visitorNetBean.getUserBase() != null){
						AAHLApplication application = AAHLApplication.getInstance();
						application.setCurrentVisitor(visitorNetBean.getUserBase());
						if(recentlyVisitorBean != null){
							if(!recentlyVisitorBean.hidden){
								recentlyVisitorBean.show(application.getCurrentVisitor());								
							}
							
						}
					}else if(recentlyVisitorBean != null){
						recentlyVisitorBean.openProfile();
					}
				}
			}
		}
		
		// When the visitor dialog resource is off, any success also cancels this callback's other
		// pending tasks.
		if (!getApplication().getResources().getBoolean(R.bool.Recently_Visitor_Dialog)) {
			RequestApi.getInstance().cancelTasksFor(this);
		}
		dismissLoadingDialog();
	}

	@Override
	public void onFailure(String uri, Throwable t, int errorNo, String strMsg) {
		
		// Retries a failed visitor request once. The retry always uses type 1, and a second
		// failure does nothing until a later success clears isVisitorRetried.
		if("/msg/sendChatMsg".equals(uri) && !isVisitorRetried){
			isVisitorRetried = true;
			getRecentlyVistorRequest();
		}
		
	}
	
	
	/**
	 * Places and shows the greeting popup when isShowSayHelloDialog allows it, then returns that
	 * decision.
	 */
	final boolean showSayHelloDialog() {
		boolean isShowSayHelloDialog = isShowSayHelloDialog();
		if(Logger.debugEnabled){
			final StackTraceElement[] ste = new Throwable().getStackTrace();
			String msg = String
					.format("[%s] %s",
							(ste[1].getFileName() + "->" + ste[1].getMethodName() + "->" + ste[1].getLineNumber()) + ":",
							"isShowSayHelloDialog 是否显示打招呼弹窗 ：" + isShowSayHelloDialog);
			Logger.verbose(PopupSayHelloView.TAG, msg);
		}
		if(isShowSayHelloDialog){
			boolean isNew = this.getApplication().getResources().getBoolean(R.bool.Recently_Visitor_Dialog);
			AAHLApplication application = AAHLApplication.getInstance();
			// With the new visitor dialog and gender 0, the popup stacks above the visitor view.
			// Example: tab bar 150 px and margin 30 px. A visible visitor view with bottomMargin
			// 300 is above 280 (150+30+100), so the popup sits at 180; with bottomMargin 200 it
			// sits at 180 plus the visitor view's height.
			if(isNew && application.getCurrentUser() != null && application.getCurrentUser().getGender() ==0){
				if(actionBarFragment != null){
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mShowSayHelloView
							.getLayoutParams();
					int margin = AppUtils.dpToPx(10.0F);
					if(mPopVisitView!=null&&mPopVisitView.getVisibility() == View.VISIBLE){
						RelativeLayout.LayoutParams visitLayoutParams = (RelativeLayout.LayoutParams) mPopVisitView
								.getLayoutParams();
						if(visitLayoutParams.bottomMargin> (actionBarFragment.getTabBarHeight()+margin+100)){
							layoutParams.bottomMargin = actionBarFragment.getTabBarHeight() + margin;
						}else{
							layoutParams.bottomMargin = actionBarFragment.getTabBarHeight() + margin +mPopVisitView.getHeight();
						}
					}
					else{
						layoutParams.bottomMargin = actionBarFragment.getTabBarHeight() + margin;
					}
					mShowSayHelloView.setLayoutParams(layoutParams);
				}
				
			}else{
				if(actionBarFragment != null){
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mShowSayHelloView
							.getLayoutParams();
					layoutParams.bottomMargin = AppUtils.dpToPx(10.0F) + actionBarFragment.getTabBarHeight();
					mShowSayHelloView.setLayoutParams(layoutParams);
				}
			}
			if(Logger.debugEnabled){
				Logger.verbose(PopupSayHelloView.TAG, "showSayHelloDialog 是否正在加载数据isLoadSyDialogData： "+isLoadSyDialogData);
			}
			// Once set, later calls return true without showing the view again or replacing its
			// listener.
			if(isLoadSyDialogData){
				return true;
			}
			isLoadSyDialogData = true;
			mShowSayHelloView.show();
			mShowSayHelloView.setOnSayHelloListener(new HomeSayHelloClickListener(this));

		}
		return isShowSayHelloDialog;
	}
	
	//是否显示打招呼弹窗
	private boolean isShowSayHelloDialog = false;
	/** 打招呼弹窗定时器 **/
	Handler showSayHelloWindowsTimer = null;
	/**
	 * The timer waits 1 minute (60,000 ms); the default delay is 6 minutes (360,000 ms).
	 */
	private final int SHOW_SAY_HELLO_FIRST_DELAY_MILLIS = 1000 * 60;
	private final int SHOW_SAY_HELLO_DEFAULT_DELAY_MILLIS = 1000 * 60 * 6;
	//每天最多打多少个招呼
	private int mMaxSayHelloCount = 0;
	//2次打招呼之间时间间隔
	private int mShowSyDialogTime = 0;
	/**
	 * Posts the popup runnable one minute ahead, but only when the popup is enabled and no
	 * candidate fetch is in flight. The Handler is created on first use on the calling thread.
	 */
	final void startShowSyDialogTimer(){
		if(isShowSayHelloDialog && !isGetListMemberBase){
			if (showSayHelloWindowsTimer == null) {
				showSayHelloWindowsTimer = new Handler();
			}
			// 1分钟后弹
			showSayHelloWindowsTimer.postDelayed(showSayHelloWindowsRun,
					SHOW_SAY_HELLO_FIRST_DELAY_MILLIS);
		}
	}
	
	/**
	 * True while a sayHiPopupData request is pending; onSuccess clears it.
	 */
	private boolean isGetListMemberBase = false;
	/** 最近访客请求失败后已重发一次, 成功前不再重发 */
	private boolean isVisitorRetried = false;
	
	/**
	 * Returns true only when today's count is below the configured maximum, the message tab is not
	 * selected, the popup is not visible, candidates exist and the interval has passed. Example:
	 * max 20, count 5, interval 3 minutes, last greeting 2 minutes ago: the timer is posted and
	 * false is returned; 4 minutes ago returns true.
	 */
	private boolean isShowSayHelloDialog() {
		AAHLApplication application = AAHLApplication.getInstance();
		// Config is read again only while a limit is 0, so limits already loaded stay fixed, but a
		// config that reports 0 is read again on each call.
		if (mMaxSayHelloCount == 0 || mShowSyDialogTime == 0) {
			GetConfigInfoResponse configInfo = application.getConfigInfo();
			if (configInfo != null) {
				PopupCfg popupCfg = configInfo.getPopupCfg();
				if (popupCfg != null) {
					if (mMaxSayHelloCount == 0) {
						mMaxSayHelloCount = popupCfg.getMaxSayHelloCount();
					}

					if (mShowSyDialogTime == 0) {
						mShowSyDialogTime = popupCfg.getShowPopupInterval();
					}

					isShowSayHelloDialog = popupCfg
							.getIsShowSayHelloDialog() == 1;
				}
				}
		}
		
		if (!isShowSayHelloDialog) {
			return false;
		}

		boolean result = false;
		MessageCache messageCache = MessageCache
				.getInstance(mContext);
		DBTask task = messageCache.loadLoginTask();
		// Without a stored login task there is no count or last time to compare, so no popup.
		if (task == null) {
			return result;
		}
		int sayHelloCount = task.getShowSayHelloDialogCount();
		String lastSayHelloTime = task.getLastSayHelloTime();
		

		if(Logger.debugEnabled){
			Logger.verbose(PopupSayHelloView.TAG, "每天最多打多少个招呼mMaxSayHelloCount "+mMaxSayHelloCount);
			Logger.verbose(PopupSayHelloView.TAG, "2次打招呼之间时间间隔mShowSyDialogTime "+mShowSyDialogTime);
			Logger.verbose(PopupSayHelloView.TAG, "今天打招呼数sayHelloCount "+sayHelloCount);
			Logger.verbose(PopupSayHelloView.TAG, "距离上一次打招呼时间lastSayHelloTime "+lastSayHelloTime);
			Logger.verbose(PopupSayHelloView.TAG, "距离上次打招呼是否小于3分钟 "+DateUtils.isWithinMinutes(lastSayHelloTime,mShowSyDialogTime));
		}
		
		if (sayHelloCount < mMaxSayHelloCount) {
			PopupSayHelloView showSayHelloView = (PopupSayHelloView) findViewById(R.id.popup_say_hello_view);
			
			if(Logger.debugEnabled){
				Logger.verbose(PopupSayHelloView.TAG, "当前tab "+getCurrentTabId()+", showSayHelloView getVisibility "+showSayHelloView.getVisibility());
			}
			
			// On the message tab a visible popup is hidden and isShowMessageTab records that, and
			// the result stays false.
			if (getCurrentTabId() == HOME_TAB_MESSAGE) {
				if(showSayHelloView.getVisibility() == View.VISIBLE){
					isShowMessageTab = true;
					showSayHelloView.setVisibility(View.GONE);
				}
			} else if (showSayHelloView.getVisibility() != View.VISIBLE) {
				if(isHasSayHiUsers()){
					if(!DateUtils.isWithinMinutes(lastSayHelloTime,mShowSyDialogTime)){
						result = true;
					}else{
						startShowSyDialogTimer();
					}
				}
			}
		}else {
			if(Logger.debugEnabled){
				Logger.error(PopupSayHelloView.TAG, "打招呼够20个了");
			}
		}
		
		
		return result;
		
	}
	
	/**
	 * With no cached candidates it starts a fetch, marks it pending and returns false; the reply
	 * reaches onSuccess, which stores the users and calls showSayHelloDialog.
	 */
	private boolean isHasSayHiUsers(){
		AAHLApplication application = AAHLApplication.getInstance();
		ArrayList<UserBase> listMemberBase = application.getSayHiUsers();
		boolean result = false;
		if(listMemberBase == null || listMemberBase.size() == 0){
			RequestApi.getInstance().getSayHiPopupData(SayHiPopupDataResponse.class, this);
			isGetListMemberBase = true;
		}else{
			if(Logger.debugEnabled){
				Logger.verbose(PopupSayHelloView.TAG, "isShowSayHelloDialog listMemberBase "+(listMemberBase == null ? "null" : listMemberBase.size()));
			}
			if(listMemberBase != null && listMemberBase.size() >0){
				result = true;
			}
		}
		
		return result;
	}
	

	boolean isShowMessageTab=false;
	/**
	 * Stays true after the first show, which stops showSayHelloDialog from showing the view again.
	 */
	boolean isLoadSyDialogData=false;
	Runnable showSayHelloWindowsRun = new HomeShowSayHelloRunnable(this);
	
	/**
	 * Shows the nearby count as the nearby tab badge; the third argument is passed as 11.
	 */
	public void onEventMainThread(NearbyCountEvent event) {
		if(event != null){
			int count = event.getCount();
			if(actionBarFragment != null){
				actionBarFragment.setBadgeCount(HOME_TAB_NEAR_BY, count, 11);
			}
		}
	}
	
	/**
	 * Updates both the launcher icon badge and the message tab badge with the same unread count.
	 */
	public void onEventMainThread(MessageCountEvent event) {
		if(event != null){
			int count = event.getCount();
			AppUtils.updateBadge(count);
			if(actionBarFragment != null){
				actionBarFragment.setBadgeCount(HOME_TAB_MESSAGE, count, 11);
			}
		}
	}
	
	/**
	 * Ignored while the screen is off. On foreground it refreshes polling and location. On
	 * background it arms the guard alarm, stops polling, uploads the current session, then starts
	 * a new session id, so the old id is uploaded before it is replaced.
	 */
	public void onEventMainThread(ForegroundEvent event) {
		if(event != null && ((PowerManager) getSystemService(POWER_SERVICE)).isScreenOn()){
			if(event.getForeground()){
				AlarmReceiver.refreshLoopMessages();
				startLocation();
				if(!StringUtils.isEmpty(AnalyticsTracker.sessionId)){
					SessionManager.getInstance().uploadSession(AnalyticsTracker.sessionId);
				}
			}else{
				AlarmReceiver.startGuardAlarm();
				AlarmReceiver.cancelLoopAlarm();
				SessionManager.getInstance().uploadSession(AnalyticsTracker.sessionId);
				// 切到后台时换一个新的会话id
				AnalyticsTracker.sessionId = AnalyticsTracker.generateSessionId();
				AnalyticsTracker.startSession(mContext);
			}
		}
	}

	/**
	 * Written by exitAppDialog before the dialog is built: 3 for the greeting summary, 2 for the
	 * "go look" prompt, 0 for a plain confirm.
	 */
	int  exitType = 0;
	
	private BroadcastReceiver mReceiver = new HomeCloseReceiver(this);
	
	/**
	 * Shows the configured no-greeting dialog only when config, permission to show pay dialogs and
	 * both nested config parts are all present.
	 */
	private void showYesterdaySayHelloDialog() {
		GetConfigInfoResponse configInfo = AAHLApplication.getInstance().getConfigInfo();
		if(configInfo != null ) {
			if(ToastUtil.canShowPayDialog()) {
				PayMaleCfg cfg = configInfo.getPayMaleCfg();
				if(cfg != null) {
					DialogCfg noSayHiDialogCfg = cfg.getNoSayHiDialogCfg();
					if(noSayHiDialogCfg != null) {
						CustomDialog dialog = CustomDialog.configureWithText(3,noSayHiDialogCfg.getTitle(),noSayHiDialogCfg.getText(),noSayHiDialogCfg.getBtnText());
						dialog.showIfNeeded(getSupportFragmentManager());
					}
				}
			}
		}
	}
	
	/**
	 * Builds the exit dialog from today's login task. Example: 10 greetings and 1 exit gives
	 * praise and type 3; 5 greetings, 3 exits and isSeeAgain 0 gives the "go look" prompt and type
	 * 2; 25 greetings gives a plain confirm and type 0.
	 */
	public void exitAppDialog(){
		String title = "";
		String bottomMessage = "";
		String message = "";
		String cancelText = "";
		String okText = "";
		
		MessageCache messageCache = MessageCache.getInstance();
		DBTask task = messageCache.loadLoginTask();
		if(task != null){
			int sayHelloCount = task.getShowSayHelloDialogCount();
			int exitTimes = task.getExitTimes();
			int isSeeAgain = task.getIsSeeAgain();
			int high_color=getResources().getColor(R.color.color_f25e3d);
			
			//每天只有20个招呼内 显示 今日打招呼的个数
			if(sayHelloCount<20){
				if(exitTimes < 2) {
					title = "提示";
					// Eight or more greetings get praise; fewer get encouragement. Both messages
					// wrap the count in an HTML font tag colored with the resource color.
					if (sayHelloCount >= 8) {
						message = "您今天打了<font color=" + high_color + ">" + sayHelloCount + "个招呼</font>，好样的，表现真棒！";
					} else {
						message = "您今天打了<font color=" + high_color + ">" + sayHelloCount + "个招呼</font>，继续努力哦~";
					}
					bottomMessage = "确认退出应用吗？";
					cancelText = "";
					exitType = 3;
				}else {
					//当日少于20个 退出次数反馈
					if(isSeeAgain == 0){
						if(AAHLApplication.getInstance().getCurrentUser() != null && AAHLApplication.getInstance().getCurrentUser().getGender() == 0){
							title = "一大波美女来袭！";
						}else {
							title = "一大波帅哥来袭！";
						}
						message = "新鲜出炉，还冒热气呢~";
						bottomMessage = "您确定要退出应用么？";
						okText = "去看看";
						cancelText = "确定退出";
						exitType = 2;
					} else{
						//已经重看过了 直接确定退出 
						title = "提示";
						message = "确认退出应用吗？";
						bottomMessage = "";
						cancelText = "";
						exitType = 0;
					}
				}
			}else {
				title = "提示";
				message = "确认退出应用吗？";
				bottomMessage = "";
				cancelText = "";
				exitType = 0;
			}
		}else{
			title = "提示";
			message = "确认退出应用吗？";
			bottomMessage = "";
			cancelText = "";
			exitType = 0;
		}
		// The array order is title, message, bottom text, ok text, cancel text; the callback
		// receives the same task and cache to act on the choice.
		CommonDiaLog dialog = CommonDiaLog.newInstanceWithArray(5, new String[]{title,message,bottomMessage,okText,cancelText},
				new HomeExitConfirmCallback(this, task, messageCache));
		dialog.show(getSupportFragmentManager(), "dialog");
		
	}

	/**
	 * The head menu is hidden only for a known user of gender 1.
	 */
	@Override
	protected boolean canShowHeadMenu() {
		return myself==null || myself.getGender()!=1;
	}

	/**
	 * Only logs in debug builds; the fragment passed in is not kept.
	 */
	@Override
	public void getFragment(YuanFenNewUiTabFragment newFragment) {
		if(Logger.debugEnabled)
			Logger.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>yuanFengetFragment");
		
	}
	
	/**
	 * Works only after init; before that getCurrentTabId returns -1, so this gives false.
	 */
	public boolean isYuanFenTab(){
		return getCurrentTabId()==HOME_TAB_YUANFEN;
	}

    /**
     * Reads the message box init flag asynchronously; the callback gets this activity so it can
     * start the preload.
     */
    private void preLoadMsgBox() {
        MessageCache.getInstance().loadInitFlag(new HomeMsgBoxInitFlagCallback(this));
    }

    /**
     * Requests the message box list with arguments 1 and 200; the callback receives the shared
     * cache to store what comes back.
     */
    final void preload() {
        final MessageCache messageCache = MessageCache.getInstance();
        RequestApi
                .getInstance()
                .getMsgBoxList(
                        new GetMsgBoxListRequest(1,200),
                        GetMsgBoxListResponse.class ,
                        new HomeMsgBoxListCallback(this, messageCache));
    }
}
