package com.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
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
import com.app.chat.ToastUtil;
import com.app.model.MatcherInfo;
import com.app.model.Search;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.SearchUserRequest;
import com.app.model.response.SearchUserResponse;
import com.app.net.RequestApi;
import com.app.profile.DictionaryCache;
import com.app.ui.AAHLBaseActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.SearchMatcherActivity;
import com.base.ui.fragment.MyFragment;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;
import com.base.widget.pullrefresh.PullRefreshListView;
import com.base.widget.pullrefresh.PullRefreshListener;

import java.util.ArrayList;

/**
 * 首页"搜索"页: 按当前用户的择偶条件搜索用户, 分页显示; 右上按钮进入条件设置
 */
public class SearchTabFragment extends MyFragment implements ResponseCallback, PullRefreshListener, View.OnClickListener {

	private static final int PAGE_SIZE = 20;

	private static final int REQUEST_CODE_CONDITION = 1;

	Activity mContext;
	User user;
	DictionaryCache aahlDataPool;
	/** 列表数据, 由 {@link SearchTabFragment$MyListAdapter} 显示 */
	ArrayList<Search> adapterList = new ArrayList<Search>();

	private View rootView;
	private PullRefreshListView listView;
	private TextView netErrorView;
	private SearchTabFragment$MyListAdapter adapter;
	private int pageNum = 1;
	private boolean loading = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		aahlDataPool = DictionaryCache.getInstance(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = AAHLApplication.getInstance().getCurrentUser();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(LayoutIds.search_fragment_layout, container, false);
			initView();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void initView() {
		listView = (PullRefreshListView) rootView.findViewById(ViewIds.search_fragment_layout_result);
		netErrorView = (TextView) rootView.findViewById(ViewIds.search_fragment_net_error_tv);
		View conditionButton = rootView.findViewById(ViewIds.search_right_button);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		adapter = new SearchTabFragment$MyListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				if (item instanceof Search) {
					UserBase userBase = ((Search) item).getUserBase();
					if (userBase != null) {
						Intent intent = new Intent(mContext, MemberSpaceActivity.class);
						intent.putExtra("userBase", userBase);
						startActivity(intent);
					}
				}
			}
		});
		netErrorView.setOnClickListener(this);
		if (conditionButton != null) {
			conditionButton.setOnClickListener(this);
		}
	}

	@Override
	protected void onVisible(boolean isFirstVisible) {
		if (isFirstVisible) {
			search(1, true);
		}
	}

	/** 按择偶条件搜索第 pageNum 页 */
	private void search(int pageNum, boolean showLoading) {
		if (loading) {
			return;
		}
		user = AAHLApplication.getInstance().getCurrentUser();
		MatcherInfo matcherInfo = user != null ? user.getMatcherInfo() : null;
		if (matcherInfo == null) {
			matcherInfo = new MatcherInfo();
		}
		loading = true;
		this.pageNum = pageNum;
		if (showLoading && mContext instanceof AAHLBaseActivity) {
			((AAHLBaseActivity) mContext).showLoadingDialog(getString(StringResourceIds.str_loading_default_hint));
		}
		RequestApi.getInstance().searchUser(new SearchUserRequest(matcherInfo, pageNum, PAGE_SIZE), SearchUserResponse.class, this);
	}

	/**
	 * 设置控件背景图
	 */
	@SuppressLint("NewApi")
	void setIconBackground(int id, View view) {
		if (view != null) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				view.setBackgroundDrawable(getResources().getDrawable(id));
			} else {
				view.setBackground(getResources().getDrawable(id));
			}
		}
	}

	/** 打招呼成功后, 标记列表中该用户 */
	void onSayHelloSuccess(Search search) {
		search.setIsSayHello(1);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v == netErrorView) {
			netErrorView.setVisibility(View.GONE);
			search(1, true);
		} else if (v.getId() == ViewIds.search_right_button) {
			Intent intent = new Intent(mContext, SearchMatcherActivity.class);
			if (user != null && user.getMatcherInfo() != null) {
				intent.putExtra("name", user.getMatcherInfo());
			}
			startActivityForResult(intent, REQUEST_CODE_CONDITION);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CONDITION) {
			// 条件可能已修改, 重新搜索
			search(1, true);
		}
	}

	@Override
	public void onRefresh() {
		search(1, false);
	}

	@Override
	public void onLoadMore() {
		search(pageNum + 1, false);
	}

	@Override
	public void onResponeStart(String tag) {
	}

	@Override
	public void onLoading(String tag, long total, long current) {
	}

	@Override
	public void onSuccess(String tag, Object object) {
		loading = false;
		if (mContext instanceof AAHLBaseActivity) {
			((AAHLBaseActivity) mContext).dismissLoadingDialog();
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		if (object instanceof SearchUserResponse) {
			ArrayList<Search> list = ((SearchUserResponse) object).getListUser();
			if (pageNum == 1) {
				adapterList.clear();
			}
			if (list != null) {
				adapterList.addAll(list);
			}
			listView.setPullLoadEnable(list != null && list.size() >= PAGE_SIZE);
			if (list == null || list.isEmpty()) {
				ToastUtil.showToast(pageNum > 1 ? getString(StringResourceIds.str_no_more) : "暂无符合条件的用户，换个条件试试");
			}
			netErrorView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(String tag, Throwable throwable, int statusCode, String body) {
		loading = false;
		if (mContext instanceof AAHLBaseActivity) {
			((AAHLBaseActivity) mContext).dismissLoadingDialog();
		}
		listView.stopRefresh();
		listView.stopLoadMore();
		if (pageNum > 1) {
			pageNum--;
		}
		if (!StringUtils.isEmpty(body)) {
			ToastUtil.showToast(body);
		}
		if (adapterList.isEmpty()) {
			netErrorView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		RequestApi.getInstance().cancelTasksFor(this);
	}
}
