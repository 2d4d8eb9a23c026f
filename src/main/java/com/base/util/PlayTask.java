/*
 * Body of each play thread: loads and starts the source, then polls position and duration in a
 * tight loop until playback stops; any exception ends polling silently.
 */
package com.base.util;

class PlayTask implements Runnable {

	final AudioPlayer player;
	
	PlayTask(AudioPlayer player){
		this.player = player;
	}
	
	@Override
	public void run() {
		player.prepareAndStart();
		
		try{
			while(player.mediaPlayer != null && player.mediaPlayer.isPlaying()){
				player.currentPosition = player.mediaPlayer.getCurrentPosition();
				player.duration = player.mediaPlayer.getDuration();
			}
		}catch(Exception e){}
	}
}
