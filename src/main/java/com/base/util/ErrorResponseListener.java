package com.base.util;

import com.a.a.ac;
import com.a.a.w;

class ErrorResponseListener implements w {

	final AudioPlayer player;
	
	ErrorResponseListener(AudioPlayer player){
		this.player = player;
	}
	
	@Override
	public void onErrorResponse(ac error) {
		if(Logger.debugEnabled){
			AppUtils.showShortToast("error:" + error.toString());
		}

		//如果使用缓存音频错误，改为在线音频
		player.startPlayThread();

		player.downloader = null;
	}

}
