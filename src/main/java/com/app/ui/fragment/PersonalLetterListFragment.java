/*
 * Shows the mailbox list: message boxes come from the server or from MessageCache, and an adapter
 * renders them. The server path saves the returned boxes into MessageCache and then calls
 * getMsgBoxList, which starts count queries on the cache; lists of MsgBox reaching onSuccess as an
 * ArrayList are put into the adapter. pageNum, isAutoRefresh and isRefresh are shared between the
 * refresh entry points and onSuccess/onResponeStart, so a refresh must set them before its request
 * starts. Header, footer and background changes depend on the user's gender and on how many rows
 * the adapter holds.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.ColorRes;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.MessageTextHelper;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.chat.ButlerManager;
import com.app.prefs.AppPreferences;
import com.app.db.MessageCache;
import com.app.db.ResultCallback;
import com.app.db.SaveCallback;
import com.app.event.BoolFlag;
import com.app.event.MessageCountEvent;
import com.app.event.EventSendHandwritingLetter;
import com.app.model.DialogCfg;
import com.app.model.MsgBox;
import com.app.model.PayMaleCfg;
import com.app.model.SayHelloCfg;
import com.app.model.Search;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.GetMsgBoxListRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetMsgBoxListResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.ReceiveQAListActivity;
import com.app.ui.activity.ReceiveSayHelloListActivity;
import com.app.ui.adapter.PersonalLetterListAdapter;
import com.app.widget.dialog.CustomDialog;
import com.base.ui.fragment.MyFragment;
import com.base.util.Logger;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.base.widget.pullrefresh.PullRefreshListener;
import com.analytics.tracker.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class PersonalLetterListFragment extends MyFragment implements ResponseCallback, PullRefreshListener {

	HomeActivity mActivity;
	PullRefreshListView listView;
	PersonalLetterListAdapter adapter;
	private User user;
	TextView emptyView;
	/**
	 * Current page; onSuccess reads it to choose between replacing the adapter data (page 1) and
	 * appending to it.
	 */
	int pageNum = 1;
	int localPageSize = 20;
	/**
	 * Page size sent in each server request for the message box list.
	 */
	public static final int pageSize = 200;
	/**
	 * Compared with the adapter row count in onSuccess; load-more is enabled only while this is
	 * larger.
	 */
	int totalCount = 0;
	// 滚动位置
	int scrollPos = -1;
	/**
	 * Pixel offset of the first visible child, recorded with scrollPos when scrolling stops.
	 */
	int scrollTop = -1;

	int lastLoadCount = 0;//上次加载数量
	int lastLoadPageNum = 0;

	/**
	 * When true, the next ArrayList delivered to onSuccess clears the adapter even if pageNum is
	 * above 1; onSuccess then resets it.
	 */
	boolean isAutoRefresh = false;//是否自动刷新

	private View rootView;
	/**
	 * Tracks whether headerView is attached, so it is never added or removed twice.
	 */
	private boolean isAddHeaderView;
	private View headerView;

	private RecommendDataLinearLayout footerView;
	private RelativeLayout relative;
	/**
	 * When true, the next onResponeStart for the list URL skips showing the loading dialog and
	 * clears the flag, because the caller has already shown the dialog or the request came from a
	 * pull refresh.
	 */
	private boolean isRefresh = false;

	@Override
	protected boolean isTrace() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (HomeActivity) getActivity();
		user = AAHLApplication.getInstance().getCurrentUser();
		EventBusHelper.getInstance().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is inflated once and kept across view recreation; it is detached from any old
		// parent before being returned, because a view cannot have two parents.
		if (rootView == null)
			rootView = inflater.inflate(LayoutIds.notification_layout, container, false);
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
			parent.removeView(rootView);
		initView();
		return rootView;
	}

	private void initView() {
		if (listView == null)
			listView = (PullRefreshListView) rootView.findViewById(ViewIds.list_view);

		relative = (RelativeLayout) rootView.findViewById(ViewIds.relative);

		listView.setFooterDividersEnabled(false);
		listView.setHeaderDividersEnabled(false);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setPullLoadFooterView(false);
		listView.setXListViewListener(this);
		listView.setDivider(null);

		// headerView holds the "no messages" text; for gender 0 it stands in for the empty view
		// while the list has no rows.
		headerView = View.inflate(getActivity(), LayoutIds.empty_layout, null);
		TextView msgEmpty = (TextView) headerView.findViewById(ViewIds.msg_empty);
		msgEmpty.setText(getResources().getString(StringResourceIds.str_no_personal));

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// State 0 is the idle state: the position and top offset are saved only after
				// scrolling stops.
				if (scrollState == 0) {
					// 记录位置
					scrollPos = listView.getFirstVisiblePosition();
					if (adapter != null) {
						lastLoadPageNum = pageNum;
						if (adapter.getCount() > 0) {
							View v = listView.getChildAt(0);
							scrollTop = (v == null) ? 0 : v.getTop();
						}
					}
					if (Logger.debugEnabled)
						Logger.info("scrollPos === " + scrollPos + " scrollTop === " + scrollTop);
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AnalyticsTracker.onEvent(mActivity, "listItemClick");
				// getItemAtPosition counts header and footer rows, so the instanceof check skips
				// any row that is not a MsgBox.
				Object obj = parent.getItemAtPosition(position);
				if(obj instanceof MsgBox){
					MsgBox msgBox = (MsgBox) obj;
					if (msgBox != null) {
						int itemType = msgBox.getItemType();
						// Item type 1 opens the say-hello list, 6 opens the Q&A list and 2 opens a
						// conversation; type 2 needs a UserBase, otherwise nothing happens.
						if (itemType == 1) {
							Intent intent = new Intent(AAHLApplication.getInstance(), ReceiveSayHelloListActivity.class);
							startActivity(intent);
							return;
						}
						if (itemType == 6) {
							Intent qAIntent = new Intent(AAHLApplication.getInstance(), ReceiveQAListActivity.class);
							startActivity(qAIntent);
							return;
						}
						if (itemType == 2) {
							UserBase target = msgBox.getUserBase();
							if (target != null) {
								Intent intent = new Intent(AAHLApplication.getInstance(), MessageContentActivity.class);
								intent.putExtra("userBase", target);
								intent.putExtra("msgBox", msgBox);
								intent.putExtra("isShowMsgGuide", msgBox.getIsShowMsgGuide());
								startActivity(intent);
							}
						}
					}
				}
			}
		});

		// The adapter is created only once, so the header is added only on the first setup, and
		// only for gender 0.
		if (adapter == null) {
			adapter = new PersonalLetterListAdapter();
			if (user != null && user.getGender() == 0) {
				addHeaderView();
			}
			listView.setAdapter(adapter);
		}

		emptyView = (TextView) rootView.findViewById(ViewIds.msg_empty);
	}

	@Override
	protected void onVisible(boolean isVisibleToUser) {
		// Reloads whenever the fragment becomes visible, and also when it becomes hidden while the
		// list is still empty; isRefresh stops onResponeStart from showing a second dialog.
		if (isVisibleToUser || (adapter != null && adapter.getCount() == 0)) {
			isRefresh = true;
			if (mActivity != null)
				mActivity.showLoadingDialog("获取信箱数据中...");
			initData();
		}
	}

	/**
	 * Reloads only while the list is empty; a list that already has rows is left alone.
	 */
	public void refreshData() {
		if (adapter != null && adapter.getCount() == 0)
			initData();
	}

	@Override
	public void onResume() {
		Logger.debug("test", "PersonalLetterListFragment-onResume()");
		super.onResume();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	private void initData() {
		if (adapter == null && mActivity != null) {
			adapter = new PersonalLetterListAdapter();
			if (user != null && user.getGender() == 0) {
				addHeaderView();
			}
			listView.setAdapter(adapter);
		}

		// pageNum is reset to 1 inside the callback, so the result replaces the list. If the cache
		// was never filled, the first 200 boxes are fetched from the server; otherwise the cache
		// is read directly.
		MessageCache.getInstance().loadInitFlag(new ResultCallback<Boolean>() {
			@Override
			public void callBack(Boolean isInitMsgBox) {
				if (Logger.debugEnabled)
					Logger.info("isInitMsgBox初始化信箱状态： " + isInitMsgBox);
				pageNum = 1;
				if (!isInitMsgBox) {
					RequestApi.getInstance().getMsgBoxList(new GetMsgBoxListRequest(pageNum, pageSize), GetMsgBoxListResponse.class, PersonalLetterListFragment.this);
				} else {
					getMsgBoxList();
				}
			}
		});


	}

	//设置推荐数据
	public void setRecommendList(ArrayList<Search> listUser) {
		// Recommendations apply only to users whose gender is not 1, and only while the activity
		// is alive; the views are looked up again in case this runs before onCreateView or after
		// the views were cleared.
		if(user != null && user.getGender() != 1 && mActivity != null && !mActivity.isFinishing()) {
			if(rootView == null){
				rootView = getView();
			}
			if(rootView != null) {
				if (relative == null) {
					relative = (RelativeLayout) rootView.findViewById(ViewIds.relative);
				}
				if (relative == null) {
					return;
				}
				if (listView == null) {
					listView = (PullRefreshListView) rootView.findViewById(ViewIds.list_view);
				}
				if (listView == null) {
					return;
				}
				// With 4 or more rows, or no recommended users, the white background is used and
				// recommend mode is turned off. Otherwise the grey background and a footer of
				// recommended users are shown, with load-more turned off.
				if (adapter != null && (adapter.getCount() >= 4 || listUser == null || listUser.size() <= 0)) {
					relative.setBackgroundColor(getActivity().getResources().getColor(ColorRes.white));
					adapter.setIsRecommnet(false);
					adapter.notifyDataSetChanged();
				} else {
					relative.setBackgroundColor(getActivity().getResources().getColor(ColorRes.color_f2efef));
					listView.setPullLoadEnable(false);
					listView.setPullLoadFooterView(false);
					// The footer is added to the list only once; later calls only rebind it to the
					// new user list.
					if (footerView == null) {
						footerView = new RecommendDataLinearLayout(getActivity().getApplicationContext());
						footerView.setListUser(listUser);
						footerView.bindData();
						listView.addFooterView(footerView);
					} else {
						footerView.setListUser(listUser);
						footerView.bindData();
					}
					adapter.setIsRecommnet(true);
					adapter.notifyDataSetChanged();
					if (getActivity() instanceof AAHLBaseActivity) {
						footerView.setYYActivity((AAHLBaseActivity) getActivity());
					}

				}
			}
		}

	}

	//清除推荐喜好
	public void clearRecommendList(){
		// Does nothing unless a footer exists; after removal footerView is set to null, so
		// setRecommendList will create and add a new one.
		if(footerView != null){
			if(adapter != null){
				adapter.setIsRecommnet(false);
			}
			footerView.clearListUser();
			listView.removeFooterView(footerView);
			footerView = null;
			relative.setBackgroundColor(getActivity().getResources().getColor(ColorRes.white));
			if(Logger.debugEnabled){
				Logger.debug("clearRecommendList 清除猜你喜欢数据");
			}
		}
	}

	public void onEventMainThread(BoolFlag event) {
		if(Logger.debugEnabled)Logger.info("刷新信箱列表onRefreshData");
		// A true flag makes the reload replace the adapter contents instead of appending; the
		// reload itself reads from the cache, not the network.
		if(event.getFlag()){
			isAutoRefresh = true;
		}
		onRefreshData();
	}

	public void onEventMainThread(EventSendHandwritingLetter event) {
		Logger.debug("test", "onEventMainThread(EventSendHandwritingLetter event)");
		onRefresh();
	}

	private void updateSendHandwritingLetterInfo() {
		Logger.debug("test", "updateSendHandwritingLetterInfo()");
		// Marks rows whose users are in the stored handwriting-letter target list; an empty or
		// null list leaves the adapter's previous marks as they are.
		List<String> userIds = AppPreferences.getContext().getHandWritingLetterTargetUserIds2();
		if (userIds != null && userIds.size() > 0) {
			Logger.debug("test", "userIds.size(): " + userIds.size());
			adapter.setHandwritingLetterTargetUserIds(userIds);
		}
	}

	/**
	 * Reloads from MessageCache only, without a server request, starting again from page 1.
	 */
	public void onRefreshData() {
		if(adapter == null && mActivity != null){
			adapter = new PersonalLetterListAdapter();
		}
		if (listView != null && listView.getAdapter() == null)
			listView.setAdapter(adapter);

		pageNum = 1;
		// Once rows exist, the empty-state header is removed so it does not sit above real
		// messages.
		if (isAddHeaderView && adapter.getCount() > 0 && listView != null) {
			listView.removeHeaderView(headerView);
			isAddHeaderView = !isAddHeaderView;
		}
		getMsgBoxList();
	}

    /**
     * Fetches page 1 from the server; showDialog decides whether the loading dialog appears, and
     * isRefresh stops onResponeStart from showing it again.
     */
    public void onRefresh(boolean showDialog){
    	// Returns early when isRepeatedWithin(1000) reports a repeated call, so quick repeated
    	// refreshes send only one request.
    	if (AppUtils.isRepeatedWithin(1000)) {
			return;
		}
		if (showDialog && mActivity != null) {
			mActivity.showLoadingDialog("获取信箱数据中...");
		}
    	if (adapter == null && mActivity != null) {
			adapter = new PersonalLetterListAdapter();
		}

    	if (listView != null && listView.getAdapter() == null) {
			listView.setAdapter(adapter);
    	}
    	isRefresh = true;
    	pageNum = 1;
    	if (isAddHeaderView && adapter.getCount() > 0 && listView != null) {
			listView.removeHeaderView(headerView);
			isAddHeaderView = !isAddHeaderView;
		}
    	// The server reply reaches onSuccess, which saves the boxes to the cache and then reads
    	// them back through getMsgBoxList.
    	RequestApi.getInstance().getMsgBoxList(new GetMsgBoxListRequest(pageNum, pageSize), GetMsgBoxListResponse.class, this);
    }

    @Override
	public void onRefresh() {
    	onRefresh(false);
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
		EventBusHelper.getInstance().unregister(this);
		if(footerView != null)
			footerView.onDestroy();
		MessageTextHelper.clearCache();
	}

	final void onLoad() {
		if (listView != null) {
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	public void listTopAction() {
		if (listView != null)
			listView.setSelection(0);
	}

    @Override
    public void onLoadMore(){
    	if (AppUtils.isRepeatedWithin(1500)) {
			return;
		}
    	// Load-more reads the next page from the cache; because pageNum is then above 1, onSuccess
    	// appends the rows (for example, page 2 is added after page 1).
    	pageNum ++;
    	getMsgBoxList();
    }

	@Override
	public void onResponeStart(String url) {
		if (mActivity != null) {
			if ("/msg/getMsgBoxList".equals(url)) {
				// The dialog is shown here only when the caller has not already handled it; a set
				// isRefresh is used once and then cleared.
				if(!isRefresh) {
					mActivity.showLoadingDialog("获取信箱数据中...");
				}else{
					isRefresh = false;
				}
			}
		}
	}

	@Override
	public void onLoading(String url, long total, long current) {

	}

	@Override
	public void onSuccess(String url, Object response) {
		// Results that arrive after the activity is gone or finishing are dropped, without
		// touching the views.
		if (mActivity != null && !mActivity.isFinishing()) {
			if ("/msg/getMsgBoxList".equals(url)) {
				if (response instanceof GetMsgBoxListResponse) {
					GetMsgBoxListResponse getMsgBoxListResponse = (GetMsgBoxListResponse) response;
					AppPreferences prefers = AppPreferences.getContext();
					// Stores the last message time and box id from the server so that later
					// requests can start from them.
					prefers.setMessageTime(getMsgBoxListResponse.getLastTime());
					prefers.setMessageBoxId(getMsgBoxListResponse.getLastMsgBoxId());
					AAHLApplication.getInstance().setFriendMsgUnreadNum(getMsgBoxListResponse.getFriendMsgUnreadNum());

					final ArrayList<MsgBox> listMsgBox = getMsgBoxListResponse.getListMsgBox();
					// A non-empty server page is saved to the cache first; the list is rebuilt
					// from the cache only after the save finishes. An empty page just ends the
					// loading state.
					if (listMsgBox != null && listMsgBox.size() > 0) {
						MessageCache.getInstance().saveMessageBoxes(listMsgBox, new SaveCallback() {
							@Override
							public void onSaveOk() {
								getMsgBoxList();
							}
						});
					} else {
						onLoad();
						mActivity.dismissLoadingDialog();
						showNoDataTips();
						setEmtyView();
					}

				} else if(response instanceof ArrayList<?>){// 获取缓存信箱数据

					// Cached boxes: on page 1 or after an auto refresh the adapter is cleared and
					// the count restarts; otherwise rows are appended to those already shown.
					ArrayList<MsgBox> msgBoxes = (ArrayList<MsgBox>) response;
					if (adapter == null) {
						adapter = new PersonalLetterListAdapter();
					}

					if (pageNum == 1 || isAutoRefresh) {
						lastLoadCount = 0;
						adapter.clearData();
						isAutoRefresh = false;
					}
					lastLoadCount += msgBoxes.size();
					adapter.setData(msgBoxes);
					updateSendHandwritingLetterInfo();
					adapter.notifyDataSetChanged();

					// Posts the notice count, then may show the "many messages" dialog. All of
					// these must hold: the preference flag is set, isPay is true, the say-hello
					// content is empty, the count is at least msgDialogNum (which must be above
					// 0), and tab 3000 is current. For example, maxNum 5 and count 7 shows the
					// dialog; after that the flag is cleared, so it appears only once.
					MessageCache.getInstance().countNotices(new ResultCallback<Integer>() {
						@Override
						public void callBack(Integer result) {
							EventBusHelper.getInstance().post(new MessageCountEvent(result));
							AppPreferences prefs = AppPreferences.getContext();
							AAHLApplication application = AAHLApplication.getInstance();
							if (Logger.debugEnabled) Logger.debug("显示信多isShowMsgSetSayhelloDialog "  + prefs.isShowMsgSetSayhelloDialog() + ", isPay " + ToastUtil.isPay());
							if (prefs.isShowMsgSetSayhelloDialog() && ToastUtil.isPay()) {
								GetConfigInfoResponse configInfoResponse = application.getConfigInfo();
								if (configInfoResponse != null) {
									SayHelloCfg sayCfg = configInfoResponse.getSayHelloCfg();
									PayMaleCfg cfg = configInfoResponse.getPayMaleCfg();
									if (Logger.debugEnabled)
										Logger.debug("显示信多cfg " + cfg + ", sayCfg " + sayCfg + ", content " + (sayCfg != null ? sayCfg.getContent() : null));
									if (cfg != null && (sayCfg == null || StringUtils.isEmpty(sayCfg.getContent()))) {

										int maxNum = cfg.getMsgDialogNum();
										if (Logger.debugEnabled) Logger.debug("显示信多maxNum " + maxNum + ", count " + result);
										if (maxNum > 0 && result.intValue() >= maxNum) {
											DialogCfg dialogCfg = cfg.getMoreMsgDialogCfg();
											if (dialogCfg != null) {
												String title = dialogCfg.getTitle();
												String content = dialogCfg.getText();
												String buttonContent = dialogCfg.getBtnText();

												if (Logger.debugEnabled) Logger.debug("显示信多getCurrentTabId " + (mActivity != null ? Integer.valueOf(mActivity.getCurrentTabId()) : null));
												if (mActivity != null && mActivity.getCurrentTabId() == 3000) {

													final CustomDialog dialog = CustomDialog.configureWithText(1,
															title,
															content,
															buttonContent);
													dialog.showIfNeeded(getFragmentManager());

													prefs.setShowMsgSetSayhelloDialog(false);
												}
											}
										}
									}
								}
							}
						}
					});

					// setEmtyView also switches between the list and the empty view; its returned
					// row count then decides whether load-more is shown.
					int adapterCount = setEmtyView();

					if (totalCount > adapterCount) {
						listView.setPullLoadEnable(true);
						listView.setPullLoadFooterView(true);
					} else {
						listView.setPullLoadEnable(false);
						listView.setPullLoadFooterView(false);
					}

					showSayHelloCount();
					showQAMsgCount();
					onLoad();
					mActivity.dismissLoadingDialog();
					showNoDataTips();
				} else {
					onLoad();
					mActivity.dismissLoadingDialog();
					showNoDataTips();
				}
				// For gender 0, once more than 3 rows exist the recommendation footer is removed.
				if(user != null && user.getGender() == 0 && adapter.getCount() > 3){
					clearRecommendList();
				}
			}
			// The task for this URL is cancelled with RequestApi after every result that reaches
			// this point, whatever the URL.
			RequestApi.getInstance().cancelTask(this, url);
		}
	}

	/**
	 * Returns the adapter row count, or 0 when there is no adapter. For gender 0 the list stays
	 * visible, with headerView as the empty note, and the header is removed once rows exist. For
	 * other genders an empty list is hidden and emptyView shows the text instead.
	 */
	private int setEmtyView() {
		int adapterCount = 0;
		if(adapter != null) {
			adapterCount = adapter.getCount();
			if (Logger.debugEnabled)
				Logger.debug("adapterCount " + adapterCount + ", totalCount " + totalCount);
			if (user != null && user.getGender() == 0) {
				if (isAddHeaderView && adapterCount > 0) {
					listView.removeHeaderView(headerView);
					isAddHeaderView = !isAddHeaderView;
				}
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			} else {
				if (adapterCount <= 0) {
					listView.setVisibility(View.GONE);
					emptyView.setText(getResources().getString(StringResourceIds.str_no_personal));
					emptyView.setVisibility(View.VISIBLE);
				} else {
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				}
			}
		}
		return adapterCount;
	}

	/**
	 * A header that is attached is made visible; an empty list with no header attached has the
	 * header hidden.
	 */
	final void showNoDataTips() {
		if (isAddHeaderView) {
			headerView.setVisibility(View.VISIBLE);
		} else if (adapter.getCount() < 1 && !isAddHeaderView){
			headerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(String url, Throwable error, int code, String msg) {
		mActivity.dismissLoadingDialog();
		if (mActivity != null && !mActivity.isFinishing()) {
			ToastUtil.showToast(msg);
			onLoad();
			RequestApi.getInstance().cancelTask(this, url);
			if ("/msg/getMsgBoxList".equals(url))
				setEmtyView();
		}
	}

	/**
	 * The say-hello count is only queried for gender 1 when the say-hello butler returns 1; a
	 * missing user counts as gender 0.
	 */
	private void showSayHelloCount() {
		UserBase user = AAHLApplication.getInstance().getCurrentUser();
		int gender = user != null ? user.getGender() : 0;
		boolean executeSayHello = ButlerManager.getSayHelloButler() == 1;
		if (1 == gender && executeSayHello) {
			final MessageCache cache = MessageCache.getInstance();
			cache.countLikes(new PersonalLetterListSayHelloCountCallback(this, cache));
		}
	}

	/**
	 * Starts the Q&A comment count; the result is handled by PersonalLetterListQaCountCallback.
	 */
	private void showQAMsgCount() {
		final MessageCache cache = MessageCache.getInstance();
		cache.countComments(new PersonalLetterListQaCountCallback(this, cache));
	}

	/**
	 * The header is added only on page 1, when it is not yet attached and the adapter is empty.
	 */
	private void addHeaderView() {
		if (pageNum == 1) {
			if (!isAddHeaderView && adapter.getCount() < 1) {
				listView.addHeaderView(headerView);
				isAddHeaderView = !isAddHeaderView;
			}
		}
	}

	/**
	 * Chooses which cache count to start by gender: gender 0, or gender 1 with the say-hello
	 * butler off, runs countSystemNotices; any other gender, or gender 1 with the butler on, runs
	 * the say-hello count and countAlerts. The Q&A count always runs, and nothing but that runs
	 * for a missing user.
	 */
	final void getMsgBoxList() {
		if (Logger.debugEnabled) {
			// In debug builds, logs the calling file, method and line, so it is clear which path
			// started the reload.
			StackTraceElement[] elements = new Throwable().getStackTrace();
			String log = String.format("[%s] %s", elements[1].getFileName() + "->" + elements[1].getMethodName() + "->" + elements[1].getLineNumber() + ":", "getMsgBoxList ========== ");
			Logger.debug("getMsgBoxList", log);
		}
		final MessageCache cache = MessageCache.getInstance();
		UserBase user = AAHLApplication.getInstance().getCurrentUser();
		if (user != null) {
			boolean executeSayHello = ButlerManager.getSayHelloButler() == 1;
			if (user.getGender() != 0 && (1 != user.getGender() || executeSayHello)) {
				showSayHelloCount();
				cache.countAlerts(new PersonalLetterListChatBoxCountCallback(this, cache));
			} else {
				cache.countSystemNotices(new PersonalLetterListAllBoxCountCallback(this, cache));
			}
		}

		showQAMsgCount();
	}
}
