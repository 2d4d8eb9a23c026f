/*
 * Shows a paged list of message boxes read from the local MessageCache through
 * loadMsgBoxesOfType2, twenty per page. The cache's like count is held in total and compared with
 * the adapter's count to turn load-more on or off. A BoolFlag event and onStop each reload page
 * one, and each loaded page broadcasts the cache's notice count as a MessageCountEvent. Tapping a
 * row opens MemberSpaceActivity for that box's user and removes that user's config entry from the
 * cache.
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

import com.app.AAHLApplication;
import com.app.chat.ToastUtil;
import com.base.util.AppUtils;
import com.app.chat.EventBusHelper;
import com.app.db.MessageCache;
import com.app.db.ResultCallback;
import com.app.event.BoolFlag;
import com.app.event.MessageCountEvent;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.ReceiveSayHelloListActivity;
import com.app.ui.adapter.ReceiveSayHelloListAdapter;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.base.widget.pullrefresh.PullRefreshListener;
import com.analytics.tracker.AnalyticsTracker;

import java.util.List;

/**
 * Acts as PullRefreshListener; pull-to-refresh is switched off, so only load-more comes from the
 * list.
 */
@SuppressLint("ValidFragment")
public class ReceiveSayHelloListFragment extends Fragment implements PullRefreshListener {
    private View rootView;
    private PullRefreshListView listView;
    private ReceiveSayHelloListAdapter adapter;
    private TextView msgEmptyView;
    /**
     * One-based page number; onRefresh resets it to 1 and onLoadMore raises it.
     */
    private int index = 1;
    private int size = 20;
    private MessageCache db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes onEventMainThread to BoolFlag events; onDestroy unsubscribes.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (rootView == null) {
            rootView = layoutInflater.inflate(LayoutIds.receive_say_hello_list_layout, viewGroup, false);
        }
        // A reused rootView may still belong to the previous container, and Android refuses to add
        // a view that already has a parent.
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
        listView.setPullRefreshEnable(false);
        // Load-more starts on here and is only switched off by setResultData once the rows reach
        // total.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsTracker.trackEvent(getActivity(), "listItemClick");
                Object obj = parent.getAdapter().getItem(position);
                if (obj instanceof MsgBox) {
                    MsgBox msgBox = (MsgBox) obj;
                    UserBase linkUserBase = msgBox.getUserBase();
                    // The intent is built on the application context, and the value 3 is passed on
                    // to MemberSpaceActivity as userInfoBtnType.
                    Intent intent = new Intent(AAHLApplication.getInstance(), MemberSpaceActivity.class);
                    intent.putExtra("userBase", linkUserBase);
                    intent.putExtra("msgBox", msgBox);
                    intent.putExtra("userInfoBtnType", 3);
                    intent.putExtra("from", "messageChat");
                    startActivity(intent);
                    // Runs right after startActivity, removing the config entry stored for the
                    // tapped user's id.
                    MessageCache.getInstance().deleteConfig(linkUserBase.getId());
                }
            }
        });
        if (adapter == null) {
            // The adapter is built with the host activity cast to ReceiveSayHelloListActivity, so
            // this fragment expects that host.
            adapter = new ReceiveSayHelloListAdapter((ReceiveSayHelloListActivity) getActivity());
        }
        listView.setAdapter(adapter);
        db = MessageCache.getInstance();
        // Fills total with the like count, used to decide when load-more ends.
        db.countLikes(new ResultCallback<Integer>() {
            @Override
            public void callBack(Integer total) {
                ReceiveSayHelloListFragment.this.total = total;
            }
        });
        db.loadMsgBoxesOfType2(index,size, new ResultCallback<List<MsgBox>>() {
            @Override
            public void callBack(List<MsgBox> msgList) {
                setResultData(msgList);
            }
        });
    }

    /**
     * Shows the first page without clearing the adapter and never turns load-more back on; an
     * empty result leaves the empty text shown.
     */
    final void setResultData(List<MsgBox> msgBoxs) {
        if (msgBoxs != null && msgBoxs.size() > 0) {
            adapter.setData(msgBoxs);
            adapter.notifyDataSetChanged();
            if (listView != null) {
                if (adapter.getCount() >= total) {
                    listView.setPullLoadEnable(false);
                }
            }
        }
        if (adapter.getCount() < 1) {
            msgEmptyView.setText(StringResourceIds.str_no_receive_say_hell);
            msgEmptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Like count from countLikes; it is 0 until that callback runs.
     */
    int total = 0;

    /**
     * The flag's value is not read; any non-null event reloads page one.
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
        // Reloads page one each time the fragment stops.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        index = 1;
        getSayHelloMsgList();
    }

    @Override
    public void onLoadMore() {
        // Repeat triggers are dropped, and the page advances only while fewer rows are shown than
        // total.
        if (!AppUtils.isRepeatedClick()) {
            if (adapter != null) {
                if (adapter.getCount() < total) {
                    index++;
                    getSayHelloMsgList();
                }
            }
        }
    }

    private void getSayHelloMsgList() {
        db.loadMsgBoxesOfType2((index),size, new ResultCallback<List<MsgBox>>() {
            @Override
            public void callBack(List<MsgBox> msgList) {
                setResult(msgList);
            }
        });
    }

    /**
     * Page one replaces the rows and later pages go to the adapter; empty results leave the list
     * as it was and only stop the indicators.
     */
    final void setResult(List<MsgBox> msgBoxs) {
        if (msgBoxs != null && msgBoxs.size() > 0) {
            // Same test as index == 1, done by comparing the number's text with "1".
            if ((index + "").equals("1")) {
                adapter.clearData();
            }
            adapter.setData(msgBoxs);
            adapter.notifyDataSetChanged();
            msgEmptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            MessageCache.getInstance().countNotices(new ResultCallback<Integer>() {
                @Override
                public void callBack(Integer total) {
                    EventBusHelper.getInstance().post(new MessageCountEvent(total));
                }
            });
            if (listView != null) {
                // For example, 20 rows against a total of 30 keeps load-more on; reaching 30
                // switches it off.
                if (adapter.getCount() >= total) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            }
        }
        onLoad();
    }

    /**
     * Stops both list indicators; called at the end of every setResult.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
