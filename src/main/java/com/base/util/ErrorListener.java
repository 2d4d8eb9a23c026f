/*
 * Posts each player error with its what and extra codes as an ErrorTask; returning false lets the
 * platform also call the completion listener.
 */
package com.base.util;

import android.media.MediaPlayer;

class ErrorListener implements MediaPlayer.OnErrorListener {

	final AudioPlayer player;
	
	ErrorListener(AudioPlayer player){
		this.player = player;
	}
	
	@Override
	public boolean onError(final MediaPlayer mp, final int what, final int extra) {
		player.handler.post(new ErrorTask(this, mp, what, extra));
		return false;
	}
}
