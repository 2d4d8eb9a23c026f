package com.app.ui.fragment;

import com.app.db.MessageCache;
import com.app.db.ResultCallback;

/**
 * 打招呼消息总数的回调: 有打招呼消息时再查其中未读的数量, 由 {@link PersonalLetterListSayHelloUnreadCallback} 显示在信箱列表的"打招呼"入口上
 */
class PersonalLetterListSayHelloCountCallback implements ResultCallback<Integer> {
	final PersonalLetterListFragment fragment;
	final MessageCache cache;

	PersonalLetterListSayHelloCountCallback(PersonalLetterListFragment fragment, MessageCache cache) {
		this.fragment = fragment;
		this.cache = cache;
	}

	@Override
	public void callBack(Integer result) {
		if ((this.fragment.mActivity == null) || (this.fragment.mActivity.isFinishing())) {
			return;
		}
		if (result != null && result.intValue() > 0) {
			this.cache.countUnreadMsgBoxes(new PersonalLetterListSayHelloUnreadCallback(this));
		}
	}
}
