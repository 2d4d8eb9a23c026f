package com.app.ui.fragment;

import com.app.db.MessageCache;
import com.app.db.ResultCallback;
import com.app.model.MsgBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地信箱计数(系统通知以外的全部消息盒子数)的回调: 记为总数, 再从本地读出第 pageNum 页交给 {@link PersonalLetterListFragment#onSuccess}
 */
class PersonalLetterListAllBoxCountCallback implements ResultCallback<Integer> {
	final PersonalLetterListFragment fragment;
	final MessageCache cache;

	PersonalLetterListAllBoxCountCallback(PersonalLetterListFragment fragment, MessageCache cache) {
		this.fragment = fragment;
		this.cache = cache;
	}

	@Override
	public void callBack(Integer result) {
		if ((this.fragment.mActivity == null) || (this.fragment.mActivity.isFinishing())) {
			return;
		}
		this.fragment.totalCount = result != null ? result.intValue() : 0;
		this.cache.loadOwnedMsgBoxes(this.fragment.pageNum, this.fragment.localPageSize, new ResultCallback<List<MsgBox>>() {
			@Override
			public void callBack(List<MsgBox> list) {
				fragment.onSuccess("/msg/getMsgBoxList", list != null ? new ArrayList<MsgBox>(list) : new ArrayList<MsgBox>());
			}
		});
	}
}
