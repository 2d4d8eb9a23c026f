/*
 * Shows the matchmaking list as a two-column pull-to-refresh grid, with a rotating advert banner
 * and a prompt when the located province differs from the profile's. Network pages of initSize
 * items are fetched through RequestApi and stored in the application-wide cache. The list is then
 * filled page by page from that cache, and those results are handled in onSuccess under the name
 * "localYuanfen". Every request reports to the same onResponeStart, onSuccess and onFailure
 * methods, which branch on the API path string. Event-bus objects set flags such as matcherEvent
 * and isUploadEnvent, which onVisible and onResume consume later.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.ViewIds;
import com.app.event.ActiveHolder;
import com.app.event.AdvertReloadEvent;
import com.app.event.FlagBox;
import com.app.event.HiddenFlag;
import com.app.event.PageHolder;
import com.app.event.ReadyHolder;
import com.app.event.StatusRecord;
import com.app.model.Advert;
import com.app.model.Area;
import com.app.model.IdNamePair;
import com.app.model.Image;
import com.app.model.MatcherInfo;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.CheckPositionRequest;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.response.CheckPositionResponse;
import com.app.model.response.GetAdvertResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.UploadMyInfoResponse;
import com.app.net.RequestApi;
import com.app.profile.DictionaryCache;
import com.app.ui.activity.HomeActivity;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.prefs.AppPreferences;
import com.app.widget.UploadUserImage;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.dialog.ManUploadPortrait;
import com.baidu.location.BDLocation;
import com.base.callback.LocationResultListener;
import com.base.ui.fragment.MyFragment;
import com.base.util.Logger;
import com.base.util.date.DateUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.base.widget.pullrefresh.PullRefreshListener;

import java.util.ArrayList;

public class YuanFenATabFragment extends MyFragment implements LocationResultListener, ResponseCallback, PullRefreshListener{
    /**
     * Set in onCreate from getActivity(), so the host must be a HomeActivity or the cast throws.
     */
    HomeActivity mContext;
    /***
	 * 广告栏处理child
	 */
	View mAdverTiseIv;
	
	/**
	 * 缘分列表适配器
	 */
	YFMemberAdapter adapter;

    /**
     * Inflated once and kept across onCreateView calls, so views found in init stay bound to the
     * same layout.
     */
    private View view;
    //下拉刷新上拉加载更多listview
	PullRefreshListView mListView;
	//首页标题相关TextView
	private TextView title;
	/**
	 * Page number, starting at 1, read from the application cache when filling the list.
	 * onLoadMore increments it, and refreshes and cache reloads reset it to 1.
	 */
	private int index = 1;
	/**
	 * Area sent with each network request. It comes from getYFArea, so the matcher area wins over
	 * the profile area.
	 */
	Area mArea = null;
	//每页缘分数据数量
	public static final int initSize = 100;
	/**
	 * Set by refreshYuanFenData. The next cached page clears the adapter before adding data, then
	 * resets this flag.
	 */
	boolean isRefresh = false;
    /**
     * True only for the load started by a matcher change in onVisible. It makes onResponeStart
     * show the loading dialog and marks the first response as one whose dialog must be closed.
     */
    boolean isInit = false;
    /**
     * Tells the localYuanfen branch of onSuccess to dismiss the loading dialog once the page is
     * shown.
     */
    boolean isCloseDialog = false;

    /**
     * Count of network pages requested. loadYuanFenData increments it before sending, so after a
     * reset to 0 the request asks for page 1, and onFailure decrements it so a retry asks for the
     * same page.
     */
    private int loadPageNum = 0;
    //显示网络错误信息
	private TextView net_error;
	
	
	//标识网络数据是否加载完成（上拉触发下一页加载的最后一项）
	private boolean isLoadNetDataCompleted = true;
	/**记录ListView滚动的位置*/
	int scrollPos = -1;
	/**位置 偏移量*/
	int scrollTop = -1;
	
	/**
	 * Set in onDestroy. Posted runnables such as the auto-refresh one check it so they do not
	 * touch the list afterwards.
	 */
	boolean isOnDestroy = false;

	/**
	 * Set by YuanFenATabAutoRefreshRunnable. onResume consumes it by triggering one auto refresh
	 * of the list.
	 */
	boolean isStartAutoRefresh = false;
	
	/**
	 * When a StatusRecord event's text equals this member's id, the member is marked as greeted
	 * and the list is redrawn.
	 */
	UserBase onClickMember = null;
	
	int mIndex = -1;
	
	public FlagBox getMatcherEvent() {
		return matcherEvent;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = (HomeActivity)getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses the inflated view. It is removed from its old parent first because a view can
		// have only one parent, and the container attaches it again.
		if(null==view){
		   view = inflater.inflate(com.app.LayoutIds.yuanfen_layout, container, false);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		adDividView = view.findViewById(com.app.ViewIds.divid);
		return view;
	}

	//关闭首页头部view事件
	public void onEventMainThread(HiddenFlag hiddenFlag){
		// Only a non-null flag whose hidden value is true collapses the home head menu.
		if(hiddenFlag!=null && hiddenFlag.getHidden())
		mContext.closeHeadMenuHome();
	}
	
	private boolean isHaveHead(){
    	// Returns true only when a current user has an image whose URL is not one of the default
    	// placeholder avatars. A missing app, user or image counts as no head.
    	AAHLApplication app = AAHLApplication.getInstance();
    	if(null==app){
    		return false;
    	}
    	User user = app.getCurrentUser();
    	if(null==user){
    		return false;
    	}else{
    		Image image = user.getImage();
    		if(null==image){
    			return false;
    		}
    		String imageUrl = image.getImageUrl();
    		if(imageUrl.endsWith("girl122.png") || imageUrl.endsWith("man122.png")|| imageUrl.contains("nohead1.png")){
    			return false;
    		}
    	}
    	return true;
    }

	@Override
	public boolean isSaveState() {
		return false;
	}
	
  /**
   * Matcher-change flag delivered by the event bus. onVisible acts on it once and then clears it.
   */
  private FlagBox matcherEvent;
  /**
   * Set by an ActiveHolder event whose active value is true. The next onVisible or onResume
   * refreshes the upload-image view and clears the flag.
   */
  private boolean isUploadEnvent;
	
	@Override
	protected void onVisible(boolean visibility) {
		// When shown, the page is rebuilt: views, cached or network data, and the location check.
		// When hidden, a pending matcher change forces a full refresh with the new area; otherwise
		// only adverts are reloaded.
		if(visibility){
			onInitCreated();
			AAHLApplication.getInstance().getCurrentUser();
		}else {
			if(null!=matcherEvent&&matcherEvent.getFlag()){
				mArea = getYFArea();
				mContext.showLoadingDialog("获取缘分信息中...");
				// Makes the first non-empty page of the new results scroll the list back to the
				// top.
				isRefreshTop = true;
				refreshYuanFenData();
				// Clears the application's pending-matcher mark so the same change is not handled
				// twice.
				AAHLApplication.getInstance().setMatcherPending(false);
				matcherEvent = null;
				isInit = true;
			}else {
				loadAdvertise();
			}
		}
		 // Runs on both visibility changes, so the home activity holds this page's head menu
		 // container either way.
		 LinearLayout linearLayout = (LinearLayout)  view.findViewById(com.app.ViewIds.dynamic_menu_view);
         mContext.setHeadMenuLinear(linearLayout);
         if(isUploadEnvent){
			 isUploadEnvent = false;
			 if(null!=userImage){
				 userImage.refresh();
			 }
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Stops banner rotation whenever the page stops being visible to the user; onStart starts
		// it again.
		if(!isVisibleToUser)
		stopAdver();
	}

	
	public void onInitCreated() {
		// init runs before any cache or network work because the response handlers use mListView,
		// adapter and net_error.
		mArea = getYFArea();
		AAHLApplication app = AAHLApplication.getInstance();
		init();
		// 缘分缓存命中处理
		GetYuanfenResponse apiGetYuanfen = app.getYuanfenResponse(); 
		if(Logger.debugEnabled){
			Logger.error("onSuccess bind data apiGetYuanfen " + apiGetYuanfen);
		}
		// With no cached response, the first network page and the adverts are fetched. Otherwise
		// the list is filled from the cache without a list request.
		if (null == apiGetYuanfen) {
			loadYuanFenData(initSize);
			loadAdvertise();
			if(Logger.debugEnabled){
				Logger.debug("onActivityCreated callBack ==initSize===>" + initSize);
			}
		} else {
			loadYuanfenCache();
		}
		
		EventBusHelper.getInstance().register(this);
		
		

		// 判断定位是否成功, 如果成功上传到服务器
		app.addListener(this);

		// The listener is registered first; if a location is already known it is removed again and
		// the position check is sent at once. update is therefore relied on only when no fix
		// exists yet.
		BDLocation location = app.getLocation();
		if (null != location) {
			app.removeListener(this);
			CheckPositionRequest request = new CheckPositionRequest(
					app.getLocation());
			RequestApi.getInstance().checkPosition(request,
					CheckPositionResponse.class, this);
		}
	}
	
	@Override
    public void update(BDLocation location) {
		// Unregisters on the first fix so the check is sent once. It sends the application's
		// stored location, not the passed parameter.
		AAHLApplication app = AAHLApplication.getInstance();
		app.removeListener(this);
		CheckPositionRequest request = new CheckPositionRequest(
				app.getLocation());
		RequestApi.getInstance().checkPosition(request,
				CheckPositionResponse.class, this);
	}
	
	
	final void loadAdvertise(){
		// In debug builds, logs the caller's file, method and line, taken from the stack frame one
		// level up.
		if(Logger.debugEnabled){
			StackTraceElement[] sts = new Throwable().getStackTrace();
			Logger.warnMessage(String.format("[%s] %s", sts[1].getFileName()+"->"+sts[1].getMethodName()+"->"+sts[1].getLineNumber()+":", "getAdvert loadAdvertise"));
		}
		RequestApi.getInstance().getAdvert(
				GetAdvertResponse.class, this);
	}
	/**
	 * 缘分数据预载，AAHL缓存中如果缓存不为空，获取第一页缘分数据列表显示
	 */
	private void loadYuanfenCache(){
		AAHLApplication app = AAHLApplication.getInstance();
		// Puts the cached response's list group back into the app cache and restarts at page 1.
		// That page is loaded through a callback that also holds the cached response.
		GetYuanfenResponse apiResult = app.getYuanfenResponse();
		if(null!=apiResult){
			app.cacheListGroup(apiResult.getListGroup());
			index = 1;
			app.loadYuanfenPage(index, new YuanFenATabCachedPageCallback(this, apiResult));
		}
	}
	
	/**
	 * 请求服务器获取缘份数据信息
	 * */
	final void loadYuanFenData(int initSize) {
		if(Logger.debugEnabled){
			StackTraceElement[] sts = new Throwable().getStackTrace();
			Logger.info(String.format("[%s] %s", sts[1].getFileName()+"->"+sts[1].getMethodName()+"->"+sts[1].getLineNumber()+":", "loadYuanFenData:"+loadPageNum));
		}
		// Blocks onLoadMore until onSuccess or onFailure marks the load finished. The request
		// area's province is also saved in preferences.
		isLoadNetDataCompleted = false;
		loadPageNum++;
		if(null!=mArea){
			AppPreferences prefs = AppPreferences.getContext();
			prefs.setProvinceId(mArea.getProvinceId());
		}
		// Example: after refreshYuanFenData sets loadPageNum to 0, this request asks for page 1
		// with 100 items.
		GetYuanfenRequest getYuanfenRequest = new GetYuanfenRequest(mArea,loadPageNum, initSize);
		RequestApi.getInstance().getYuanfen(getYuanfenRequest,GetYuanfenResponse.class, false, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Runs the auto refresh requested by YuanFenATabAutoRefreshRunnable once the page resumes,
		// then clears the request.
		if(isStartAutoRefresh && null!=mListView){
			mListView.autoRefresh();
			isStartAutoRefresh = false;
		}
		if(isUploadEnvent){
			isUploadEnvent = false;
			if(null!=userImage){
				userImage.refresh();
			}
	   }
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Starts rotation only when none is running. stopAdver nulls mRunnable, so a stop followed
		// by a start always creates a new runnable.
		if(null==mRunnable){
			startAdver();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		stopAdver();
	}
	
	private void startAdver(){
		if(null==mRunnable){
			mRunnable = new YuanFenATabAdvertRotateRunnable(this);
		}
    	// mHandler is created in init, so before init nothing is posted even though mRunnable is
    	// set.
    	if(null!=mHandler){
    		mHandler.post(mRunnable);
    	}
	}
	
	/**
	 * 停止广告轮播
	 */
	private void stopAdver(){
		if(Logger.debugEnabled){
			Logger.debug("listAdv:停止轮播");
		}
		if(null!=mRunnable && null!=mHandler){
			// Removing the posted callbacks ends the rotation loop; nulling mRunnable lets onStart
			// start it again.
			mHandler.removeCallbacks(mRunnable);
			mRunnable = null;
		}
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Marks the fragment gone, cancels its pending requests and leaves the event bus, so later
		// responses and events are not delivered to it.
		isOnDestroy = true;
		RequestApi.getInstance().cancelTasksFor(this);
		EventBusHelper.getInstance().unregister(this);
	}
	
	
    //广告轮播Handler
    Handler mHandler;
    //广告轮播任务
    Runnable mRunnable;
    
	
	/**
	 * 初始化方法
	 */
	private void init() {
		// The handler drives both banner rotation and the delayed refresh runnable posted by
		// onRefresh.
		mHandler = new Handler();
		// Pull-down refresh is turned on and load-more off. Load-more is turned on by the first
		// cached page in onSuccess.
		mListView = (PullRefreshListView) view.findViewById(com.app.ViewIds.yuanfen_list_view);
		title = (TextView) view.findViewById(com.app.ViewIds.id_topview);
		title.setText(com.app.StringResourceIds.str_yuan_fen);
		// 下拉刷新
		mListView.setPullRefreshEnable(true);
		// 上拉加载
		mListView.setPullLoadEnable(false);
		// 刷新加载事件注册
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(DateUtils.format2("yyyy-MM-dd HH:mm"));

		// listview 滚动监听
		mListView.setOnScrollListener(new YuanFenATabScrollPositionListener(this));
		if (null == adapter) {
			adapter = new YFMemberAdapter(this);
		}
		AppPreferences prefs = AppPreferences.getContext();
		float unitHeight = mContext.getResources().getDimension(
				com.app.DimenRes.yf_new_ui_user_info_height);
		float unitWidth = mContext.getResources().getDimension(
				com.app.DimenRes.yf_item_padding);
		float padding = mContext.getResources().getDimension(
				com.app.DimenRes.yf_list_view_padding);
		// Two items per row: half of the screen width minus list padding and item padding on both
		// sides. For example, a 1080 px screen with 20 px list padding and 10 px item padding
		// gives (1080 - 40 - 20) / 2 = 510 px wide, and 510 plus the info height tall.
		float itemWidth = (prefs.getScreenWidth() - padding * 2
				- unitWidth * 2) / 2.0f;
		adapter.setItemWidthHeight(Math.round(itemWidth),
				Math.round(itemWidth + unitHeight));
		mListView.setAdapter(adapter);
		
		mAdverTiseIv = view.findViewById(com.app.ViewIds.yuanfen_advertise_iv);
		mAdverTiseIv.setOnClickListener(new YuanFenATabAdvertClickListener(this));

		net_error = (TextView) view.findViewById(com.app.ViewIds.search_fragment_net_error_tv);
		net_error.setOnClickListener(new YuanFenATabNetErrorClickListener(this));
		// Must run after onAttach, since it calls the FragmentProvider stored there.
		showUpLoadUserImage();
	}
	
	
	/**
	 * 位置改变提示
	 * **/
	public void locationChanged(final Area area) {
		Resources res = mContext.getResources();
		String prompt = res.getString(com.app.StringResourceIds.setting_userinfo_aahl_hint);
		String message = res.getString(com.app.StringResourceIds.str_location_changed_tips);
		String yes = res.getString(com.app.StringResourceIds.str_location_changed_is_ok);
		// The current province comes from the profile area. When only its id is known, the name is
		// looked up in the dictionary by matching the id as a string, skipping entries without an
		// id.
		String province = "";
		int provinceId = 0;
		Area gotArea = getMemberArea();
		if(gotArea != null){
		     province = gotArea.getProvinceName();
		     provinceId = gotArea.getProvinceId();
		 }
		 if(StringUtils.isEmpty(province) && provinceId > 0){
			 ArrayList<IdNamePair> areas = DictionaryCache.getInstance(mContext).getAreas();
			 if(null!=areas && areas.size()>0){
				 for(IdNamePair areaPair : areas){
					 if(StringUtils.isEmpty(areaPair.getId()))
						 continue;
					 if(areaPair.getId().equals(String.valueOf(provinceId))){
						 province = areaPair.getName();
						 Logger.debug("for() ======provinceName=== " + province);
						 break;
					 }
				 }
			 }
		 }
		 
		if(!StringUtils.isEmpty(province)){
			// Province names are wrapped in quotes; an empty current province leaves the message
			// unchanged.
			message += (new StringBuilder("\" ")).append(province).append(" \"").toString();
		}
		yes += (new StringBuilder("\" ")).append(area.getProvinceName()).append(" \"").toString();
		CommonDiaLog commonDiaLog = CommonDiaLog.newInstanceWithArray(
				1, new String[]{prompt, message, yes},new YuanFenATabLocationChangeConfirmCallback(this,area));

		// The prompt appears only while tab 1000 is selected, the activity is not finishing and no
		// CustomDialog instance is showing.
		if(mContext.getCurrentTabId() == 1000){
			//显示位置更改提示框
			if (mContext != null && !mContext.isFinishing()) { // 判断是否退出当前Activity
				
				 CustomDialog customDialog = CustomDialog.getInstance();
				 if(null!=customDialog){
					 if(Logger.debugEnabled){
						 Logger.debug("登录 自定义招呼CustomDialog isShow " + customDialog.isShown());
					 }
					 if(CustomDialog.getInstance().isShown()){
						 return;
					 }
				 }
				 commonDiaLog.show(mContext.getSupportFragmentManager(), "dialog");
			}
		}else if(Logger.debugEnabled){
			Logger.warnMessage("非缘分tab不显示位置更改提示框");
		}
	}
	
	/**
	 * 位置改变后上传新位置信息
	 */
	final void uploadMyInfo(Area area) {
		UploadMyInfoRequest uploadMyInfoRequest = new UploadMyInfoRequest();

		AAHLApplication application = AAHLApplication.getInstance();
		if (application != null) {
			// The local user gets the new area before the request is sent, so the local copy
			// changes even if the upload fails.
			User user = application.getCurrentUser();
			if (user != null) {
				user.setArea(area);
			}
		}
		uploadMyInfoRequest.setArea(area);
		RequestApi.getInstance().uploadMyInfo(uploadMyInfoRequest,
				UploadMyInfoResponse.class, this);
	}

	@Override
	public void onResponeStart(String apiName) {
		// Request starts are ignored once the fragment is not added.
		if(isAdded()){
			//获取缘分列表显示LoadingDialog并添加取消监听
			if("/search/getYuanfen".equals(apiName)) {
				// The loading dialog is shown only for the matcher-driven load. The cancel
				// listener is attached for every list request, to whatever dialog is current.
				if(isInit){
					mContext.showLoadingDialog("获取缘分信息中...");
				}
			    setOnBackCancelListener(apiName);
			}
			//签到显示LoadingDialog
			if("/user/userSignForWriteCard".equals(apiName)) {
				mContext.showLoadingDialog("签到中...");
			}
		}
	}

	final void setOnBackCancelListener(final String apiName) {
		LoadingDialog loadingDialog = mContext.getLoadingDialog();
		if(null!=loadingDialog){
			loadingDialog.setCancelListener(new YuanFenATabLoadingCancelListener(this,apiName));
		}
	}

	@Override
	public void onLoading(String apiName, long total, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {

		if (Logger.debugEnabled) {
			Logger.error("onSuccess bind data apiName " + apiName + ", object " + object);
			Logger.debug("缘分页面加载 apiName ====  " + apiName +", isRefresh "+isRefresh);
		}

		// Network page. A null result shows a toast when the list already has items and otherwise
		// replaces the list with the net-error view. A real response is cached: page 1 replaces
		// the whole cache, later pages only add their list group. Page index is then read back
		// from the cache.
		if ("/search/getYuanfen".equals(apiName)) {
			AAHLApplication app = AAHLApplication.getInstance();
			if(null==object){
				if(isHaveData()){
					ToastUtil.showToast("获取缘分数据失败！");
				}
				else{
					mListView.setVisibility(View.GONE);
					net_error.setVisibility(View.VISIBLE);
				}
			}else if (object instanceof GetYuanfenResponse) {
				mListView.setVisibility(View.VISIBLE);
				net_error.setVisibility(View.GONE);
				// Only the first response after a matcher-driven load closes the dialog; other
				// network loads leave isCloseDialog false.
				if(isInit){
					isCloseDialog = true;
					isInit = false;
				}else{
					isCloseDialog = false;
				}
				GetYuanfenResponse response = (GetYuanfenResponse) object;
				if(loadPageNum==1){
					app.clearYuanfenCache();
					app.cacheYuanfen(response);
				}else{
					app.cacheListGroup(response.getListGroup());
				}
				app.loadYuanfenPage(index, new YuanFenATabFetchedPageCallback(this));
			}
		} else if ("localYuanfen".equals(apiName)) {
			// Cached page delivered: load-more is enabled. On a refresh, the portrait upload
			// prompt is checked and the adapter is cleared before the new items are added.
			if (object instanceof ArrayList<?>) {
				mListView.setPullLoadEnable(true);
				if(Logger.debugEnabled){
					Logger.error("onSuccess bind data adapter " + adapter);
				}
				if(isRefresh){
					//未上传头像弹框
					showManUploadPortraitDialog();
				}
				//显示缘分列表数据
				if (null != adapter) {
					if (isRefresh) {
						adapter.clearData();
						isRefresh = false;
						isCloseDialog = true;
					}
					ArrayList listGroup = (ArrayList) object;
					// Empty pages leave the adapter unchanged, but the headers are still stopped
					// below.
					if(null!=listGroup && listGroup.size()>0){
						adapter.setData(listGroup);
						adapter.notifyDataSetChanged();// ListView显示
						if(isRefreshTop){
							setListViewTop();
							isRefreshTop = false;
						}
					}
				}
			}
		
			// Headers are stopped and the dialog is closed even when the object was not a list.
			// isLoadNetDataCompleted is set so onLoadMore can fire again.
			onLoad();
            if(isCloseDialog){
            	isCloseDialog = false;
            	mContext.dismissLoadingDialog();
            }
			isLoadNetDataCompleted = true;
		}else if("/search/getAdvert".equals(apiName)){
			if(null!=mAdverTiseIv){
				if(object instanceof GetAdvertResponse){
					GetAdvertResponse advertResponse = (GetAdvertResponse)object;
					mListAdv = advertResponse.getListAdv();
					// The running rotation is stopped before the new list is used. An empty or
					// missing list hides both the banner and its divider.
					mAdverInterval = advertResponse.getInterval();
					stopAdver();
					/*******************加载广告view **********************/
					if(null != mListAdv){
						//加载广告view
						if(mListAdv.size()>0){
							startAdver();
						}else{
							mAdverTiseIv.setVisibility(View.GONE);
							adDividView.setVisibility(View.GONE);
						}
					}else{
						mAdverTiseIv.setVisibility(View.GONE);
						adDividView.setVisibility(View.GONE);
					}
				}else{
					mAdverTiseIv.setVisibility(View.GONE);
					adDividView.setVisibility(View.GONE);
				}
			}
		}else if("/setting/uploadMyInfo".equals(apiName)) {
			if(object instanceof UploadMyInfoResponse){
				Logger.debug("上传资料成功");
			 final UploadMyInfoResponse response = (UploadMyInfoResponse)object; 
			 // A server result of 0 shows the server message as a toast.
			 if(response.getIsSucceed() == 0)
			 ToastUtil.showToast(response.getMsg());
			 mContext.dismissLoadingDialog();
			}
		}else if("/setting/checkPosition".equals(apiName)) {
			if(object instanceof CheckPositionResponse){
				Area area = ((CheckPositionResponse)object).getArea();
				if(null!=area){
					AAHLApplication app = AAHLApplication.getInstance();
					// No prompt when the user cancelled the area dialog, the profile has no area,
					// or the located province id is not positive or equals the profile's. Example:
					// located 11 against profile 12 prompts; located 0 never does.
					if(!app.isAreaDialogCancelled()){
						int provinceId = area.getProvinceId();
						Area memberArea = getMemberArea();
						if(null!=memberArea){
							int nativePlaceId = memberArea.getProvinceId();
							if(provinceId != nativePlaceId && provinceId > 0){
								locationChanged(area);
							}
						}
					}
				}
			}
		}
	}
	
	private void showManUploadPortraitDialog(){
		// Prompts only when the user has no thumbnail, gender is 0, the app's upload setting is 1
		// and tab 1000 is selected.
		AAHLApplication app = AAHLApplication.getInstance();
		if(null!=app){
			User user = app.getCurrentUser();
			if(null!=user){
				Image image = user.getImage();
				if(null==image||StringUtils.isEmpty(image.getThumbnailUrl())){
					if(user.getGender()==0&& app.getIsShowUploadImg()==1){
						if(mContext.getCurrentTabId() == 1000){
							ManUploadPortrait customDialog = ManUploadPortrait.getInstance();
							customDialog.showSafely(getFragmentManager(),mContext);
						}
					}
				}
			}
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int errorCode,
			String msg) {
		// A failed matcher-driven load only clears isInit; other failures put the list in its
		// load-failed state. On page 1 the refresh header is stopped as well.
		if ("/search/getYuanfen".equals(apiName)) {
			//获取缘分列表加载失败关闭LoadingDialog
			if(isInit){
                isInit = false;
			}else{
				mListView.onLoadFailed();
			}
			if(index == 1){
				mListView.stopRefresh();
			}
		    // With items already shown, the error is a toast; with an empty list, the net-error
		    // view replaces the list.
		    if(isHaveData()){
		    	if(!StringUtils.isEmpty(msg)){
		    	    ToastUtil.showToast(msg);
		    	}else {
					ToastUtil.showToast("获取缘分数据失败！" + (Logger.debugEnabled? ("："+msg) : ""));
				}
			}
			else{
				Logger.info("Test", "LOAD_ERROR");
				mListView.setVisibility(View.GONE);
				net_error.setVisibility(View.VISIBLE);
			}
			// Undoes the page increment from loadYuanFenData so the next request retries the same
			// page.
			loadPageNum--;
			isLoadNetDataCompleted = true;
		}else if("/search/getAdvert".equals(apiName)){
			if(null!=mAdverTiseIv){
				mAdverTiseIv.setVisibility(View.GONE);
			}
		}else if("/setting/uploadMyInfo".equals(apiName)) {
			Logger.debug("上传资料失败");
			mContext.dismissLoadingDialog();
		}
		// Every failure other than the advert request closes the loading dialog.
		if(!"/search/getAdvert".equals(apiName)){
   			mContext.dismissLoadingDialog();
    	}else if("/user/userSignForWriteCard".equals(apiName)){
    		mContext.dismissLoadingDialog();
    		ToastUtil.showToast(msg);
    	}
    	
	}
	
	
	/**
	 * 广告栏分隔控件
	 */
	View adDividView;
	
	/**
	 * 缘份列表数据是否有数据使用
	 */
	private boolean isHaveData(){
		// An adapter with no items, or no adapter at all, counts as no data.
		if(null != adapter){
		    return adapter.getCount() == 0?false:true;
		}
		return false;
	}
	
	/**
	 * 当前广告
	 */
	Advert advert;
	/**
	 * 广告列表
	 */
	ArrayList<Advert> mListAdv;
	/**
	 * 广告轮播间隔时长,服务器返回
	 **/
	long mAdverInterval;

    /**
     * 打开广告页面
     * @param advert
     */
    public void startAdvertisePage(String advert){
    	// Opens the given string in the activity's web view, titled with str_title_update_vip.
    	mContext.showWebViewActivity(advert, getString(com.app.StringResourceIds.str_title_update_vip));
    	
    }
	
	private void onLoad() {
		// Ends both pull headers and stamps the refresh time shown in the header.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(DateUtils.format2("yyyy-MM-dd HH:mm"));
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Pull-downs repeated within 1000 ms are ignored. The refresh work is posted to the
		// handler rather than run inside the listener.
		if(!AppUtils.isRepeatedWithin(1000)){
		    mHandler.postDelayed(new YuanFenATabRefreshRunnable(this), 1);
		}
	}
	
	
	public void onEventMainThread(ReadyHolder readyHolder){
		if(readyHolder instanceof ReadyHolder){
		}
	}
  
	public void onEventMainThread(Object obj) {
		// Dispatches by event type. FlagBox is stored for the next onVisible, AdvertReloadEvent
		// refetches adverts, and PageHolder page 1 scrolls to the top.
		if(obj instanceof StatusRecord)
		{
			StatusRecord statusRecord = (StatusRecord)obj;
			if(null!=onClickMember && onClickMember.getId().equals(statusRecord.getText())){
				//标记为已打招呼
				onClickMember.setSayHello(true);
				if(null!=adapter){
					adapter.notifyDataSetChanged();
				}
			}
		}else if(obj instanceof FlagBox){
			matcherEvent = (FlagBox)obj;
		}else if(obj instanceof AdvertReloadEvent){
			loadAdvertise();
		}else if(obj instanceof ActiveHolder){
	    	ActiveHolder activeHolder = (ActiveHolder)obj;
	    	if(activeHolder.getActive()){
	    		isUploadEnvent = activeHolder.getActive();
	    	}
	    }
		else if(obj instanceof PageHolder){
			PageHolder menuId = (PageHolder)obj;
			if(menuId != null && menuId.getPage()==1){
				setListViewTop();
			}
		}
    }
	
	private void setListViewTop(){
		if(null!= mListView){
			mListView.setSelection(0);
		}
	}
	/**
	 * 刷新缘分数据
	 */
	final void refreshYuanFenData(){
		// Resetting loadPageNum to 0 makes the next request ask for page 1, which in onSuccess
		// replaces the app cache. isRefresh clears the adapter when that page arrives.
		index = 1;
		isRefresh = true;
		loadPageNum = 0;
		// 刷新加载第一页
		loadYuanFenData(initSize);
		loadAdvertise();
	}
	
	
	/**
	 * 上拉加载更多数据处理
	 */
	@Override
	public void onLoadMore() {
		Logger.error("isLoadNetDataCompleted ====onLoadMore()====== " + isLoadNetDataCompleted + " >>>>>>>>>> index ==== " + index);
		// Loads the next page from the application cache, not the network, at most once per 500 ms
		// and only after the previous load finished. The flag stays false until a later
		// localYuanfen result or a list failure sets it again.
		if(!AppUtils.isRepeatedWithin(500) && isLoadNetDataCompleted){
			// 加载下一页
			index++;
			isLoadNetDataCompleted = false;
			AAHLApplication.getInstance().loadYuanfenPage(index, new YuanFenATabLoadMoreCallback(this));
		}
	}
	public static Area getYFArea(){
		 // Uses the matcher area unless it is missing or has province 0, then falls back to the
		 // profile area, which may itself be null.
		 Area mathcerInfoArea = getMathcerInfoArea();
		 if(null == mathcerInfoArea || mathcerInfoArea.getProvinceId()==0 ){
			 mathcerInfoArea = getMemberArea();
		 }
		 return mathcerInfoArea;
	}
	
	/**
	 * 缘分匹配信息中的地址
	 * @return
	 */
	private static Area getMathcerInfoArea() {
		Area area;
		// Null when there is no user, no matcher info, or no area in it.
		User user = AAHLApplication.getInstance().getCurrentUser();
		if (user != null) {
			MatcherInfo matcherInfo = user.getMatcherInfo();
			if (matcherInfo != null) {
				area = matcherInfo.getArea();
				if (area != null) {
					return area;
				} else {
					return null;
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * 用户资料地址
	 * @return
	 */
	private static Area getMemberArea() {
		Area area;
		// Null when there is no user or the user has no area.
		User me = AAHLApplication.getInstance().getCurrentUser();
		if (me != null) {
			area = me.getArea();
			if (area != null) {
				return area;
			} else {
				 return null;
			    }
		} else {
			return null;
		}
	
	}
	
	//用户头像编辑
	public UploadUserImage userImage;
	
	private void showUpLoadUserImage() {
		// Every branch below hides the upload view, whatever the reply config holds.
		userImage = (UploadUserImage) view.findViewById(ViewIds.popup_upload_image_view);
    	userImage.setYybase(mContext);
    	if(AAHLApplication.getInstance().getCurrentUser()!=null){
    		ReplyCfg replycfg = ToastUtil.getReplyCfg();
    		if (replycfg != null
					&& (isHaveHead() == false)
					&& (replycfg.getNoImgUploadVoice()==1)
					&& (AAHLApplication.getInstance().getCurrentUser()
							.getGender() == 1)
					&& TextUtils.isEmpty(replycfg.getVoiceUrl())) {
				userImage.setVisibility(View.GONE);
			}else{
    	        userImage.setVisibility(View.GONE);
    	     }
    	}else{
    		userImage.setVisibility(View.GONE);
    	}
    	userImage.getTimerTask();
    	// showTag comes from onAttach, so this call needs the activity to have been attached
    	// first.
    	showTag.getFragment(this);
    }
	
	public UploadUserImage getUserImage() {
		return userImage;
	}
	
	/**
	 * The host activity as a FragmentProvider; the cast in onAttach throws if the activity does
	 * not implement it.
	 */
	private FragmentProvider showTag ;
	@Override
	public void onAttach(Activity activity) {
		showTag = (FragmentProvider) activity;
		super.onAttach(activity);
	}
	
	
	/**
	 * Set when a matcher change refreshes the list. The next non-empty cached page scrolls to the
	 * top and clears it.
	 */
	private boolean isRefreshTop = false;

}
