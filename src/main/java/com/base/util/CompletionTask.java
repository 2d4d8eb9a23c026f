/*
 * Runs on the handler thread after playback completes: passes the finished player to the
 * MediaPlayerListener, if set, then signals playOver.
 */
package com.base.util;

import android.media.MediaPlayer;

class CompletionTask implements Runnable {
	
	final CompletionListener parent;
	
	final MediaPlayer player;
	
	CompletionTask(CompletionListener parent, MediaPlayer player){
		this.parent = parent;
		this.player = player;
	}

	@Override
	public void run() {
		if(parent.player.callback != null)
			parent.player.callback.onCompletion(player);
		parent.player.notifyPlayOver();
	}

}
