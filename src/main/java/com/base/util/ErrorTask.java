/*
 * Runs on the handler thread after a player error: gives the player and its what and extra codes
 * to the MediaPlayerListener, if set, then signals playOver.
 */
package com.base.util;

import android.media.MediaPlayer;

class ErrorTask implements Runnable {
	
	final ErrorListener parent;
	
	final MediaPlayer player;
	
	final int what;
	
	final int extra;
	
	ErrorTask(ErrorListener parent, MediaPlayer player, int what, int extra){
		this.parent = parent;
		this.player = player;
		this.what = what;
		this.extra = extra;
	}

	@Override
	public void run() {
		if(parent.player.callback != null)
			parent.player.callback.onError(player, what, extra);
		parent.player.notifyPlayOver();
	}

}
