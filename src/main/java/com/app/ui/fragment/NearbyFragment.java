package com.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.ViewIds;
import com.app.chat.ToastUtil;
import com.app.model.NearbyUser;
import com.app.model.UserBase;
import com.app.model.request.BatchSayHelloRequest;
import com.app.model.request.GetNearbyUserRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.BatchSayHelloResponse;
import com.app.model.response.GetNearbyUserResponse;
import com.app.model.response.SayHelloResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.adapter.NearbyPersonListAdapter;
import com.base.ui.fragment.MyFragment;
import com.base.util.Logger;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.LoadingDialog;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.base.widget.pullrefresh.PullRefreshListener;

import java.util.ArrayList;

/**
 * 附近的人: 一次取回附近用户列表, 按页(每页 {@link #PAGE_SIZE} 人)逐页显示; 支持单个打招呼和对最后一页群打招呼
 */
public class NearbyFragment extends MyFragment implements ResponseCallback, PullRefreshListener, View.OnClickListener {

	/** 每页显示人数, 也是一次群打招呼的人数 */
	static final int PAGE_SIZE = 20;

	/** 打招呼类型: 附近的人 */
	private static final int SAY_HELLO_TYPE_NEARBY = 4;

	/** handler消息: 结束下拉刷新/上拉加载 */
	private static final int MSG_STOP_LOAD = 1;

	Activity mContext;
	private View rootView;
	PullRefreshListView nearby_person_list;
	private View groupGreetsView;
	private TextView netErrorView;
	NearbyPersonListAdapter nearbyPersonListAdapter;

