/*
 * Posted when loading the source throws IOException; resets the listener's status and signals
 * playOver.
 */
package com.base.util;

class IoErrorTask implements Runnable {

	final AudioPlayer player;
	
	IoErrorTask(AudioPlayer player){
		this.player = player;
	}
	
	@Override
	public void run() {

		if(player.callback != null)
			player.callback.rebackDefaultStatus();
		player.notifyPlayOver();
	}

}
