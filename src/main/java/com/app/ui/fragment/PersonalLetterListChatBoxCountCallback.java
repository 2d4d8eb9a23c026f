package com.app.ui.fragment;

import com.app.db.MessageCache;
import com.app.db.ResultCallback;
import com.app.model.MsgBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地信箱计数(除打招呼、Q&A外的消息盒子数)的回调: 记为总数, 再从本地读出第 pageNum 页交给 {@link PersonalLetterListFragment#onSuccess}
 */
class PersonalLetterListChatBoxCountCallback implements ResultCallback<Integer> {
	final PersonalLetterListFragment fragment;
	final MessageCache cache;

	PersonalLetterListChatBoxCountCallback(PersonalLetterListFragment fragment, MessageCache cache) {
		this.fragment = fragment;
		this.cache = cache;
	}

	@Override
	public void callBack(Integer result) {
		if ((this.fragment.mActivity == null) || (this.fragment.mActivity.isFinishing())) {
			return;
		}
		this.fragment.totalCount = result != null ? result.intValue() : 0;
		this.cache.loadMsgBoxesByPage(this.fragment.pageNum, this.fragment.localPageSize, new ResultCallback<List<MsgBox>>() {
			@Override
			public void callBack(List<MsgBox> list) {
				fragment.onSuccess("/msg/getMsgBoxList", list != null ? new ArrayList<MsgBox>(list) : new ArrayList<MsgBox>());
			}
		});
	}
}