	/** 按页拆好的附近用户 */
	ArrayList<ArrayList<NearbyUser>> lists = new ArrayList<ArrayList<NearbyUser>>();
	/** 下一次要显示的页 */
	int page = 0;
	/** 附近用户总数 */
	int itemloTotla = 0;
	/** 是否正在加载下一页 */
	boolean dataLoading = false;
	/** 已群打招呼的次数 */
	int batchSayHelloSize = 0;
	/** 群打招呼是否已打完所有用户 */
	boolean isBatchSayHelloEnd = false;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_STOP_LOAD && nearby_person_list != null) {
				nearby_person_list.stopRefresh();
				nearby_person_list.stopLoadMore();
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(LayoutIds.nearby_person_layout, container, false);
			initView();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void initView() {
		nearby_person_list = (PullRefreshListView) rootView.findViewById(ViewIds.lv_nearby_person_list);
		groupGreetsView = rootView.findViewById(ViewIds.ll_group_greets);
		netErrorView = (TextView) rootView.findViewById(ViewIds.tv_person_net_error);
		nearby_person_list.setPullRefreshEnable(true);
		nearby_person_list.setPullLoadEnable(false);
		nearby_person_list.setXListViewListener(this);
		nearby_person_list.setDivider(null);
		nearbyPersonListAdapter = new NearbyPersonListAdapter(this, new ArrayList<NearbyUser>(), mContext);
		nearby_person_list.setAdapter(nearbyPersonListAdapter);
		nearby_person_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				if (item instanceof NearbyUser) {
					UserBase user = ((NearbyUser) item).getUserBase();
					if (user != null) {
						Intent intent = new Intent(mContext, MemberSpaceActivity.class);
						intent.putExtra("userBase", user);
						startActivity(intent);
					}
				}
			}
		});
		groupGreetsView.setOnClickListener(this);
		netErrorView.setOnClickListener(this);
	}

	@Override
	protected void onVisible(boolean isFirstVisible) {
		if (isFirstVisible) {
			loadNearbyUsers(true);
		}
	}

	/** 请求附近的人 */
	private void loadNearbyUsers(boolean showLoading) {
		if (showLoading && mContext instanceof AAHLBaseActivity) {
			AAHLBaseActivity activity = (AAHLBaseActivity) mContext;
			activity.showLoadingDialog(getString(StringResourceIds.str_search_nearby_title));
			LoadingDialog dialog = activity.getLoadingDialog();
			if (dialog != null) {
				dialog.setCancelListener(new NearbyLoadingCancelListener(this, "/nearby/getNearbyUser"));
			}
		}
		RequestApi.getInstance().getNearbyUser(new GetNearbyUserRequest(), GetNearbyUserResponse.class, this);
	}

	/** 把附近用户按页拆开 */
	private void splitPages(ArrayList<NearbyUser> users) {
		lists.clear();
		ArrayList<NearbyUser> current = null;
		for (NearbyUser user : users) {
			if (current == null || current.size() >= PAGE_SIZE) {
				current = new ArrayList<NearbyUser>();
				lists.add(current);
			}
			current.add(user);
		}
		itemloTotla = users.size();
	}

	void sendHandlerMsg(int what) {
		handler.sendEmptyMessage(what);
	}

	/** 回到列表顶部 */
	public void listTopAction() {
		if (nearby_person_list != null) {
			nearby_person_list.setSelection(0);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == groupGreetsView) {
			batchSayHello();
		} else if (v == netErrorView) {
			netErrorView.setVisibility(View.GONE);
			loadNearbyUsers(true);
		} else if (v.getTag() instanceof NearbyUser) {
			NearbyUser nearbyUser = (NearbyUser) v.getTag();
			UserBase user = nearbyUser.getUserBase();
			if (user != null && nearbyUser.getIsSayHello() == 0) {
				RequestApi.getInstance().sayHello(new SayHelloRequest(user.getId(), SAY_HELLO_TYPE_NEARBY, nearbyUser.getDistance()),
						SayHelloResponse.class, new NearbySayHelloCallback(nearbyUser));
			}
		}
	}

	/** 对列表中最后一页(最多 {@link #PAGE_SIZE} 人)群打招呼 */
	private void batchSayHello() {
		int count = nearbyPersonListAdapter.getCount();
		if (count == 0 || isBatchSayHelloEnd) {
			ToastUtil.showToast(mContext.getString(StringResourceIds.str_no_more));
			return;
		}
		ArrayList<String> uids = new ArrayList<String>();
		ArrayList<String> distances = new ArrayList<String>();
		for (int i = Math.max(0, count - PAGE_SIZE); i < count; i++) {
			NearbyUser nearbyUser = (NearbyUser) nearbyPersonListAdapter.getItem(i);
			if (nearbyUser != null && nearbyUser.getUserBase() != null && nearbyUser.getIsSayHello() == 0) {
				uids.add(nearbyUser.getUserBase().getId());
				distances.add(nearbyUser.getDistance());
			}
		}
		if (uids.isEmpty()) {
			loadNextPage();
			return;
		}
		RequestApi.getInstance().batchSayHello(new BatchSayHelloRequest(SAY_HELLO_TYPE_NEARBY, uids, distances),
				BatchSayHelloResponse.class, this);
	}

	/** 显示下一页 */
	private void loadNextPage() {
		if (dataLoading) {
			return;
		}
		dataLoading = true;
		handler.post(new NearbyNextPageRunnable(this));
	}

	@Override
	public void onRefresh() {
		page = 0;
		batchSayHelloSize = 0;
		isBatchSayHelloEnd = false;
		loadNearbyUsers(false);
	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}

	@Override
	public void onResponeStart(String tag) {
	}

	@Override
	public void onLoading(String tag, long total, long current) {
	}

	@Override
	public void onSuccess(String tag, Object object) {
		if (mContext instanceof AAHLBaseActivity) {
			((AAHLBaseActivity) mContext).dismissLoadingDialog();
		}
		if (object instanceof GetNearbyUserResponse) {
			ArrayList<NearbyUser> users = ((GetNearbyUserResponse) object).getListUser();
			nearbyPersonListAdapter.clearNearbyUsers();
			page = 0;
			splitPages(users != null ? users : new ArrayList<NearbyUser>());
			netErrorView.setVisibility(View.GONE);
			nearby_person_list.setVisibility(View.VISIBLE);
			nearby_person_list.setPullLoadEnable(lists.size() > 1);
			dataLoading = true;
			new NearbyNextPageRunnable(this).run();
			sendHandlerMsg(MSG_STOP_LOAD);
		} else if (object instanceof BatchSayHelloResponse) {
			if (((BatchSayHelloResponse) object).getIsSucceed() == 1) {
				nearbyPersonListAdapter.setBatchSayHelloSuccess();
				batchSayHelloSize++;
				if (page >= lists.size()) {
					isBatchSayHelloEnd = true;
				}
				loadNextPage();
				handler.post(new NearbyScrollToBottomRunnable(this));
			}
		}
	}

	@Override
	public void onFailure(String tag, Throwable throwable, int statusCode, String body) {
		if (mContext instanceof AAHLBaseActivity) {
			((AAHLBaseActivity) mContext).dismissLoadingDialog();
		}
		sendHandlerMsg(MSG_STOP_LOAD);
		if (!StringUtils.isEmpty(body)) {
			ToastUtil.showToast(body);
		}
		if ("/nearby/getNearbyUser".equals(tag) && nearbyPersonListAdapter.getCount() == 0) {
			netErrorView.setVisibility(View.VISIBLE);
			netErrorView.setText(StringResourceIds.nearby_net_error);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		RequestApi.getInstance().cancelTasksFor(this);
	}

	/** 单个打招呼的回应: 成功后把该用户标为已打招呼 */
	private class NearbySayHelloCallback implements ResponseCallback {
		private final NearbyUser nearbyUser;

		NearbySayHelloCallback(NearbyUser nearbyUser) {
			this.nearbyUser = nearbyUser;
		}

		@Override
		public void onResponeStart(String tag) {
		}

		@Override
		public void onLoading(String tag, long total, long current) {
		}

		@Override
		public void onSuccess(String tag, Object object) {
			if (object instanceof SayHelloResponse) {
				SayHelloResponse response = (SayHelloResponse) object;
				if (response.getIsSucceed() == 1) {
					nearbyUser.setIsSayHello(1);
					nearbyPersonListAdapter.setSayHelloed(nearbyUser);
					nearbyPersonListAdapter.notifyDataSetChanged();
				}
				if (!StringUtils.isEmpty(response.getMsg())) {
					ToastUtil.showToast(response.getMsg());
				}
			}
		}

		@Override
		public void onFailure(String tag, Throwable throwable, int statusCode, String body) {
			if (Logger.debugEnabled) {
				Logger.error("nearby sayHello failed " + statusCode + " " + body);
			}
			if (!StringUtils.isEmpty(body)) {
				ToastUtil.showToast(body);
			}
		}
	}
}
