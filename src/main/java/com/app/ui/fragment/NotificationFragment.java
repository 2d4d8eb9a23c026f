/*
 * Shows the user's notices in a pull-to-refresh list that is loaded page by page. A refresh resets
 * pageIndex and fetches page 1, and load-more fetches the next page while the server's totalCount
 * exceeds the rows loaded. Every response arrives through the ResponseCallback methods and is told
 * apart by apiName. A long press on a notice opens a confirm dialog whose OK deletes that notice.
 * A successful delete removes the row and lowers totalCount, and an empty adapter swaps the list
 * for an empty-message view.
 */
package com.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.TextView;

import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.model.Notice;
import com.app.model.request.DelNoticeRequest;
import com.app.model.request.GetMsgNoticeRequest;
import com.app.model.response.DelNoticeResponse;
import com.app.model.response.GetMsgNoticeResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.adapter.NotificationAdapter;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.ConfirmCallback;
import com.base.ui.fragment.MyFragment;
import com.base.util.Logger;
import com.base.util.date.DateUtils;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.base.widget.pullrefresh.PullRefreshListener;
import com.analytics.tracker.AnalyticsTracker;

import java.util.ArrayList;

public class NotificationFragment extends MyFragment implements ResponseCallback, PullRefreshListener {

    private PullRefreshListView listView;
    private NotificationAdapter adapter;
    private View rootView;
    private AAHLBaseActivity mContext;
    /**
     * Number of notices requested in each page.
     */
    private int pageSize = 20;
    /**
     * Last page requested; 0 before any request, and 1 right after a refresh.
     */
    private int pageIndex = 0;
    /**
     * Server-reported notice total; load-more stays enabled only while it exceeds the adapter
     * count.
     */
    private int totalCount = 0;
    /**
     * Id of the notice whose delete is in flight; the delete response handler reads it, so a
     * second delete started before that response replaces it.
     */
    private long noticeId = -1;
    private TextView msgEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must be an AAHLBaseActivity, or the cast throws ClassCastException.
        mContext = (AAHLBaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null)
            rootView = inflater.inflate(LayoutIds.notification_layout, container, false);
        // Detaches a reused rootView from its old container before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        initView();
        return rootView;
    }

    private void initView() {
    	if(listView == null){
    		listView = (PullRefreshListView) rootView.findViewById(ViewIds.list_view);
    	}
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response shows that more notices exist.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setDivider(null);
        msgEmptyView = (TextView) rootView.findViewById(ViewIds.msg_empty);
        listView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the list's own adapter and type-checked, so only Notice
                // rows open the dialog; returning true consumes the long press.
                Object item = parent.getAdapter().getItem(position);
                if(item instanceof Notice){
                    CommonDiaLog.newInstanceWithText(16,"",new ConfirmCallbackImpl(item)).showSafely(getFragmentManager());
                }
                return true;
            }
        });

    }

    @Override
    protected void onVisible(boolean isFirst) {
        // Every visibility triggers a fresh refresh, not just the first one.
        initData();
    }

    private void initData(){
        if (adapter == null) {
            adapter = new NotificationAdapter(getActivity());
            adapter.setFragment(this);
            listView.setAdapter(adapter);
        }
        onRefresh();
    }

    private void getMsgNotice() {
        // Incremented before the request: a refresh sets it to 0, so page 1 is fetched; each
        // load-more then asks for 2, 3 and so on.
        pageIndex++;
        RequestApi.getInstance().getMsgNotice(
                new GetMsgNoticeRequest(pageIndex, pageSize),
                GetMsgNoticeResponse.class, this);
    }

    public void delNotice(Notice notice) {
        mContext.showLoadingDialog("删除通知中...");
        // Kept so the delete response knows which row to remove.
        noticeId = notice.getId();
        RequestApi.getInstance().delNotice(
                new DelNoticeRequest(String.valueOf(noticeId)),
                DelNoticeResponse.class, this);
    }

    @Override
    public void onRefresh() {
        // The refresh is skipped when AppUtils.isRepeatedWithin(1000) reports a repeat, which
        // throttles repeated pulls and visibility refreshes.
        if (!AppUtils.isRepeatedWithin(1000)) {
            pageIndex = 0;
            getMsgNotice();
        }
    }

    @Override
    public void onLoadMore() {
        // For example, with totalCount 45 and 40 rows, page 3 is requested; with 45 rows nothing
        // happens.
        if (totalCount > adapter.getCount()) {
            getMsgNotice();
        }
    }

    @Override
    public void onResponeStart(String apiName) {
        // Only the list fetch opens this dialog; delNotice opens its own.
        if ("/msg/getMsgNotice".equals(apiName)) {
            if (mContext != null){
                mContext.showLoadingDialog("正在加载数据");
            }
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object response) {
        // A response that arrives after the activity is gone or finishing is ignored.
        if (mContext == null || mContext.isFinishing()){
            return;
        }
        // Builds the adapter here when a response arrives before initData has created it.
        if (adapter == null) {
            adapter = new NotificationAdapter(getActivity());
            adapter.setFragment(this);
            if(listView == null){
            	listView = (PullRefreshListView) rootView.findViewById(ViewIds.list_view);
            }
            listView.setAdapter(adapter);
        }
        if ("/msg/getMsgNotice".equals(apiName)) {
            if (response instanceof GetMsgNoticeResponse) {
                GetMsgNoticeResponse res = (GetMsgNoticeResponse) response;
                // totalCount is updated even when the list is null, which leaves the rows
                // unchanged.
                totalCount = res.getTotalCount();
                ArrayList<Notice> noticeList = res.getListNotice();
                if(noticeList != null){
                	// Page 1 replaces the rows through onRefreshUpData; later pages go through
                	// setData.
                	if (pageIndex == 1) {
	                    adapter.onRefreshUpData(noticeList);
	                } else {
	                    adapter.setData(noticeList);
	                }
	                adapter.notifyDataSetChanged();
                }
            }
            if (Logger.debugEnabled) {
                Logger.error("onSuccess adapter.getCount() = "
                        + adapter.getCount() + ", totalCount = " + totalCount);
            }

            // Ends both the refresh and the load-more indicators and stamps the refresh time.
            onLoadComplete();
        } else if ("/msg/delNotice".equals(apiName)) {
            if (response instanceof DelNoticeResponse) {
                DelNoticeResponse res = (DelNoticeResponse) response;
                // Only an isSucceed value of 1 removes the row; any other value shows a failure
                // toast.
                if (res.getIsSucceed() == 1) {
                    if (adapter != null) {
                        adapter.upDataItem(noticeId);
                        adapter.notifyDataSetChanged();
                        // Lowered together with the removed row, so the load-more comparison stays
                        // correct.
                        totalCount--;
                    }
                } else {
                    ToastUtil.showToast("删除通知失败！");
                }
            }
        }
        // Runs for both APIs. With no rows, the empty message replaces the list; otherwise
        // load-more is enabled only while totalCount exceeds the row count, for example 45 against
        // 40.
        if (adapter.getCount() < 1) {
            listView.setPullLoadEnable(false);
            listView.setVisibility(View.GONE);
            msgEmptyView.setText(getActivity().getResources().getString(StringResourceIds.str_no_notice));
            msgEmptyView.setOnClickListener(null);
            msgEmptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            msgEmptyView.setVisibility(View.GONE);
            if (totalCount <= adapter.getCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }
        // Both APIs open a loading dialog, so both close it here.
        mContext.dismissLoadingDialog();
    }

    private void onLoadComplete() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.format2("yyyy-MM-dd HH:mm"));
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo,
                          String strMsg) {
        if (mContext == null || mContext.isFinishing()){
            return;
        }
        String errMsg = "";
        // A failed list fetch stops the refresh and turns load-more off.
        if ("/msg/getMsgNotice".equals(apiName)) {
            listView.stopRefresh();
            listView.setPullLoadEnable(false);
            errMsg = "获取通知数据失败！";
            // For error number 10002 with no rows loaded, the empty view becomes a tap-to-retry
            // button that calls onRefresh.
            if (errorNo == 10002) {
                if (adapter != null && adapter.getCount() < 1) {
                    listView.setPullLoadEnable(false);
                    listView.setVisibility(View.GONE);
                    msgEmptyView.setText(getActivity().getResources().getString(StringResourceIds.net_error_click));
                    msgEmptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onRefresh();
                        }
                    });
                    msgEmptyView.setVisibility(View.VISIBLE);
                }
            }
        } else if ("/msg/delNotice".equals(apiName)) {
            errMsg = "删除通知失败！";
        }
        // The server's message is shown when it is present; otherwise the local message for the
        // API is shown.
        if (!StringUtils.isEmpty(strMsg)) {
            ToastUtil.showToast(strMsg);
        } else {
            ToastUtil.showToast(errMsg + (Logger.debugEnabled ? "："+strMsg : ""));
        }
        mContext.dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adapter != null){
            // Clears the adapter's back-reference and drops the views and the activity, so the
            // destroyed fragment stops holding them.
            adapter.setFragment(null);
            adapter  = null;
        }
        if(listView != null){
            listView = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if(rootView != null){
            rootView = null;
        }
    }

    @Override
    protected boolean isTrace() {
        return false;
    }
    
    /**
     * 列表置顶动作
     * 
     * */
    public void listTopAction() {
        // listView is null once onDestroy has run.
        if( null != listView)
        {
        	listView.setSelection(0);
        }
       
    }

    private class ConfirmCallbackImpl implements ConfirmCallback {

        private Object item;

        public ConfirmCallbackImpl(Object item) {
            this.item = item;
        }

        @Override
        public void onClickOk() {
            ((NotificationFragment)NotificationFragment.this).delNotice((Notice)item);
            AnalyticsTracker.onEvent(getActivity(),"deleteBtnClick");
        }

        @Override
        public void onClickCancal() {

        }

    }
}
