/*
 * Buffering listener installed on each prepared player; it ignores progress updates.
 */
package com.base.util;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	final AudioPlayer player;
	
	BufferingListener(AudioPlayer player){
		this.player = player;
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

}
