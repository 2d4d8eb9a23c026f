/*
 * Fragment for one home tab that shows a paged, pull-to-refresh grid of matched members
 * ("yuanfen") for an area, with a rotating banner advert above it and flow adverts inside the
 * list. onInitCreated picks the area and builds the views. It then either requests the first
 * network page or replays the response cached on the application object. Network pages go into
 * that application cache, and display pages are read back from it by a 1-based index. Every
 * request uses this fragment as its callback, so onSuccess and onFailure branch on the API name
 * string. A set of shared flags ties the two stages together: loadPageNum, index,
 * isLoadNetDataCompleted, isRefresh, isInit and isCloseDialog. Location checks, a sign-in dialog
 * and event-bus events feed the same class.
 */
package com.app.ui.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DimenRes;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.StyleIds;
import com.app.ViewIds;
import com.app.profile.DictionaryCache;
import com.app.event.ActiveHolder;
import com.app.event.AdvertReloadEvent;
import com.app.event.FlagBox;
import com.app.event.HiddenFlag;
import com.app.event.PageHolder;
import com.app.event.ReadyHolder;
import com.app.event.StatusRecord;
import com.app.model.AdapterModeMember;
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
import com.app.model.response.SignDialogResponse;
import com.app.model.response.UploadMyInfoResponse;
import com.app.net.RequestApi;
import com.app.ui.activity.HomeActivity;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.prefs.AppPreferences;
import com.app.widget.UploadUserImage;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.CustomDialog;
import com.app.widget.dialog.ManUploadPortrait;
import com.app.widget.dialog.OnSignListener;
import com.app.widget.dialog.SignDialog;
import com.app.widget.dialog.SignScuessDialog;
import com.baidu.location.BDLocation;
import com.base.callback.LocationResultListener;
import com.base.ui.fragment.MyFragment;
import com.base.util.Logger;
import com.base.util.date.DateUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.pullrefresh.TowHeadRefreshListener;
import com.base.widget.pullrefresh.TowHeadRefreshListView;
import com.analytics.tracker.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as callback for network responses, location updates, the sign dialog and the list's
 * pull-to-refresh and load-more gestures, so all of these arrive as method calls on this one
 * object.
 */
public class YuanFenNewUiTabFragment extends MyFragment implements View.OnClickListener, OnSignListener, LocationResultListener, ResponseCallback, TowHeadRefreshListener {
    /**
     * Page size sent with every getYuanfen request, on both first load and refresh.
     */
    public static final int initSize = 100;
    static int OFFESTY = 20;
    /**
     * Replaced by the ad position carried in each successful getYuanfen response; empty until the
     * first one arrives.
     */
    String adPosition = "";
    TowHeadRefreshListView mListView;
    View mAdverTiseIv;
    View adDividView;
    Advert advert;

    private View view;

    /**
     * 1-based page number into the application's cached member list. It is reset to 1 on refresh
     * and on cache replay, and incremented by onLoadMore.
     */
    private int index = 1;
    /**
     * Set by an ActiveHolder event and consumed once, by whichever of onVisible or onResume runs
     * first, to refresh userImage.
     */
    private boolean isUploadEnvent;
    private LinearLayout menuLinear;
    HomeActivity mContext;

    private YuanFenNewUiTabFragment$YFMemberAdapter adapter;

    TextView title;


    Area mArea = null;


    /**
     * Set by refreshYuanFenData so the next locally loaded page clears the adapter before adding
     * rows.
     */
    boolean isRefresh = false;
    /**
     * Set when the list reloads after a matcher area change; onResponeStart then shows the loading
     * dialog, and the next getYuanfen success or failure clears it.
     */
    boolean isInit = false;
    /**
     * Decided when a getYuanfen response arrives and consumed when the page is bound, so the
     * loading dialog closes only after rows are shown.
     */
    boolean isCloseDialog = false;
    /**
     * Incremented before each network request and decremented on failure. A value of 1 in
     * onSuccess therefore marks a first page, which replaces the cache.
     */
    private int loadPageNum = 0;// 当前缘分的页数 切换城市需要从0开始
    private boolean isLoadNetDataCompleted = true;//网络加载完毕后才可以进行分页加载
    int scrollPos = -1;
    boolean isOnDestroy = false;

    /**
     * When true, onResume triggers the list's autoRefresh once and clears the flag.
     */
    boolean isStartAutoRefresh = false;

    /**
     * Created in init; until then startAdver posts nothing.
     */
    Handler mHandler;
    /**
     * Banner rotation task; null means rotation is stopped and the next startAdver builds a new
     * one.
     */
    Runnable mRunnable;
    /**
     * Last FlagBox received from the event bus; when the tab is hidden with its flag set, the list
     * reloads for the new matcher area.
     */
    private FlagBox matcherEvent;
    long mAdverInterval;
    //列表中广告，轮播间隔
    ArrayList<Advert> mListAdv;
    //点击成员
    UserBase onClickMember = null;
    int mIndex = -1;

