/*
 * Posted when loading hits an illegal player state; asks the listener to restore its default
 * status, then signals playOver.
 */
package com.base.util;

class IllegalStateTask implements Runnable {

	final AudioPlayer player;
	
	IllegalStateTask(AudioPlayer player){
		this.player = player;
	}
	
	@Override
	public void run() {

		if(player.callback != null)
			player.callback.rebackDefaultStatus();
		player.notifyPlayOver();
	}

}
