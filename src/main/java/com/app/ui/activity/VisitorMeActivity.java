/*
 * Shows a paged list of visitors who viewed the current user's profile. onCreate registers with
 * the event bus and sends the first list request, and only then builds the list view and its
 * adapter. The shared httpRespone callback fills the adapter, copies pageNum and pageSize from the
 * response, and turns pull-to-load-more on or off by comparing the server total with the adapter
 * count. Load-more requests page pageNum + 1 through the same callback. Tapping a row opens that
 * visitor's member space, and StatusRecord events update one visitor's greeting flag in place.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.chat.EventBusHelper;
import com.app.chat.ToastUtil;
import com.app.event.StatusRecord;
import com.app.model.SeeMe;
import com.app.model.User;
import com.app.model.request.GetSeeMeListRequest;
import com.app.model.response.GetSeeMeListResponse;
import com.app.net.RequestApi;
import com.app.ui.adapter.VisitorMeAdapter;
import com.base.ui.BaseActivity;
import com.base.ui.fragment.ActionBarClickListener;
import com.base.ui.fragment.ActionBarFragment;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.base.widget.pullrefresh.PullRefreshListener;
import com.analytics.tracker.AnalyticsTracker;
import com.app.DrawableIds;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;

import java.util.ArrayList;

/**
 * 
 * 谁看过我
 */
public class VisitorMeActivity extends BaseActivity implements PullRefreshListener {
	
	PullRefreshListView listView; // 列表
	VisitorMeAdapter adapter;
	/**
	 * Starts at 1 and is overwritten by each response's page number, so it tracks the last page
	 * received; onResponeStart shows the loading dialog only while it is 1.
	 */
	int pageNum = 1;
	int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.visitor_me);

		EventBusHelper.getInstance().register(this);

		initActionBarView();
		RequestApi.getInstance().getSeeMeList(new GetSeeMeListRequest(this.pageNum, this.pageSize), GetSeeMeListResponse.class, httpRespone);
		initView();
		initData();
	}

	private void initView() {
		listView = (PullRefreshListView) findViewById(ViewIds.list_view);
		// Both pull directions start disabled; load-more is enabled only later, by the callback,
		// when the server reports more records than the adapter holds.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setDivider(null);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AnalyticsTracker.trackEvent(mContext, "listItemClick");
				if (parent.getAdapter() != null) {
					// The clicked item is cast to SeeMe, and its userBase is passed to
					// MemberSpaceActivity with the row position and a fixed userInfoBtnType of 2.
					SeeMe seeMe = (SeeMe) parent.getAdapter().getItem(position);
					if (seeMe != null) {
						Intent intent = new Intent(VisitorMeActivity.this, MemberSpaceActivity.class);
						intent.putExtra("userBase", seeMe.getUserBase());
						intent.putExtra("position", position);
						intent.putExtra("userInfoBtnType", 2);
						startActivity(intent);
					}
				}
			}
		});
		emptyView = (TextView) findViewById(ViewIds.empty);
	}

	/**
	 * 初始化数据
	 * 
	 */
	private void initData() {
		if (adapter == null) {
			adapter = new VisitorMeAdapter(this);
		}
		listView.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusHelper.getInstance().unregister(this);
	}

	/**
	 * The record's text is matched as a user id, and only the first visitor with that id gets its
	 * say-hello flag set to the record's enabled value before the list is redrawn; nothing happens
	 * until the adapter and its list exist.
	 */
	public void onEventMainThread(StatusRecord record) {
		if (adapter != null && adapter.getList() != null) {
			String userId = record.getText();
			ArrayList<SeeMe> list = adapter.getList();

			for (int i = 0; i < adapter.getList().size(); i++) {
				if (list.get(i).getUserBase().getId().equals(userId)) {
					list.get(i).getUserBase().setSayHello(record.getEnabled());
					break;
				}
			}
			adapter.setChangeData(list);
			adapter.notifyDataSetChanged();
		}
	}
	

	/**
	 * http请求回调
	 */
	ResponseCallback httpRespone = new ResponseCallback() {
		@Override
		public void onSuccess(String requestTag, Object response) {
			if (null != response && response instanceof GetSeeMeListResponse) {
				GetSeeMeListResponse infoResponse = (GetSeeMeListResponse) response;
				if (null != infoResponse) {
					pageNum = infoResponse.getPageNum();
					pageSize = infoResponse.getPageSize();
					int totalRecords = infoResponse.getTotalCount();
					
					if (null != infoResponse && null != infoResponse.getListSeeMe()) {
						adapter.setData(infoResponse.getListSeeMe());
						adapter.notifyDataSetChanged();
					}
					
					// With a total of 45 and 20 rows loaded, load-more is enabled; at 45 of 45 it
					// is disabled. If the total is below the count, neither branch runs and the
					// previous setting stays.
					if(totalRecords > adapter.getCount()){
						listView.setPullLoadEnable(true);
					}
					
					if(totalRecords == adapter.getCount()){
						listView.setPullLoadEnable(false);
					}
					// With no rows, the list is hidden and the empty-state text is shown in its
					// place.
					if (adapter.getCount() <= 0) {
						
						listView.setVisibility(View.GONE);
						emptyView.setText("暂无访客，快去缘分页找找");
						
						
						emptyView.setVisibility(View.VISIBLE);
					}
					
				}
			}
			
			// Runs whether or not the response was usable, so the dialog from onResponeStart is
			// always closed on success.
			dismissLoadingDialog();
		}

		@Override
		public void onResponeStart(String requestTag) {
			if(pageNum==1){
				showLoadingDialog("正在加载中...");
			}
		}

		@Override
		public void onLoading(String requestTag, long count, long current) {
		}

		@Override
		public void onFailure(String requestTag, Throwable t, int errorNo, String strMsg) {
			// Shows the server's message when one is given, otherwise a generic load-failed text.
			if (!StringUtils.isEmpty(strMsg)) {
				ToastUtil.showToast(strMsg);
			} else {
				ToastUtil.showToast("加载失败");
			}
			dismissLoadingDialog();
		}
	};
	
	TextView emptyView;

	/**
	 * 初始化actionbar
	 */
	private void initActionBarView() {
		ActionBarFragment actionBarFragmentFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(ViewIds.action_bar_fragment);
		actionBarFragmentFragment.setRightButtonVisibility(View.GONE);
		String title = getText(StringResourceIds.str_vist_me_title).toString();
		actionBarFragmentFragment.setTitle(title);
		// The back button logs an analytics event before closing the screen.
		actionBarFragmentFragment.setLeftButton(DrawableIds.btn_back_selector, new ActionBarClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsTracker.trackEvent(mContext, "btnBack");
				finish();
			}
		});
	}

	@Override
	public void onRefresh() {
		// 下拉刷新已禁用
	}

	@Override
	public void onLoadMore() {
		loadMoreData();
	}

	/**
	 * 加载更多
	 */
	private void loadMoreData() {
		// Asks for the page after the last one received, for example page 2 when pageNum is 1; the
		// response then sets pageNum to that page.
		RequestApi.getInstance().getSeeMeList(new GetSeeMeListRequest(this.pageNum + 1, this.pageSize), GetSeeMeListResponse.class, httpRespone);
	}
	
	/**
	 * 是否显示顶部导航菜单
	 * 
	 * @return 当前用户性别为1时返回false，否则返回true
	 */
	protected boolean canShowHeadMenu() {
		// Returns false only when a current user exists and has gender 1; a missing user also
		// gives true.
		User user = AAHLApplication.getInstance().getCurrentUser();
		if (user != null && user.getGender() == 1) {
			return false;
		}
		return true;
	}
	
}
