/*
 * Handles a failed download: debug builds show the error in a toast, then sourceUrl, still the
 * original http address, is played directly and the downloader reference dropped.
 */
package com.base.util;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ErrorResponseListener implements ErrorListener {

	final AudioPlayer player;
	
	ErrorResponseListener(AudioPlayer player){
		this.player = player;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if(Logger.debugEnabled){
			AppUtils.showShortToast("error:" + error.toString());
		}

		//如果使用缓存音频错误，改为在线音频
		player.startPlayThread();

		player.downloader = null;
	}

}
