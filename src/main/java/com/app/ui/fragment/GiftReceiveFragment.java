/*
 * Shows the gifts the user has received and their total count, with pull-to-refresh and a
 * tap-to-retry error view. The root view is inflated once and reused across onCreateView calls.
 * Each time onVisible reports the fragment visible, initView builds a fresh empty adapter and
 * sends a new request. Both the retry tap and a pull refresh call getReceiveGifts, which routes
 * the response back to onSuccess or onFailure here. isHaveData, which counts adapter rows, decides
 * whether a failure shows a toast or the full error view, and whether a loading dialog appears.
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

import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.model.MyGift;
import com.app.model.response.GetReceiveGiftsResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.adapter.GiftReceiveListAdapter;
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

public class GiftReceiveFragment extends MyFragment implements
        View.OnClickListener, ResponseCallback, PullRefreshListener {

    private View view;
    /**
     * This is kept from onCreateView because onVisible receives no inflater and passes this one on
     * to initView.
     */
    private LayoutInflater inflater = null;
    private GiftReceiveListAdapter giftReceiveListAdapter;
    private AAHLBaseActivity mActivity;
    private LinearLayout ll_des;

    private TextView tv_gift_title ,tv_gift_count , net_error;
    private PullRefreshListView gift_receive_list;

    /**
     * The only command sendHandlerMsg handles; it runs directly on the calling thread and is not
     * posted through handler.
     */
    private final static int LOAD_ERROR = 1;
    private List<MyGift> myGifts;
    /**
     * Set true when a request starts and cleared on success, on failure and in onRefreshFinish.
     */
    private boolean dataLoading = false;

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
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The cached view is reused, so its widgets keep their state between onCreateView calls.
        if (view == null) {
            view = inflater.inflate(LayoutIds.gift_send_layout,
                    container, false);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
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

    @Override
    protected void onVisible(boolean isVisible) {
        if (isVisible) {
            // This runs on every visible event, so each one replaces the adapter with an empty one
            // and fetches again. As a result, the first response after becoming visible is treated
            // as having no data yet.
            this.initView(inflater, view);
        }
    }

    private void initView(LayoutInflater inflater,
                          View view) {

        ll_des = (LinearLayout) view.findViewById(ViewIds.ll_des);
        tv_gift_title = (TextView) view.findViewById(ViewIds.tv_gift_send_title);
        tv_gift_count = (TextView) view.findViewById(ViewIds.tv_gift_send_count);
        tv_gift_title.setText("当前收到礼物数：");

        net_error = (TextView) view.findViewById(ViewIds.tv_gift_send_error);
        net_error.setOnClickListener(this);

        gift_receive_list = (PullRefreshListView) view.findViewById(ViewIds.lv_gift_send_list);

        myGifts = new ArrayList<MyGift>();
        giftReceiveListAdapter = new GiftReceiveListAdapter(this,
                myGifts, getActivity());
        gift_receive_list.setAdapter(giftReceiveListAdapter);
        // Only pull-to-refresh is active; load-more is disabled and onLoadMore does nothing.
        gift_receive_list.setPullLoadEnable(false);
        gift_receive_list.setPullRefreshEnable(true);
        gift_receive_list.setXListViewListener(this);
        gift_receive_list.setRefreshTime(DateUtils.format2("yyyy-MM-dd HH:mm"));

        gift_receive_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {

            }
        });
        // All three areas stay hidden until the response decides which one to show.
        ll_des.setVisibility(View.GONE);
        gift_receive_list.setVisibility(View.GONE);
        net_error.setVisibility(View.GONE);

        this.getReceiveGifts();
    }

    @Override
    public void onClick(View v) {
        int id =v.getId();

        if (id==ViewIds.tv_gift_send_error) {

            // A second tap is ignored when AppUtils.isRepeatedWithin(1500) reports it as a repeat.
            if (!AppUtils.isRepeatedWithin(1500)) {

                // 重新加载
                getReceiveGifts();
            }
        }
    }

    final void getReceiveGifts(){

        RequestApi.getInstance().getReceiveGifts(GetReceiveGiftsResponse.class, GiftReceiveFragment.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Used only to delay the refresh request by 1000 ms.
     */
    private Handler handler = new Handler() {

    };

    @Override
    public void onRefresh() {

        Logger.info("Test","onRefresh");
        if (!AppUtils.isRepeatedWithin(1000)) {
            // The request starts 1000 ms after the pull, and the pull header keeps spinning until
            // onRefreshFinish stops it.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    getReceiveGifts();
                }
            }, 1000);
        }
    }

    /**
     * Ends any refresh state: it stops both list indicators, stamps the refresh time and dismisses
     * the activity's loading dialog.
     */
    private void onRefreshFinish() {
        dataLoading = false;
        gift_receive_list.stopRefresh();
        gift_receive_list.stopLoadMore();
        gift_receive_list.setRefreshTime(DateUtils.format2("yyyy-MM-dd HH:mm"));
        mActivity.dismissLoadingDialog();
    }

    private void sendHandlerMsg(int command) {
        switch (command){
            case LOAD_ERROR:
                Logger.info("Test","LOAD_ERROR");
                gift_receive_list.setVisibility(View.GONE);
                ll_des.setVisibility(View.GONE);
                net_error.setVisibility(View.VISIBLE);
                onRefreshFinish();
                break;
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onResponeStart(final String apiName) {
        if ("/gift/getReceiveGifts".equals(apiName)) {
            // The blocking dialog appears only when the list is empty; with data already shown,
            // the pull header is the only progress cue.
            if (!this.isHaveData()) {
                mActivity.showLoadingDialog("获取数据中...");
            }
        }
        this.dataLoading = true;

        // The cancel listener is attached to the activity's dialog even when this call did not
        // show it; a back press cancels the request for this apiName.
        LoadingDialog loadingDialog = mActivity.getLoadingDialog();
        if (loadingDialog != null) {

            loadingDialog.setCancelListener(new DialogCancelListener() {

                @Override
                public void onBackCancel(DialogInterface dialog) {
                    RequestApi.getInstance().cancelTask(GiftReceiveFragment.this, apiName);
                }
            });
        }
    }

    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onSuccess(String apiName, Object data) {
        dataLoading=false;
        if ("/gift/getReceiveGifts".equals(apiName)) {
            GetReceiveGiftsResponse response = (GetReceiveGiftsResponse) data;
            // For a null response, existing rows stay with a toast; an empty list gets the error
            // view instead.
            if(response==null){
                if (this.isHaveData()) {
                    ToastUtil.showToast("加载失败");
                    onRefreshFinish();
                }else{
                    sendHandlerMsg(LOAD_ERROR);
                }
                return;
            }
            // Example: a count of 0 shows the no-gifts text and leaves the list untouched, while a
            // count of 5 with a non-empty list shows "x 5" and replaces the rows. A nonzero count
            // with an empty list falls back to the toast or the error view. ll_des becomes visible
            // for every non-null response.
            onRefreshFinish();
            int count=response.getCount();
            if(count!=0){
                tv_gift_count.setText("x "+count);
                List<MyGift> myGiftsTemp=response.getList();
                if (myGiftsTemp == null || myGiftsTemp.size()==0) {
                    if (this.isHaveData()) {
                        ToastUtil.showToast("加载失败");
                    }else{
                        sendHandlerMsg(LOAD_ERROR);
                    }
                }else{
                    Logger.info("Test","myGiftsTemp.size:"+myGiftsTemp.size());
                    // Clearing first makes each response replace the rows rather than append to
                    // them.
                    giftReceiveListAdapter.clearMyGifts();
                    giftReceiveListAdapter.setMyGifts(myGiftsTemp);
                    gift_receive_list.setVisibility(View.VISIBLE);
                    net_error.setVisibility(View.GONE);
                    giftReceiveListAdapter.notifyDataSetChanged();
                }

            }else{
                tv_gift_count.setText("无");
            }
            ll_des.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(final String apiName, Throwable t, int errorNo,
                          String strMsg) {

        mActivity.dismissLoadingDialog();
        dataLoading = false;

        if ("/gift/getReceiveGifts".equals(apiName)) {
            // The same split as for a null response: a toast if rows exist, otherwise the error
            // view.
            if (isHaveData()) {
                ToastUtil.showToast("加载失败");
                onRefreshFinish();
            }else{
                sendHandlerMsg(LOAD_ERROR);
            }
        }
    }

    private boolean isHaveData(){
        // This is false before initView has run, and also right after each initView, because the
        // adapter starts empty.
        return this.giftReceiveListAdapter!=null && giftReceiveListAdapter.getCount()!=0;
    }

}
