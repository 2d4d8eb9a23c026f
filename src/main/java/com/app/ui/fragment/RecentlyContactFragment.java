/*
 * Shows the user's recent contacts in a pull-to-refresh list, fetched from the server page by
 * page. Becoming visible attaches the adapter and requests page one. Pull-down, a FlagHolder event
 * or hiding the fragment resets the page counter and fetches again, while pull-up asks for the
 * next page. Every request ends in onSuccess or onFailure. These fill the adapter, use the
 * server's total count to decide whether pull-up loading stays on, and switch between the list and
 * an empty or error text. pageIndex and totalCount are the paging state shared by the request and
 * response paths.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.event.FlagHolder;
import com.app.model.Contact;
import com.app.model.UserBase;
import com.app.model.request.GetFriendMsgRequest;
import com.app.model.request.GetRecentContactRequest;
import com.app.model.response.GetRecentContactResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.adapter.RecentlyContactAdapter;
import com.base.ui.fragment.MyFragment;
import com.base.util.Logger;
import com.base.util.date.DateUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.base.widget.pullrefresh.PullRefreshListener;
import com.analytics.tracker.AnalyticsTracker;

import java.util.ArrayList;

/**
 * 最近联系人列表
 */
public class RecentlyContactFragment extends MyFragment implements ResponseCallback, PullRefreshListener {
    /**
     * 没有最近联系人显示的内容
     */
    private TextView msgEmptyView;

    /**
     * Looked up once and kept across view recreations, since initView only searches for it while
     * it is null.
     */
    private PullRefreshListView   listView;

    private RecentlyContactAdapter adapter;

    private View                  rootView;

    /** 最近联系人的总条数 */
    private int                   totalCount      = 0;

    /**
     * Host activity, cast in onCreate on the assumption that it is an AAHLBaseActivity; it
     * supplies loading dialogs, resources and intent context.
     */
    AAHLBaseActivity              mContext;

    /**
     * Rows requested per page, sent with every request.
     */
    private int                   pageSize        = 20;

