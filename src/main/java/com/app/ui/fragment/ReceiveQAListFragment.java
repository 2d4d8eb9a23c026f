/*
 * Shows a paged list of message boxes read from the local MessageCache through
 * loadMsgBoxesOfType6, twenty per page. When the view is built it loads the stored box ids and, if
 * there are any, sends them to the server with updateQaMsgBox; a successful reply is saved to the
 * cache and page one is reloaded. The cache's comment count is held in total and compared with the
 * adapter's count to turn load-more on or off. A BoolFlag event, onStop and the save callback each
 * reload page one, and tapping a row opens MessageContentActivity with that box and its user.
 */
package com.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.db.MessageCache;
import com.app.db.ResultCallback;
import com.app.db.SaveCallback;
import com.app.event.BoolFlag;
import com.app.event.MessageCountEvent;
import com.app.chat.EventBusHelper;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.model.MsgBox;
import com.app.model.MsgBoxId;
import com.app.model.UserBase;
import com.app.model.request.UpdateQaMsgBoxRequest;
import com.app.model.response.UpdateQaMsgBoxResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.ReceiveQAListActivity;
import com.app.ui.adapter.ReceiveQAListAdapter;
import com.base.util.http.ResponseCallback;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.base.widget.pullrefresh.PullRefreshListener;
import com.analytics.tracker.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as ResponseCallback for the update request and as PullRefreshListener for the list's
 * load-more gesture; pull-to-refresh is switched off in initView, so onRefresh is only called from
 * code.
 */
