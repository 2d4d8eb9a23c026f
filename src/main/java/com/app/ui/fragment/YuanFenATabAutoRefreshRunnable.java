/*
 * Runs after a cached page is delivered. If the fragment still exists, it asks for an auto refresh
 * on the next resume and stops the list's refresh header at the saved message-file time.
 */
package com.app.ui.fragment;

import com.app.prefs.MessageFileUtil;

class YuanFenATabAutoRefreshRunnable implements Runnable{
	final YuanFenATabCachedPageCallback callback;
	
	YuanFenATabAutoRefreshRunnable(YuanFenATabCachedPageCallback callback){
		this.callback = callback;
	}

	@Override
	public void run() {
		if(!callback.fragment.isOnDestroy){
			callback.fragment.isStartAutoRefresh = true;
			callback.fragment.mListView.stopRefreshAt(MessageFileUtil.getMessageFileTime(callback.fragment.mContext));
		}
	}
	
}
