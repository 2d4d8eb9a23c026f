package com.app.ui.fragment;

import android.view.View;

import com.app.db.MessageCache;
import com.app.db.ResultCallback;
import com.app.ui.adapter.PersonalLetterListAdapter;

/**
 * Q&A消息总数的回调: 有Q&A消息时再查其中未读(新回复)的数量, 显示在信箱列表的"Q&A"入口上
 */
class PersonalLetterListQaCountCallback implements ResultCallback<Integer> {
	final PersonalLetterListFragment fragment;
	final MessageCache cache;

	PersonalLetterListQaCountCallback(PersonalLetterListFragment fragment, MessageCache cache) {
		this.fragment = fragment;
		this.cache = cache;
	}

	@Override
	public void callBack(Integer result) {
		if ((this.fragment.mActivity == null) || (this.fragment.mActivity.isFinishing())) {
			return;
		}
		if (result == null || result.intValue() <= 0) {
			return;
		}
		this.cache.countNewReplies(new ResultCallback<Integer>() {
			@Override
			public void callBack(Integer unread) {
				if ((fragment.mActivity == null) || (fragment.mActivity.isFinishing())) {
					return;
				}
				if (fragment.adapter == null) {
					fragment.adapter = new PersonalLetterListAdapter();
				}
				if ((fragment.listView != null) && (fragment.listView.getAdapter() == null)) {
					fragment.listView.setAdapter(fragment.adapter);
				}
				fragment.adapter.setDirItem(unread, 6, 1);
				if (fragment.adapter.getCount() > 0) {
					fragment.listView.setVisibility(View.VISIBLE);
					fragment.emptyView.setVisibility(View.GONE);
				}
			}
		});
	}
}
