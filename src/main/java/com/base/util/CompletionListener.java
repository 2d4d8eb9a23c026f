/*
 * Forwards completion to the owning AudioPlayer's handler as a CompletionTask, so listeners run on
 * that handler's thread.
 */
package com.base.util;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

	final AudioPlayer player;
	
	CompletionListener(AudioPlayer player){
		this.player = player;
	}
	
	@Override
	public void onCompletion(final MediaPlayer mp) {
		player.handler.post(new CompletionTask(this, mp));
	}

}
