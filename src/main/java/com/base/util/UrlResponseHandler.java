/*
 * Receives the download result cast to String; a non-empty value replaces sourceUrl, starts the
 * play thread and drops the downloader, while an empty one is ignored and the downloader kept.
 */
package com.base.util;

import com.android.volley.Response.Listener;
import com.base.util.text.StringUtils;

class UrlResponseHandler implements Listener {

	final AudioPlayer player;
	
	UrlResponseHandler(AudioPlayer player){
		this.player = player;
	}
	
	@Override
	public void onResponse(Object response) {
		
		applyUrl((String)response);
	}

	public void applyUrl(String url){
	
		if(!StringUtils.isEmpty(url)){
			player.sourceUrl = url;
			
			player.startPlayThread();
			
			player.downloader = null;
		}
	}
}
