/*
 * Shows the gifts the current user has sent: a count label, a description block and a
 * pull-to-refresh list. Each time the fragment becomes visible, initView binds the views, gives
 * the adapter a fresh empty list and requests the data through RequestApi, with this fragment as
 * the callback. Pull-to-refresh and a tap on the error text send the same request again.
 * onResponeStart shows a loading dialog only while the list is empty. onSuccess and onFailure then
 * fill the list, show a toast when old rows already exist, or show the error view when there are
 * none.
 */
package com.app.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.model.MyGift;
import com.app.model.response.GetSendGiftsResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.adapter.GiftSendListAdapter;
import com.base.ui.fragment.MyFragment;
import com.base.util.Logger;
import com.base.util.date.DateUtils;
import com.base.util.http.ResponseCallback;
import com.base.widget.DialogCancelListener;
import com.base.widget.LoadingDialog;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.base.widget.pullrefresh.PullRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GiftSendFragment extends MyFragment implements
        View.OnClickListener, ResponseCallback,
        PullRefreshListener {
    /**
     * The only case sendHandlerMsg handles; it switches the views directly on the calling thread
     * rather than through handler.
     */
    private static final int LOAD_ERROR = 1;
    private AAHLBaseActivity mActivity;
    private TextView tv_gift_title, tv_gift_count, net_error;
    private List<MyGift> myGifts;
    private GiftSendListAdapter giftSendListAdapter;
    private PullRefreshListView gift_send_list;
    /**
     * 数据加载中
     */
    private boolean dataLoading = false;
    private LinearLayout ll_des;
    /**
     * Saved in onCreateView so that onVisible can pass it on to initView.
     */
    private LayoutInflater inflater = null;
    /**
     * Root view inflated once and reused on later onCreateView calls.
     */
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (AAHLBaseActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        if (view == null) {
            view = inflater.inflate(LayoutIds.gift_send_layout, container, false);
        }
        // A reused view can still be attached to its previous container, and Android throws
        // IllegalStateException when a child that already has a parent is added again, so it is
        // detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public boolean isSaveState() {
        return false;
    }
    /**
     * Runs on every switch to visible, so each visit rebinds the views and reloads the data; it
     * relies on onCreateView having already set inflater and view.
     */
    @Override
    protected void onVisible(boolean visible) {
        if (visible) {
            initView(inflater, view);
        }
    }
    private void initView(LayoutInflater inflater, View v) {
        ll_des = (LinearLayout) v.findViewById(ViewIds.ll_des);

        tv_gift_title = (TextView) v
                .findViewById(ViewIds.tv_gift_send_title);
        tv_gift_count = (TextView) v.findViewById(ViewIds.tv_gift_send_count);
        tv_gift_title.setText("当前送出礼物数：");
        // Initial text; onSuccess replaces it with the server count, or with "无" when the count is
        // 0.
        tv_gift_count.setText("x 5");

        net_error = (TextView) v.findViewById(ViewIds.tv_gift_send_error);

        net_error.setOnClickListener(this);
        gift_send_list = (PullRefreshListView) v
                .findViewById(ViewIds.lv_gift_send_list);
        // A new list on every visible pass, so isHaveData() reports false until a response fills
        // the adapter.
        myGifts = new ArrayList<MyGift>();
        giftSendListAdapter = new GiftSendListAdapter(this, myGifts,
                getActivity());
        gift_send_list.setAdapter(giftSendListAdapter);
        // Only pull-to-refresh is used; onLoadMore is empty.
        gift_send_list.setPullLoadEnable(false);
        gift_send_list.setPullRefreshEnable(true);
        gift_send_list.setXListViewListener(this);
        gift_send_list.setDivider(null);
        gift_send_list.setRefreshTime(DateUtils.format2("yyyy-MM-dd HH:mm"));
        gift_send_list
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    }
                });
        // All three views stay hidden until a response decides which of them to show.
        ll_des.setVisibility(View.GONE);
        gift_send_list.setVisibility(View.GONE);
        net_error.setVisibility(View.GONE);
        getSendGifts();
    }

    @Override
    public void onClick(View view) {
        // Retries only for the error text, and only when AppUtils.isRepeatedWithin(1500) reports
        // no recent repeat.
        if (view.getId() == ViewIds.tv_gift_send_error && !AppUtils.isRepeatedWithin(1500)) {
            getSendGifts();
        }
    }
    /**
     * 获取赠送的礼物列表
     */
    final void getSendGifts() {
        // The result comes back through onResponeStart, onSuccess and onFailure, keyed by the path
        // "/gift/getSendGifts".
        RequestApi.getInstance().getSendGifts(GetSendGiftsResponse.class, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        Logger.info("Test", "onRefresh");
        // Pulls are throttled by isRepeatedWithin(1000); an accepted pull posts the request to run
        // 1000 ms later on handler's thread.
        if (!AppUtils.isRepeatedWithin(1000)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSendGifts();
                }
            }, 1000);
        }
    }

    /**
     * Called on every outcome of the getSendGifts request. It stops both the header and footer
     * animations, stamps the refresh time, clears dataLoading and dismisses the activity's loading
     * dialog.
     */
    private void onRefreshFinish() {
        dataLoading = false;
        gift_send_list.stopRefresh();
        gift_send_list.stopLoadMore();
        gift_send_list.setRefreshTime(DateUtils.format2("yyyy-MM-dd HH:mm"));
        mActivity.dismissLoadingDialog();
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Has no handleMessage and is used only for postDelayed; it is bound to the looper of the
     * thread that constructs the fragment.
     */
    private Handler handler = new Handler() {
    };

    /**
     * Error state: the list and description are hidden, the tappable error text is shown, and the
     * refresh is ended.
     */
    private void sendHandlerMsg(int loadError) {
        switch (loadError) {
            case LOAD_ERROR:
                Logger.info("Test", "LOAD_ERROR");
                gift_send_list.setVisibility(View.GONE);
                ll_des.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                onRefreshFinish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponeStart(final String s) {
        // The dialog appears only on a first load with no rows; a refresh with rows present relies
        // on the pull header instead.
        if ("/gift/getSendGifts".equals(s) && !isHaveData()) {
            mActivity.showLoadingDialog("获取数据中...");
        }
        dataLoading = true;
        LoadingDialog loadingDialog = mActivity.getLoadingDialog();
        if (loadingDialog != null) {
            // Pressing back on the dialog cancels the running task for path s.
            loadingDialog.setCancelListener(new DialogCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    RequestApi.getInstance().cancelTask(GiftSendFragment.this, s);
                }
            });
        }
    }

    @Override
    public void onLoading(String s, long total, long current) {

    }

    @Override
    public void onSuccess(String s, Object data) {
        dataLoading = false;
        if ("/gift/getSendGifts".equals(s)) {
            GetSendGiftsResponse response = (GetSendGiftsResponse) data;
            // For a null response, existing rows are kept and a toast is shown; with no rows, the
            // error view is shown.
            if (null == response) {
                if (isHaveData()) {
                    ToastUtil.showToast("加载失败");
                    onRefreshFinish();
                } else {
                    sendHandlerMsg(LOAD_ERROR);
                }
            } else {
                onRefreshFinish();
                int count = response.getCount();
                // Example: count 3 with three items gives "x 3" and replaces the rows. Count 0
                // shows "无" and leaves the list untouched.
                if (count != 0) {
                    tv_gift_count.setText("x " + count);
                    List<MyGift> myGiftsTemp = response.getList();
                    if (null != myGiftsTemp && myGiftsTemp.size() != 0) {
                        Logger.info("Test", "myGiftsTemp.size:" + myGiftsTemp.size());
                        // Clearing before setting makes the response replace the rows instead of
                        // adding to them.
                        giftSendListAdapter.clearMyGifts();
                        giftSendListAdapter.setMyGifts(myGiftsTemp);
                        gift_send_list.setVisibility(View.VISIBLE);
                        net_error.setVisibility(View.GONE);
                        giftSendListAdapter.notifyDataSetChanged();
                    } else {
                        // A nonzero count with an empty list is treated as a failed load; ll_des
                        // is still made visible below.
                        if (isHaveData()) {
                            ToastUtil.showToast("加载失败");
                        } else {
                            sendHandlerMsg(LOAD_ERROR);
                        }
                    }
                } else {
                    tv_gift_count.setText("无");
                }
                // Reached for every non-null response, including count 0.
                ll_des.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(String s, Throwable throwable, int i, String e) {
        // For paths other than getSendGifts, only the dialog and the flag are reset.
        mActivity.dismissLoadingDialog();
        dataLoading = false;
        if ("/gift/getSendGifts".equals(s)) {
            if (isHaveData()) {
                ToastUtil.showToast("加载失败");
                onRefreshFinish();
            } else {
                sendHandlerMsg(LOAD_ERROR);
            }
        }
    }
    /**
     * True only when the adapter exists and holds at least one row; this chooses between a toast
     * and the error view.
     */
    private boolean isHaveData() {
        return giftSendListAdapter != null && giftSendListAdapter.getCount() != 0;
    }

}