    /**
     * Page last requested; 0 means none yet, so the next getRecentContact asks for page 1.
     */
    private int                   pageIndex       = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = (AAHLBaseActivity) getActivity();
        // Registers for FlagHolder events handled by onEventMainThread; onDestroy unregisters, so
        // the registration spans the fragment's lifetime rather than its view's.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and returned again when the fragment's view is
        // recreated.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.notification_layout, container, false);
        }
        // A reused view may still sit in its former container, and a View can have only one
        // parent, so it is detached first; attaching it again would otherwise throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        initView();
        return rootView;
    }

    private void initView() {
        if (listView == null) {
            listView = (PullRefreshListView) rootView.findViewById(ViewIds.list_view);
        }
        // Pull-up loading starts off and is only turned on by onSuccess once the server reports
        // more rows than the adapter holds.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsTracker.onEvent(mContext, "listItemClick");
                Object obj = parent.getItemAtPosition(position);
                // Only Contact items open the member page; a click on any other item does nothing.
                if (obj instanceof Contact) {
                    Contact contact = (Contact) obj;
                    UserBase user = contact.getUserBase();
                    Intent intent = new Intent(mContext, MemberSpaceActivity.class);
                    intent.putExtra("whereType", 3);
                    intent.putExtra("userBase", user);
                    startActivity(intent);
                }
            }
        });
        msgEmptyView = (TextView) rootView.findViewById(ViewIds.msg_empty);
    }

    @Override
    protected void onVisible(boolean isVisibleToUser) {
        // Becoming visible does a full load with a dialog; becoming hidden still triggers a silent
        // refetch from page 1.
        if (isVisibleToUser) {
            initData();
        } else {
            onRefresh(false);
        }
    }

    private void initData() {
        // Created on first visibility only and reused afterwards, so onSuccess keeps writing into
        // the same adapter.
        if (adapter == null) {
            adapter = new RecentlyContactAdapter(mContext);
        }
        listView.setAdapter(adapter);
        mContext.showLoadingDialog("获取联系人中...");
        getRecentContact();
    }

    private void getRecentContact() {
        // The page advances before sending: after a reset to 0 the request is for page 1, which
        // onSuccess treats as a first page.
        pageIndex++;
        // The cached unread friend-message count picks the endpoint: -1 selects the recent-contact
        // request, any other value the friend-message request. Both are parsed as
        // GetRecentContactResponse, and onSuccess stores the new count from each response.
        if (AAHLApplication.getInstance().getFriendMsgUnreadNum() == -1) {
            RequestApi.getInstance().getRecentContact(new GetRecentContactRequest(pageIndex, pageSize),
                GetRecentContactResponse.class, this);
        } else {
            RequestApi.getInstance().getFriendMsg(new GetFriendMsgRequest(pageIndex, pageSize),
                GetRecentContactResponse.class, this);
        }
    }

    public void onRefresh(boolean isAuto) {
        // Returns early when AppUtils.isRepeatedWithin(1000) reports a repeat, so refreshes that
        // arrive in quick succession are dropped.
        if (AppUtils.isRepeatedWithin(1000)) {
            return;
        }
        // Only isAuto true shows a dialog; onRefresh() and hiding the fragment both pass false.
        if (isAuto) {
            if (mContext != null) mContext.showLoadingDialog("正在获取最近联系人");
        }
        pageIndex = 0;
        getRecentContact();
    }

    @Override
    public void onRefresh() {
        onRefresh(false);
    }

    @Override
    public void onLoadMore() {
        // Example: totalCount 45 with 40 rows loaded and pageIndex 2 requests page 3. With 45 rows
        // loaded nothing is requested and the indicators are stopped.
        if (totalCount > adapter.getCount()) {
            if (AppUtils.isRepeatedWithin(500)) {
                return;
            }
            getRecentContact();
        } else {
            onLoadComplete();
        }
    }

    /**
     * Ends both the pull-down and pull-up indicators and stamps the refresh time in the yyyy-MM-dd
     * HH:mm pattern.
     */
    private void onLoadComplete() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.format2("yyyy-MM-dd HH:mm"));
    }

    @Override
    public void onResponeStart(String urlPath) {

    }

    @Override
    public void onLoading(String urlPath, long count, long current) {

    }

    @Override
    public void onSuccess(String urlPath, Object object) {
        // Responses can arrive after the activity is gone or finishing; the views are then left
        // alone.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        if (object instanceof GetRecentContactResponse) {
            GetRecentContactResponse response = (GetRecentContactResponse) object;
            totalCount = response.getTotalCount();
            ArrayList<Contact> contacts = response.getListContact();
            if (adapter != null && contacts != null) {
                // Page 1 goes through onRefreshUpData and later pages through setData, so a reset
                // refresh and a load-more reach the adapter by different calls.
                if (pageIndex == 1) {
                    adapter.onRefreshUpData(contacts);
                } else {
                    adapter.setData(contacts);
                }
                adapter.notifyDataSetChanged();
            }
            // The stored count decides which endpoint the next getRecentContact call uses.
            AAHLApplication.getInstance().setFriendMsgUnreadNum(response.getFriendMsgUnreadNum());
        }
        // This runs for any success callback; if the object was not a GetRecentContactResponse,
        // the previously stored totalCount decides what is shown.
        if (totalCount < 1) {
            listView.setPullLoadEnable(false);
            listView.setVisibility(View.GONE);
            if (msgEmptyView != null && mContext != null) {
                msgEmptyView.setText(mContext.getResources().getString(StringResourceIds.str_no_recent_contact));
                // Removes the retry listener that an earlier failure may have set, so the
                // no-contacts text is not clickable.
                msgEmptyView.setOnClickListener(null);
                msgEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            if (msgEmptyView != null) {
                msgEmptyView.setVisibility(View.GONE);
            }
            // Example: totalCount 45 with 20 rows in the adapter enables pull-up; once the adapter
            // holds 45, pull-up is disabled.
            if (totalCount <= adapter.getCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }
        onLoadComplete();
        if (mContext != null) {
            mContext.dismissLoadingDialog();
        }
    }

    @Override
    public void onFailure(String urlPath, Throwable error, int errorCode, String msg) {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        if (listView == null) {
            return;
        }
        listView.stopRefreshAndLoadMore();
        // Shows the server's message when there is one, otherwise a generic failure text.
        if (!StringUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        } else {
            ToastUtil.showToast("获取最近联系人数据失败！" + (Logger.debugEnabled ? "：" + msg : ""));
        }
        listView.setPullLoadEnable(false);
        if (mContext != null) {
            mContext.dismissLoadingDialog();
        }
        // 列表为空时显示网络错误提示，点击重新加载
        if (errorCode == 10002) {
            // The list gives way to the clickable text only when errorCode is 10002 and nothing
            // has been loaded. A failure with rows already shown keeps them visible.
            if (adapter != null && adapter.getCount() < 1) {
                listView.setPullLoadEnable(false);
                listView.setVisibility(View.GONE);
                if (msgEmptyView != null && mContext != null) {
                    msgEmptyView.setText(mContext.getResources().getString(StringResourceIds.net_error_click));
                    msgEmptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A retry goes through onRefresh(false), so it is subject to the same
                            // repeat guard as pull-down.
                            onRefresh();
                        }
                    });
                    msgEmptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void listTopAction() {
        // Scrolls back to the first row; does nothing before the view exists.
        if (listView != null) listView.setSelection(0);
    }

    /**
     * Called through the event bus for FlagHolder events. A true flag triggers a page-1 refresh,
     * but only once the adapter exists, which happens after the fragment has been shown once.
     */
    public void onEventMainThread(FlagHolder flag) {
        if (flag != null) {
            if (flag.getFlag()) {
                if (adapter != null) {
                    onRefresh();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }
}
