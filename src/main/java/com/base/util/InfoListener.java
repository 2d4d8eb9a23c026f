/*
 * Info listener installed on each prepared player; it handles no events and returns false for
 * every code.
 */
package com.base.util;

import android.media.MediaPlayer;

class InfoListener implements MediaPlayer.OnInfoListener {

	final AudioPlayer player;
	
	InfoListener(AudioPlayer player){
		this.player = player;
	}
	
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}

}
