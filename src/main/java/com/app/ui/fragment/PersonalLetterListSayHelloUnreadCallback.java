package com.app.ui.fragment;

import android.view.View;

import com.app.db.ResultCallback;
import com.app.ui.adapter.PersonalLetterListAdapter;
import com.base.util.Logger;

/**
 * Applies the unread say-hello count to the mailbox list; the parent fragment is reached through
 * closure.fragment.
 */
class PersonalLetterListSayHelloUnreadCallback implements ResultCallback<Integer> {
	final PersonalLetterListSayHelloCountCallback closure;

	PersonalLetterListSayHelloUnreadCallback(PersonalLetterListSayHelloCountCallback closure) {
		this.closure = closure;
	}

	@Override
	public void callBack(Integer result) {
		// Stops when the activity is missing or finishing, so no views are touched after the
		// screen closes.
		if ((this.closure.fragment.mActivity == null) || (this.closure.fragment.mActivity.isFinishing())) {
			return;
		}

		// Creates the adapter and attaches it to the list if needed, so setDirItem always has a
		// target.
		if (this.closure.fragment.adapter == null) {
			this.closure.fragment.adapter = new PersonalLetterListAdapter();
		}

		if ((this.closure.fragment.listView != null) && (this.closure.fragment.listView.getAdapter() == null)) {
			this.closure.fragment.listView.setAdapter(this.closure.fragment.adapter);
		}

		this.closure.fragment.adapter.setDirItem(result, 1, 2);
		int adapterCount = this.closure.fragment.adapter.getCount();
		if (Logger.debugEnabled) {
			Logger.debug("lettMsg", "getSayHelloMsgUnreadCount result " + result + ", adapterCount " + adapterCount);
		}
		// Any row at all makes the list visible and hides the empty view; an empty adapter leaves
		// both views as they are.
		if (adapterCount > 0) {
			this.closure.fragment.listView.setVisibility(View.VISIBLE);
			this.closure.fragment.emptyView.setVisibility(View.GONE);
		}
	}
}