@SuppressLint("ValidFragment")
public class ReceiveQAListFragment extends Fragment implements ResponseCallback, PullRefreshListener {
    /**
     * Kept across view recreation so the layout is inflated once per fragment instance.
     */
    private View rootView;
    private PullRefreshListView listView;
    private ReceiveQAListAdapter adapter;
    private TextView msgEmptyView;
    /**
     * One-based page number for loadMsgBoxesOfType6; onRefresh resets it to 1 and onLoadMore
     * raises it.
     */
    private int index = 1;
    private int size = 20;
    private MessageCache db;
    AAHLBaseActivity mActivity;
    /**
     * Comment count from countComments; it stays 0 until that callback runs.
     */
    int total = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only to show and dismiss the loading dialog, so each use checks it for null.
        mActivity = (AAHLBaseActivity) getActivity();
        // Subscribes onEventMainThread to BoolFlag events; onDestroy unsubscribes.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (rootView == null) {
            rootView = layoutInflater.inflate(LayoutIds.receive_say_hello_list_layout, viewGroup, false);
        }
        // A reused rootView may still sit in the previous container, and Android refuses to add a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        initView();
        return rootView;
    }

    private void initView() {
        msgEmptyView = (TextView) rootView.findViewById(ViewIds.msg_empty);
        listView = (PullRefreshListView) rootView.findViewById(ViewIds.list_view);
        // Load-more starts off and is turned on by setResultData only when fewer rows are shown
        // than total.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsTracker.trackEvent(getActivity(), "listItemClick");
                // Rows whose item is not a MsgBox are ignored.
                Object obj = parent.getAdapter().getItem(position);
                if (obj instanceof MsgBox) {
                    MsgBox msgBox = (MsgBox) obj;
                    UserBase linkUserBase = msgBox.getUserBase();
                    Intent intent = new Intent();
                    intent.putExtra("userBase", linkUserBase);
                    intent.setClass(getActivity(), MessageContentActivity.class);
                    intent.putExtra("msgBox", msgBox);
                    intent.putExtra("from", "sendUnlockMsg");
                    startActivity(intent);
                }
            }
        });
        // Created once, so rows already loaded survive a rebuilt view.
        if (adapter == null) {
            adapter = new ReceiveQAListAdapter(getActivity());
        }
        listView.setAdapter(adapter);
        db = MessageCache.getInstance();
        // Only when stored ids exist is the dialog shown and the request sent; onSuccess or
        // onFailure then dismisses it.
        db.loadMsgBoxIds(new ResultCallback<List<MsgBoxId>>() {
            @Override
            public void callBack(List<MsgBoxId> idList) {
                if (idList != null && idList.size() > 0) {
                    if (mActivity != null)
                        mActivity.showLoadingDialog("正在更新...");
                    UpdateQaMsgBoxRequest request = new UpdateQaMsgBoxRequest(idList);
                    RequestApi.getInstance().updateQaMsgBox(request, UpdateQaMsgBoxResponse.class, ReceiveQAListFragment.this);
                }
            }
        });
        db.countComments(new ResultCallback<Integer>() {
            @Override
            public void callBack(Integer total) {
                ReceiveQAListFragment.this.total = total;
            }
        });
        // The first page goes to setResultData, which does not clear the adapter, unlike
        // setResult.
        db.loadMsgBoxesOfType6(index,size, new ResultCallback<List<MsgBox>>() {
            @Override
            public void callBack(List<MsgBox> msgList) {
                setResultData(msgList);
            }
        });
    }

    /**
     * Fills the adapter from the first load and shows the empty text when the adapter ends up with
     * no rows, even if the list passed in was empty or null.
     */
    final void setResultData(List<MsgBox> msgBoxs) {
        if (msgBoxs != null && msgBoxs.size() > 0) {
            adapter.setData(msgBoxs);
            adapter.notifyDataSetChanged();
            if (listView != null) {
                // For example, with 40 rows shown and total 45, load-more stays on; at 45 rows it
                // is switched off.
                if (adapter.getCount() >= total) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            }
        }
        if (adapter.getCount() < 1) {
            msgEmptyView.setText(StringResourceIds.str_no_receive_qa);
            msgEmptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * The flag's value is not read; any non-null event reloads page one, including the one
     * clearData posts.
     */
    public void onEventMainThread(BoolFlag eb) {
        if (eb != null) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reloads page one each time the fragment stops, so the cache is read again before it
        // returns.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        index = 1;
        getQaList();
    }

    /**
     * Empties the list and shows the empty text, then posts a BoolFlag so every registered
     * subscriber, this one included, reloads.
     */
    public void clearData() {
        if (adapter != null) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        if (msgEmptyView != null) {
            msgEmptyView.setText(StringResourceIds.str_no_receive_qa);
            msgEmptyView.setVisibility(View.VISIBLE);
        }
        if (listView != null)
            listView.setVisibility(View.GONE);

        EventBusHelper.getInstance().post(new BoolFlag(true));
    }

    @Override
    public void onLoadMore() {
        // AppUtils.isRepeatedClick drops rapid repeat triggers; the page only advances while fewer
        // rows are shown than total.
        if (!AppUtils.isRepeatedClick()) {
            if (adapter != null) {
                if (adapter.getCount() < total) {
                    index++;
                    getQaList();
                }
            }
        }
    }

    /**
     * Handles every reload and load-more result: page one replaces the rows, later pages go to the
     * adapter after what is already there.
     */
    final void setResult(List<MsgBox> msgBoxs) {
        if (msgBoxs != null && msgBoxs.size() > 0) {
            if (index == 1) {
                adapter.clearData();
            }
            adapter.setData(msgBoxs);
            adapter.notifyDataSetChanged();
            msgEmptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Recounts notices in the cache and broadcasts the number as a MessageCountEvent.
            MessageCache.getInstance().countNotices(new ResultCallback<Integer>() {
                @Override
                public void callBack(Integer total) {
                    EventBusHelper.getInstance().post(new MessageCountEvent(total));
                }
            });
            if (listView != null) {
                if (adapter.getCount() >= total) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            }
        }
        // Dismissed whether or not rows arrived, so an empty page still ends the dialog.
        if (getActivity() != null) {
            ((ReceiveQAListActivity) getActivity()).dismissLoadingDialog();
        }
        // Ends the list's refresh and load-more indicators on every path.
        onLoad();
    }

    private void getQaList() {
        db.loadMsgBoxesOfType6(index,size, new ResultCallback<List<MsgBox>>() {
            @Override
            public void callBack(List<MsgBox> msgList) {
                setResult(msgList);
            }
        });
    }

    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onResponeStart(String tag) {

    }

    @Override
    public void onLoading(String tag, long total, long current) {

    }

    @Override
    public void onSuccess(String tag, Object result) {
        // Only the updateQaMsgBox reply is handled; each branch under it dismisses the loading
        // dialog.
        if ("/msg/updateQaMsgBox".equals(tag)) {
            if (result instanceof UpdateQaMsgBoxResponse) {
                ArrayList<MsgBox> msgBoxs = ((UpdateQaMsgBoxResponse) result).getListMsgBox();
                if (msgBoxs != null && msgBoxs.size() > 0) {
                    // The flag passed as true is handed to the cache unchanged; the reload waits
                    // for the save to finish so it reads the updated boxes.
                    db.saveMessageBoxesAsync(msgBoxs, true, new SaveCallback() {
                        @Override
                        public void onSaveOk() {
                            onRefresh();
                            if (mActivity != null) {
                                mActivity.dismissLoadingDialog();
                            }
                        }
                    });
                } else {
                    if (mActivity != null) {
                        mActivity.dismissLoadingDialog();
                    }
                }
            } else {
                if (mActivity != null) {
                    mActivity.dismissLoadingDialog();
                }
            }
        }
    }

    @Override
    public void onFailure(String tag, Throwable error, int statusCode, String msg){
        // Shows the server's message and closes the dialog opened for the update request.
        ToastUtil.showToast(msg);
        if (mActivity != null) {
            mActivity.dismissLoadingDialog();
        }
    }

}
