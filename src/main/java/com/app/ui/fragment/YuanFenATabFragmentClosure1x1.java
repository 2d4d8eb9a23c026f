package com.app.ui.fragment;

import com.app.prefs.MessageFileUtil;

class YuanFenATabFragmentClosure1x1 implements Runnable{
	final YuanFenATabFragmentClosure callback;
	
	YuanFenATabFragmentClosure1x1(YuanFenATabFragmentClosure callback){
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
