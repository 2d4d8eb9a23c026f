package com.base.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.analytics.tracker.AnalyticsTracker;

/**
 * 页面Fragment基类: 在页面对用户可见时回调 {@link #onVisible(boolean)}, 用于延迟加载;
 * 并提供返回键处理和是否保存页面状态的配置。
 */
public abstract class MyFragment extends Fragment {

	private boolean firstVisible = true;
	private boolean viewCreated = false;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewCreated = true;
		if (getUserVisibleHint()) {
			// 页面常在外层ViewPager执行事务时建出(页面里可能还有ViewPager): 事务执行完再通知可见, 事务不能嵌套执行
			view.post(new Runnable() {
				@Override
				public void run() {
					if (viewCreated && getUserVisibleHint()) {
						dispatchVisible();
					}
				}
			});
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && viewCreated) {
			dispatchVisible();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isTrace()) {
			AnalyticsTracker.onPageStart(getActivity(), this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isTrace()) {
			AnalyticsTracker.onPageEnd(getActivity(), this);
		}
	}

	/**
	 * 是否统计本页面的访问 (页面开始/结束)
	 */
	protected boolean isTrace() {
		return true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewCreated = false;
	}

	private void dispatchVisible() {
		boolean isFirst = firstVisible;
		firstVisible = false;
		onVisible(isFirst);
	}

	/**
	 * 页面变为对用户可见时调用
	 * @param isFirstVisible 是否第一次可见(可在此初始化数据)
	 */
	protected void onVisible(boolean isFirstVisible) {
	}

	/**
	 * 页面被切换出去时是否保留状态; 返回false时页面移出后被销毁, 再次显示时重新创建
	 */
	public boolean isSaveState() {
		return true;
	}

	/**
	 * 返回键事件, 由所在的Activity转发
	 */
	public void onBackPressed() {
	}
}
