package com.app.ui.fragment;

import com.app.db.MessageCache;
import com.app.db.ResultCallback;

/**
 * 打招呼消息总数的回调: 有打招呼消息时再查其中未读的数量, 由 {@link PersonalLetterListFragmentClosure6x1} 显示在信箱列表的"打招呼"入口上
 */
class PersonalLetterListFragmentClosure6 implements ResultCallback<Integer> {
	final PersonalLetterListFragment fragment;
	final MessageCache cache;

	PersonalLetterListFragmentClosure6(PersonalLetterListFragment fragment, MessageCache cache) {
		this.fragment = fragment;
		this.cache = cache;
	}

	@Override
	public void callBack(Integer result) {
		if ((this.fragment.mActivity == null) || (this.fragment.mActivity.isFinishing())) {
			return;
		}
		if (result != null && result.intValue() > 0) {
			this.cache.countUnreadMsgBoxes(new PersonalLetterListFragmentClosure6x1(this));
		}
	}
}
