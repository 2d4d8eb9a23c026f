/*
 * Body of a resume thread: starts the current player without reloading, then polls position and
 * duration continuously while it plays; an exception ends polling and is printed.
 */
package com.base.util;

class ResumeTask implements Runnable {

	final AudioPlayer player;
	
	ResumeTask(AudioPlayer player){
		this.player = player;
	}
	
	@Override
	public void run() {
		
		if(player.mediaPlayer != null){
			player.mediaPlayer.start();
		}
		
		try{
			while(player.mediaPlayer != null && player.mediaPlayer.isPlaying()){
				player.currentPosition = player.mediaPlayer.getCurrentPosition();
				player.duration = player.mediaPlayer.getDuration();
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