    /**
     * When set, the next non-empty bound page scrolls the list back to the first row.
     */
    private boolean isRefreshTop = false;
    /**
     * Runs the click-debounce reset posted by checkClick; onDestroy removes it.
     */
    private Handler uiHandler = new Handler();
    private TextView net_error;

    public FlagBox getMatcherEvent() {
        return matcherEvent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must be a HomeActivity; any other host fails this cast.
        mContext = (HomeActivity) getActivity();
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so it is inflated only once per
        // fragment instance.
        if (view == null) {
            view = inflater.inflate(LayoutIds.yuanfen_layout, container, false);
        }
        // Checked on every view creation, but IsShowSignDialog sets the count to -1 after showing,
        // so the dialog appears once per stored count.
        IsShowSignDialog();
        ViewGroup parent = (ViewGroup) view.getParent();
        // A reused view may still be attached to its previous container; detaching it avoids
        // Android's "child already has a parent" error when the framework adds it again.
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * 是否显示签到dialog
     */
    private void IsShowSignDialog() {
        Resources mResources = mContext.getApplication().getResources();
        // Both a resource flag and a non-negative sign count stored on the application are
        // required; the count is passed into the dialog, and this fragment receives onSign.
        if (mResources.getBoolean(StyleIds.Sign_Dialog)) {
            AAHLApplication mApplication = AAHLApplication.getInstance();

            int signCount = mApplication.getSignCount();

            if (signCount >= 0) {
                SignDialog dialog = SignDialog.newInstance(signCount);
                dialog.setListener(this);
                dialog.show(mContext.getSupportFragmentManager(), "dialog");
                mApplication.setSignCount(-1);
            }
        }
    }

    public void onEventMainThread(HiddenFlag hiddenFlag) {
        if (hiddenFlag != null && hiddenFlag.getHidden()) {
            mContext.closeHeadMenuHome();
        }
    }

    /**
     * Returns true only when the current user has an image whose URL does not match any of the
     * placeholder file names; a missing application, user or image gives false.
     */
    private boolean isHaveHead() {
        AAHLApplication mApplication = AAHLApplication
                .getInstance();
        if (mApplication != null) {

            User user = mApplication.getCurrentUser();
            if (user != null) {

                if (user.getImage() != null) {
                    String imgUrl = user.getImage().getImageUrl();
                    if (!imgUrl.endsWith("girl122.png")
                            && !imgUrl.endsWith("man122.png") && !imgUrl.contains("nohead1.png")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

        }
        return false;
    }


    @Override
    public boolean isSaveState() {
        return false;
    }

    @Override
    protected void onVisible(boolean isVisible) {
        if (isVisible) {
            onInitCreated();
            AAHLApplication mApplication = AAHLApplication.getInstance();
            User user = mApplication.getCurrentUser();
        } else {
            if (matcherEvent != null && matcherEvent.getFlag()) {
                mArea = getYFArea();
                mContext.showLoadingDialog("获取缘分信息中...");
                isRefreshTop = true;
                refreshYuanFenData();
                AAHLApplication.getInstance().setMatcherPending(false);
                matcherEvent = null;
                isInit = true;
            }
        }
        // menuLinear is found in init, so it is null until onInitCreated has run once.
        mContext.setHeadMenuLinear(menuLinear);
        if (isUploadEnvent) {
            isUploadEnvent = false;
            if (userImage != null) {
                userImage.refresh();
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
        } else {
            // Stops banner rotation whenever the tab stops being visible to the user.
            stopAdver();
        }
    }

    /**
     * mArea must be set before loading because loadYuanFenData sends it, and init must run before
     * loading because responses touch mListView and net_error. The location step registers this
     * fragment as a listener; if a location already exists it unregisters and checks the position
     * at once, otherwise update performs the check later.
     */
    public void onInitCreated() {
        mArea = getYFArea();
        AAHLApplication mApplication = AAHLApplication.getInstance();
        init();

        GetYuanfenResponse yuanfen = mApplication.getYuanfenResponse();
        if (Logger.debugEnabled)
            Logger.error("onSuccess bind data apiGetYuanfen " + yuanfen);
        // 没有缓存
        if (yuanfen == null) {
            loadYuanFenData(initSize);
            loadAdvertise();
            if (Logger.debugEnabled)
                Logger.debug("onActivityCreated callBack ==initSize===>" + initSize);
        } else {
            loadYuanfenCache();
        }

        EventBusHelper.getInstance().register(this);

        mApplication.addListener(this);

        if (mApplication.getLocation() != null) {
            mApplication.removeListener(this);
            CheckPositionRequest mRequest = new CheckPositionRequest(
                    mApplication.getLocation());
            RequestApi.getInstance().checkPosition(mRequest,
                    CheckPositionResponse.class, this);
        }
    }

    @Override
    public void update(BDLocation mLocat) {
        AAHLApplication mApplication = AAHLApplication
                .getInstance();
        mApplication.removeListener(this);
        CheckPositionRequest mRequest = new CheckPositionRequest(
                mApplication.getLocation());
        RequestApi.getInstance().checkPosition(mRequest,
                CheckPositionResponse.class, this);

    }

    /**
     * The result arrives in the "/search/getAdvert" branches of onSuccess and onFailure.
     */
    final void loadAdvertise() {
        //加载广告
        RequestApi.getInstance().getAdvert(GetAdvertResponse.class, this);
    }

    /**
     * Replays a stored response: its groups are pushed into the application's list, index is reset
     * to 1, and page 1 is read back through a callback that also receives the response.
     */
    private void loadYuanfenCache() {
        AAHLApplication mApplication = AAHLApplication.getInstance();
        GetYuanfenResponse mResponse = mApplication.getYuanfenResponse();
        if (mResponse != null) {
            mApplication.cacheListGroup(mResponse.getListGroup());
            index = 1;
            mApplication.loadYuanfenPage(index, new YuanFenNewUiTabCachedPageCallback(this, mResponse));
        }
    }

    /**
     * Debug logging prints the caller through stack frame 1. The flag blocks load-more until this
     * request finishes. loadPageNum is increased before sending, so after refreshYuanFenData sets
     * it to 0 the request goes out as page 1, and onSuccess then clears the cache.
     */
    final void loadYuanFenData(int size) {


        if (Logger.debugEnabled) {
            StackTraceElement[] elements = new Throwable().getStackTrace();
            Logger.verbose(String.format("[%s] %s", elements[1].getFileName()
                    + "->" + elements[1].getMethodName() + "->"
                    + elements[1].getLineNumber() + ":", "loadYuanFenData:" + loadPageNum));
        }

        isLoadNetDataCompleted = false;
        loadPageNum++;

        if (mArea != null) {
            // The province of the requested area is also stored in preferences before the request
            // is sent.
            AppPreferences.getContext().setProvinceId(mArea.getProvinceId());
        }
        GetYuanfenRequest request = new GetYuanfenRequest(mArea, loadPageNum, size);
        RequestApi.getInstance().getYuanfen(request, GetYuanfenResponse.class, false, this);
    }


    @Override
    public void onResume() {
        super.onResume();

        if (isStartAutoRefresh && mListView != null) {
            mListView.autoRefresh();
            isStartAutoRefresh = false;
        }

        // Same one-shot refresh as in onVisible; whichever runs first clears isUploadEnvent.
        if (isUploadEnvent) {
            isUploadEnvent = false;
            if (userImage != null) {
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
        // Starts rotation only if none is running; onStop nulls mRunnable through stopAdver, so
        // each onStart after a stop restarts it.
        if (mRunnable == null)
            startAdver();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAdver();
    }

    /**
     * Reuses an existing runnable or creates one, then posts it immediately on mHandler.
     */
    private void startAdver() {
        if (mRunnable == null) {
            mRunnable = new YuanFenNewUiTabAdvertRotateRunnable(this);
        }
        if (mHandler != null) {
            mHandler.post(mRunnable);
        }

    }

    /**
     * Removing pending posts and nulling the runnable lets a later startAdver begin a fresh
     * rotation.
     */
    private void stopAdver() {
        if (Logger.debugEnabled) {
            Logger.debug("listAdv:停止轮播");
        }
        if (mRunnable != null && mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isOnDestroy = true;

        // Removes the pending click reset so it cannot fire after destroy.
        if (delayRunable != null) {
            uiHandler.removeCallbacks(delayRunable);
            delayRunable = null;
        }
        // Cancels the requests that were registered with this fragment as callback.
        RequestApi.getInstance().cancelTasksFor(this);


        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Looks up the views, configures the list and sizes the adapter's items. Load-more starts
     * disabled and is enabled in onSuccess once a local page has been bound. The adapter is
     * created once and kept across re-inits.
     */
    private void init() {
        mHandler = new Handler();
        mListView = (TowHeadRefreshListView) view.findViewById(ViewIds.yuanfen_list_view);
        title = (TextView) view.findViewById(ViewIds.id_topview);
        menuLinear = (LinearLayout) view.findViewById(ViewIds.dynamic_menu_view);
        title.setText(StringResourceIds.str_yuan_fen);
        //广告控件
        mAdverTiseIv = view.findViewById(ViewIds.yuanfen_advertise_iv);
        adDividView = view.findViewById(ViewIds.divid);
        view.findViewById(ViewIds.divid_2).setVisibility(View.VISIBLE);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(DateUtils.format2("yyyy-MM-dd HH:mm"));
        mListView.setOnScrollListener(new YuanFenNewUiTabTitleScrollListener(this));
        if (adapter == null) {
            adapter = new YuanFenNewUiTabFragment$YFMemberAdapter(this);
        }

        AppPreferences ap = AppPreferences.getContext();
        //item中用户信息的高度
        float height_user_info = (mContext.getResources().getDimension(DimenRes.yf_new_ui_user_info_height));
        //Item宽度间距, 屏幕宽度 - item的padding值*2 - listview的padding值*2) / 2
        float item_padding = mContext.getResources().getDimension(DimenRes.yf_item_padding);
        float list_padding = mContext.getResources().getDimension(DimenRes.yf_list_view_padding);
        // Example: a 1080 px screen with 10 px list padding and 10 px item padding gives (1080 -
        // 20 - 20) / 2 = 520 px per item; with a 150 px user-info height the item becomes 520 x
        // 670.
        float item_width = (ap.getScreenWidth() - (list_padding * 2) - (item_padding * 2)) / 2;
        adapter.setItemWidthHeight(Math.round(item_width), Math.round(item_width + height_user_info));
        mListView.setAdapter(adapter);

        mAdverTiseIv.setOnClickListener(new YuanFenNewUiTabAdvertClickListener(this));


        net_error = (TextView) view.findViewById(ViewIds.search_fragment_net_error_tv);
        net_error.setOnClickListener(new YuanFenNewUiTabNetErrorClickListener(this));

        showUpLoadUserImage();
    }

    /**
     * Estimates the pixel scroll offset by assuming every row is as tall as the first visible
     * child. Example: first visible position 3, row height 200 and child top -50 give 50 + 600 =
     * 650; with no child it returns 0.
     */
    public int getScrollY() {
        int top = 0;
        View c = mListView.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = mListView.getFirstVisiblePosition();
            top = -c.getTop() + firstVisiblePosition * c.getHeight();
        }
        return top;
    }

    /**
     * Builds a confirm dialog that shows the user's current province (from the user's area, or
     * from the area dictionary by ID) and the newly detected province. The dialog is shown only on
     * tab ID 1000, while the activity is not finishing and no CustomDialog is showing.
     */
    public void locationChanged(Area area) {
        Resources mResources = mContext.getResources();
        String title = mResources.getString(StringResourceIds.setting_userinfo_aahl_hint);
        String msg = mResources.getString(StringResourceIds.str_location_changed_tips);
        String yes = mResources.getString(StringResourceIds.str_location_changed_is_ok);
        String proviceName = "";

        int cacheAreaID = 0;
        Area memberArea = getMemberArea();
        if (memberArea != null) {
            proviceName = memberArea.getProvinceName();
            cacheAreaID = memberArea.getProvinceId();
        }

        // 常住城市名为空时，按省份ID从本地地区字典中查找名称
        if (StringUtils.isEmpty(proviceName) && cacheAreaID > 0) {
            DictionaryCache cache = DictionaryCache
                    .getInstance(mContext);
            List<IdNamePair> areas = cache.getAreas();
            if (areas != null && areas.size() > 0) {
                for (IdNamePair areaCache : areas) {
                    String pairID = areaCache.getId();
                    if (!StringUtils.isEmpty(pairID)) {
                        // IDs are compared as strings, so province ID 11 matches a dictionary pair
                        // whose ID is "11".
                        String cacheID = String.valueOf(cacheAreaID);
                        if (pairID.equals(cacheID)) {
                            proviceName = areaCache.getName();
                            Logger.debug("for() ======provinceName=== "
                                    + proviceName);
                            break;
                        }
                    }
                }
            }
        }

        if (!StringUtils.isEmpty(proviceName)) {
            msg += "\" " + proviceName + " \"";
        }

        // The confirm callback receives the detected area; the button label ends with its province
        // name in quotes.
        CommonDiaLog dialog = CommonDiaLog.newInstanceWithArray(1,
                new String[]{title, msg, yes + "\" " + area.getProvinceName() + " \""},
                new YuanFenNewUiTabLocationChangeConfirmCallback(this, area));

        if (mContext.getCurrentTabId() == 1000) {
            if (mContext != null && !mContext.isFinishing()) {
                CustomDialog customDialog = CustomDialog.getInstance();
                if (customDialog != null) {
                    if (Logger.debugEnabled) {
                        Logger.debug("登录 自定义招呼CustomDialog isShow " + customDialog.isShown());
                    }
                    if (CustomDialog.getInstance().isShown()) {
                        return;
                    }
                }
                dialog.show(mContext.getSupportFragmentManager(), "dialog");
            }
        } else {
            if (Logger.debugEnabled) {
                Logger.warnMessage("非缘分tab不显示位置更改提示框");
            }
        }
    }

    /**
     * 上传位置信息 /setting/uploadMyInfo
     */
    final void uploadMyInfo(Area area) {
        // Sets the area on the local user first, so getMemberArea and getYFArea reflect it even
        // before the server replies. The reply is handled in the "/setting/uploadMyInfo" branches.
        UploadMyInfoRequest request = new UploadMyInfoRequest();
        AAHLApplication application = AAHLApplication.getInstance();
        if (application != null) {
            User user = application.getCurrentUser();
            if (user != null) {
                user.setArea(area);
            }
        }

        request.setArea(area);
        RequestApi.getInstance().uploadMyInfo(request, UploadMyInfoResponse.class, this);
    }

    @Override
    public void onSign() {
        // checkClick debounces repeated sign taps; only the first tap inside its window sends the
        // request.
        if (checkClick())
            RequestApi.getInstance().userSignForWriteCard(
                    SignDialogResponse.class, this);

    }

    @Override
    public void onResponeStart(String apiName) {
        // Only getYuanfen requests get the loading dialog, and only for the isInit reload. Each
        // getYuanfen request, however, attaches a back-to-cancel listener to whatever loading
        // dialog the activity holds.
        if (isAdded()) {
            if ("/search/getYuanfen".equals(apiName)) {
                if (isInit) {
                    mContext.showLoadingDialog("获取缘分信息中...");
                }
                setOnBackCancelListener(apiName);
            }
        }


    }

    /**
     * 点击返回取消请求
     */
    final void setOnBackCancelListener(String apiName) {
        // The listener is given the API name so it knows which request a back press should cancel.
        LoadingDialog dialog = mContext.getLoadingDialog();
        if (dialog != null) {
            dialog.setCancelListener(new YuanFenNewUiTabLoadingCancelListener(this, apiName));
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }


    @Override
    public void onSuccess(String apiName, final Object object) {

        if (Logger.debugEnabled) {
            Logger.error("onSuccess bind data apiName " + apiName
                    + ", object " + object);
            Logger.debug("缘分页面加载"
                    + " apiName ====  " + apiName + ", isRefresh " + isRefresh);

        }
        if ("/search/getYuanfen".equals(apiName)) {
            AAHLApplication mApplication = AAHLApplication.getInstance();

            // A null result keeps existing rows and shows a toast; with an empty list, the error
            // view replaces the list.
            if (object == null) { // 数据加载失败

                if (isHaveData()) {
                    ToastUtil.showToast("获取缘分数据失败！");

                } else {
                    mListView.setVisibility(View.GONE);
                    net_error.setVisibility(View.VISIBLE);
                }
            } else if (object instanceof GetYuanfenResponse) {
                mListView.setVisibility(View.VISIBLE);
                net_error.setVisibility(View.GONE);
                // A reload after a matcher change opened the loading dialog, so it is marked to
                // close once the page is bound.
                if (isInit) {//缘分城市改变后初始化
                    isCloseDialog = true;
                    isInit = false;
                } else {
                    isCloseDialog = false;
                }

                GetYuanfenResponse mResponse = (GetYuanfenResponse) object;
                adPosition = mResponse.getAdPosition();
                // Page 1 replaces the whole application cache; later pages only append their
                // groups. The page at the current index is then read back from that cache.
                if (loadPageNum == 1) {
                    mApplication.clearYuanfenCache();
                    mApplication.cacheYuanfen(mResponse);
                } else {
                    mApplication.cacheListGroup(mResponse.getListGroup());
                }
                mApplication.loadYuanfenPage(this.index, new YuanFenNewUiTabFetchedPageCallback(this));
            }

        }

        // Handles a page of display rows read from the application cache; on any result of this
        // name the spinners stop and load-more is unblocked.
        if ("localYuanfen".equals(apiName)) { // 从本地加载数据
            if (object instanceof ArrayList<?>) {
                // Load-more becomes available only after the first local page is delivered.
                mListView.setPullLoadEnable(true);
                if (Logger.debugEnabled) {
                    Logger.error("onSuccess bind data adapter " + adapter);
                }
                // On a refresh, the portrait prompt is checked first and the old rows are cleared
                // before the new page is added.
                if (isRefresh) {
                    showManUploadPortraitDialog();
                }
                if (adapter != null) {
                    if (isRefresh) {
                        adapter.clearData();
                        isRefresh = false;
                        isCloseDialog = true;
                    }

                    @SuppressWarnings("unchecked")
                    ArrayList<AdapterModeMember> list = (ArrayList<AdapterModeMember>) object;
                    if (list != null && list.size() > 0) {
                        adapter.setData(list);
                        // Collects flow adverts only from the leading members. Example: adverts on
                        // rows 0 and 1, none on row 2 and one on row 3 give a list of two.
                        List<Advert> temp = new ArrayList<Advert>();
                        for (int i = 0; i < list.size(); i++) {
                            Advert flowAdvert = list.get(i).getFlowAdvert();
                            if (flowAdvert != null) {
                                temp.add(flowAdvert);
                            } else {
                                break;
                            }
                        }
                        adapter.setFlowAdvertsData(temp);
                        adapter.notifyDataSetChanged();
                        if (isRefreshTop) {
                            setListViewTop();
                            isRefreshTop = false;
                        }
                    }
                }
            }
            // Stops both refresh and load-more spinners and updates the refresh time, whether or
            // not rows arrived.
            onLoad();
            if (isCloseDialog) {
                isCloseDialog = false;
                mContext.dismissLoadingDialog();
            }
            isLoadNetDataCompleted = true;

        }
        if ("/search/getAdvert".equals(apiName) && mAdverTiseIv != null) {
            if (object instanceof GetAdvertResponse) {
                GetAdvertResponse response = (GetAdvertResponse) object;
                // Only the first non-empty advert list is adopted; later responses are ignored
                // while mListAdv has items. A null or empty list hides the banner and its divider.
                if (mListAdv == null || mListAdv.size() == 0) {
                    mListAdv = response.getListAdv();
                    mAdverInterval = response.getInterval();
                    stopAdver();//停止轮播
                    if (mListAdv != null) {
                        if (mListAdv.size() > 0) {
                            startAdver();
                        } else {
                            mAdverTiseIv.setVisibility(View.GONE);
                            adDividView.setVisibility(View.GONE);
                        }
                    } else {
                        mAdverTiseIv.setVisibility(View.GONE);
                        adDividView.setVisibility(View.GONE);
                    }
                }
            } else {
                mAdverTiseIv.setVisibility(View.GONE);
                adDividView.setVisibility(View.GONE);
            }
        }

        if ("/setting/uploadMyInfo".equals(apiName)
                && object instanceof UploadMyInfoResponse) {
            Logger.debug("上传资料成功");

            UploadMyInfoResponse mResponse = (UploadMyInfoResponse) object;
            // An isSucceed value of 0 shows the server's message; the loading dialog closes in
            // either case.
            if (mResponse.getIsSucceed() == 0) {
                ToastUtil.showToast(mResponse.getMsg());

            }
            mContext.dismissLoadingDialog();
        }

        if ("/setting/checkPosition".equals(apiName)) { //位置检查

            if (object instanceof CheckPositionResponse) {
                CheckPositionResponse mResponse = (CheckPositionResponse) object;
                Area tempArea = mResponse.getArea();
                if (tempArea != null) {
                    AAHLApplication application = AAHLApplication
                            .getInstance();
                    // No prompt is shown once the user has cancelled the area dialog. It also
                    // needs a known member area and a positive province ID that differs from the
                    // member's.
                    if (!application.isAreaDialogCancelled()) {

                        int tempAreaID = tempArea.getProvinceId();

                        Area memberArea = getMemberArea();
                        if (memberArea != null) {
                            int memberAreaID = memberArea.getProvinceId();

                            if (tempAreaID != memberAreaID && tempAreaID > 0) {
                                locationChanged(tempArea);

                            }
                        }
                    }
                }

            }
        }

        if ("/user/userSignForWriteCard".equals(apiName)) {

            if (object instanceof SignDialogResponse) {
                SignDialogResponse response = (SignDialogResponse) object;

                // A success dialog appears only for isSucceed 1 with non-empty detail text; the
                // server message is toasted either way.
                if (response.getIsSucceed() == 1
                        && !StringUtils.isEmpty(response.getMsgDetaile())) {
                    SignScuessDialog.newInstance(response.getMsgDetaile()).show(mContext.getSupportFragmentManager(),
                            "dialog");
                }
                ToastUtil.showToast(response.getMsg());
            }
            mContext.dismissLoadingDialog();
        }
    }

    /**
     * Prompts for a portrait only when the user has no thumbnail, gender is 0, the application's
     * upload flag is 1 and the current tab ID is 1000.
     */
    private void showManUploadPortraitDialog() {
        AAHLApplication mApplication = AAHLApplication
                .getInstance();
        if (mApplication != null) {
            User user = mApplication.getCurrentUser();
            if (user != null) {
                Image image = user.getImage();
                boolean isHeadValid = image != null
                        && !StringUtils.isEmpty(image.getThumbnailUrl());
                if (!isHeadValid && user.getGender() == 0) {
                    if (mApplication.getIsShowUploadImg() == 1) {
                        if (Logger.debugEnabled) {
                            Logger.debug("登录 缘分showManUploadPortraitDialog"
                                    + mContext.getCurrentTabId());
                        }
                        if (mContext.getCurrentTabId() == 1000) {
                            ManUploadPortrait.getInstance().showSafely(
                                    getFragmentManager(), mContext);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String apiName, Throwable throwable, int errorNo,
                          String strMsg) {
        if ("/search/getYuanfen".equals(apiName)) { // 数据加载失败
            if (isInit) {
                isInit = false;
            } else {
                mListView.onLoadFailed();
            }
            if (index == 1) { //第一页加载失败
                mListView.stopRefresh();

            }
            if (isHaveData()) { // adapter已经有了数据才显示提示
                if (!StringUtils.isEmpty(strMsg)) {
                    ToastUtil.showToast(strMsg);
                } else {
                    ToastUtil.showToast("获取缘分数据失败！"
                            + (Logger.debugEnabled ? "：" + strMsg : ""));
                }
            } else {
                Logger.info("Test", "LOAD_ERROR");
                mListView.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
            }
            loadPageNum--; // 加载页码还原
            isLoadNetDataCompleted = true;
        }

        if ("/search/getAdvert".equals(apiName)) {
            if (mAdverTiseIv != null) {
                mAdverTiseIv.setVisibility(View.GONE);
            }
        }

        if ("/setting/uploadMyInfo".equals(apiName)) {
            Logger.debug("上传资料失败");
            mContext.dismissLoadingDialog();
        }
        if ("/user/userSignForWriteCard".equals(apiName)) {
            ToastUtil.showToast("签到失败");

        }

        // Every failure except the advert request closes the loading dialog.
        if (!"/search/getAdvert".equals(apiName)) {
            mContext.dismissLoadingDialog();
        }

    }

    /**
     * True only when an adapter exists and holds at least one row.
     */
    private boolean isHaveData() {
        return adapter != null && adapter.getCount() != 0;
    }

    public void startAdvertisePage(String url) {
        mContext.showWebViewActivity(url, getString(StringResourceIds.str_title_update_vip));
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(DateUtils.format2("yyyy-MM-dd HH:mm"));
    }


    @Override
    public void onRefresh() {
        if (AppUtils.isRepeatedWithin(1000)) {
            return;
        }
        mHandler.postDelayed(new YuanFenNewUiTabRefreshRunnable(this), 1);

    }

    public void onEventMainThread(ReadyHolder recevied) {
        if (recevied instanceof ReadyHolder) {
        }
    }

    /**
     * Dispatches bus events by type. A StatusRecord whose text equals the last clicked member's ID
     * marks that member as greeted and redraws. A FlagBox is stored until the tab is hidden, an
     * AdvertReloadEvent reloads the banner, an active ActiveHolder sets the upload flag, and a
     * PageHolder for page 1 scrolls to the top.
     */
    public void onEventMainThread(Object recevied) {
        if (recevied instanceof StatusRecord) {
            StatusRecord event = (StatusRecord) recevied;
            if (onClickMember != null
                    && onClickMember.getId().equals(event.getText())) {
                onClickMember.setSayHello(true);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        } else if (recevied instanceof FlagBox) {
            matcherEvent = (FlagBox) recevied;
        } else if (recevied instanceof AdvertReloadEvent) {
            // 重新加载广告
            loadAdvertise();


        } else if (recevied instanceof ActiveHolder) {
            ActiveHolder local = (ActiveHolder) recevied;

            if (local.getActive()) {
                isUploadEnvent = local.getActive();
            }

        } else if (recevied instanceof PageHolder) {
            if (((PageHolder) recevied).getPage() == 1) {
                setListViewTop();
            }
        }
    }


    /**
     * Resets index to 1 and loadPageNum to 0, so the next request is page 1 and rebuilds the
     * cache. isRefresh makes the bound page clear the adapter first; the banner is reloaded too.
     */
    final void refreshYuanFenData() {
        index = 1;
        isRefresh = true;
        loadPageNum = 0;
        loadYuanFenData(initSize);
        loadAdvertise();
    }

    @Override
    public void onLoadMore() {
        Logger.error("isLoadNetDataCompleted ====onLoadMore()====== " + isLoadNetDataCompleted + " >>>>>>>>>> index ==== " + index);
        if (AppUtils.isRepeatedWithin(500)) {
            return;
        }

        if (isLoadNetDataCompleted) {
            index += 1;
            isLoadNetDataCompleted = false;

            AAHLApplication.getInstance().loadYuanfenPage(this.index, new YuanFenNewUiTabLoadMoreCallback(this));
        }
    }

    /**
     * 从matchInfo或者member信息中获取用户的缘分地区
     */
    public static Area getYFArea() {
        Area mathcerInfoArea = getMathcerInfoArea();
        if (mathcerInfoArea != null) {
            if (mathcerInfoArea.getProvinceId() != 0) {
                return mathcerInfoArea;
            }
        }
        return getMemberArea();
    }

    private static Area getMathcerInfoArea() {
        User user = AAHLApplication.getInstance()
                .getCurrentUser();
        if (user != null) {
            MatcherInfo mathcerInfo = user.getMatcherInfo();
            if (mathcerInfo != null) {
                Area mathcerInfoArea = mathcerInfo.getArea();
                if (mathcerInfoArea != null)
                    return mathcerInfoArea;
            }
        }
        return null;
    }

    private static Area getMemberArea() {
        User user = AAHLApplication.getInstance()
                .getCurrentUser();
        if (user != null) {
            Area area = user.getArea();
            if (area != null)
                return area;
        }
        return null;
    }

    /**
     * 显示上传用户图片
     */
    public UploadUserImage userImage;

    /**
     * Every branch hides the upload view. The view still gets the activity and starts its timer
     * task, and this fragment is handed to the activity through showTag.
     */
    private void showUpLoadUserImage() {
        userImage = (UploadUserImage) view
                .findViewById(ViewIds.popup_upload_image_view);
        userImage.setYybase(mContext);

        if (AAHLApplication.getInstance().getCurrentUser() != null) {
            ReplyCfg replyCfg = ToastUtil.getReplyCfg();
            if (replyCfg != null
                    && !isHaveHead()
                    && replyCfg.getNoImgUploadVoice() == 1
                    && AAHLApplication.getInstance().getCurrentUser().getGender() == 1
                    && TextUtils.isEmpty(replyCfg.getVoiceUrl()))
            {
                userImage.setVisibility(View.GONE);
            } else {
                userImage.setVisibility(View.GONE);
            }
        } else {
            userImage.setVisibility(View.GONE);
        }

        userImage.getTimerTask();
        // showTag is assigned in onAttach, which runs before init.
        showTag.getFragment(YuanFenNewUiTabFragment.this);

    }

    public UploadUserImage getUserImage() {
        return userImage;
    }

    @Override
    public void onAttach(Activity activity) {
        // The hosting activity must implement this interface; the cast happens before the super
        // call.
        showTag = (YuanFenNewUiTabFragment$getYuanFenFragment) activity;
        super.onAttach(activity);
    }

    private YuanFenNewUiTabFragment$getYuanFenFragment showTag;

    /**
     * Jumps to the first row, then posts the title runnable after 1 ms so it runs after the
     * selection has been applied.
     */
    private void setListViewTop() {
        if (mListView != null) {
            mListView.setSelection(0);
            mHandler.postDelayed(new YuanFenNewUiTabShowTitleRunnable(this), 1);
        }
    }

    boolean isClicked = false;
    private Runnable delayRunable;

    /**
     * Returns true only if no click is currently recorded, then records one and posts the reset
     * runnable 500 ms later. A second call made before isClicked is cleared returns false.
     */
    protected boolean checkClick() {
        boolean lastClick = this.isClicked;
        this.isClicked = true;
        if (delayRunable == null) {
            delayRunable = new YuanFenNewUiTabClickResetRunnable(this);
        }
        uiHandler.postDelayed(delayRunable, 500);
        return (!lastClick);
    }

    //点击广告
    @Override
    public void onClick(View v) {
        // Only flow-advert clicks are handled, with the Advert read from the view's tag.
        int id = v.getId();
        if (id == ViewIds.rv_ad_flow) {
            Advert data = (Advert) v.getTag();
            String url = data.getUrl();
            if (!StringUtils.isEmpty(url)) {
                try {
                    // The analytics label is the text after the last '_' up to the last '.'. For
                    // example, a URL ending "ad_banner_17.png" gives "17". A URL with no '.' after
                    // that point throws, and the event is logged without a label.
                    String[] split = url.split("_");
                    String indexEvent = split[split.length - 1];
                    String lastEvent = indexEvent.substring(0, indexEvent.lastIndexOf("."));
                    AnalyticsTracker.logEventWithLabel(getActivity(), "clickYuanFenFlowAd", lastEvent);
                } catch (Exception e) {
                    AnalyticsTracker.logEvent(getActivity(), "clickYuanFenFlowAd");
                }
            } else {
                AnalyticsTracker.logEvent(getActivity(), "clickYuanFenFlowAd");
            }
            // Analytics are logged before the advert's own action runs with the hosting
            // HomeActivity.
            Advert.Tool.execAdvert(data, v, (HomeActivity) getActivity());
        }
    }

}
