/*
 * Plays one audio source per setSource call on a background thread and reports start and end to
 * listeners. An http source first goes to a download request, whose success or failure handler
 * starts the play thread; a local or android_asset path starts it at once. The play thread resets
 * the shared MediaPlayer, loads and starts it, then installs listener objects that post their work
 * through the handler, so callbacks run on the thread that first called startPlayThread. stop and
 * release also cancel any pending download.
 */
package com.base.util;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;

import com.base.BaseApplication;
import com.base.callback.MediaPlayerListener;
import com.base.util.file.FileNameUtils;
import com.base.util.text.StringUtils;

import java.io.IOException;

public class AudioPlayer{
	
	/**
	 * Current source: an http address until the download handler replaces it with the value it
	 * receives, or a path played directly.
	 */
	protected String sourceUrl;
	
	/**
	 * Pending download for an http source; cleared once it answers or is cancelled, so stop and
	 * release cancel at most one live request.
	 */
	protected AudioDownloadRequest downloader;
	
	/**
	 * Told of completion, player errors and load failures; may be null.
	 */
	MediaPlayerListener callback;

	/**
	 * onPlayOver follows completion, a player error or a load failure.
	 */
	Callback playCallback;

	/**
	 * 播放开始/结束的回调 (在主线程调用)
	 */
	public static abstract class Callback {
		/** 开始播放 */
		public void onBegin() {
		}

		/** 播放结束 (播放完或出错) */
		public abstract void onPlayOver();
	}
	
	/**
	 * Position and length in milliseconds, polled by the play and resume threads while the player
	 * is playing.
	 */
	int currentPosition = 0, duration = 0;
	
	/**
	 * Download target folder, computed once per instance from the application cache directory plus
	 * audio/.
	 */
	protected final String cacheDir = FileNameUtils.getCacheDirectory(BaseApplication.getInstance()).getAbsolutePath() + "/audio/";
	   
	MediaPlayer mediaPlayer;
	
	/**
	 * Created by the first startPlayThread on the calling thread, which needs a Looper; every
	 * listener and task posts to it, so it stays null until a play thread has been started.
	 */
	Handler handler = null;
	
	public AudioPlayer(){
		mediaPlayer = new MediaPlayer();
	}
	
	public void setCallback(MediaPlayerListener callback){
		this.callback = callback;
	}

	public void setCallback(Callback callback){
		this.playCallback = callback;
	}

	/** 在主线程通知开始播放 */
	final void notifyBegin(){
		// With no handler yet the begin event is dropped; playCallback is checked again inside the
		// runnable because it may be replaced before the post runs.
		if(playCallback != null && handler != null){
			handler.post(new Runnable() {
				@Override
				public void run() {
					if(playCallback != null)
						playCallback.onBegin();
				}
			});
		}
	}

	/** 通知播放结束 (已在主线程) */
	final void notifyPlayOver(){
		if(playCallback != null)
			playCallback.onPlayOver();
	}
	
	/**
	 * The response handler receives the playable location and starts the play thread; the error
	 * handler starts it with sourceUrl unchanged.
	 */
	protected void initDownloader(){
		downloader = new AudioDownloadRequest(BaseApplication.getInstance().getRequestQueue(), 
				sourceUrl, cacheDir, 
				new UrlResponseHandler(this), 
				new ErrorResponseListener(this));
	}
	
	public void setSource(String url){
		this.sourceUrl = url;
		
		if(!StringUtils.isEmpty(this.sourceUrl)){
			if(sourceUrl.trim().toLowerCase().startsWith("http")){
				initDownloader();
			}else{
				startPlayThread();
			}
		}
	}
	
	/**
	 * The handler is made once and reused even if a later call comes from another thread; each
	 * call starts a new thread.
	 */
	protected void startPlayThread(){
		if(handler == null)
			handler = new Handler();
		
		new Thread(new PlayTask(this)).start();
	}
	
	/**
	 * 停止后重新播放
	 */
	public void resume(){
		// Without a source nothing happens; otherwise the current MediaPlayer is started again on
		// a new thread, without reset or reload.
		if(!StringUtils.isEmpty(sourceUrl)){
			new Thread(new ResumeTask(this)).start();
		}
	}
	
    /**
     * Runs on a play thread and loads the source synchronously with prepare. IOException and
     * IllegalStateException each post a task that reports the failure and ends playback, then stop
     * runs; any other exception ends the thread.
     */
    final void prepareAndStart(){
    	
		if(!StringUtils.isEmpty(sourceUrl)){

			try {
				try{
					// reset returns the player to idle so a new data source can be set; if it
					// throws, a fresh MediaPlayer takes its place.
					mediaPlayer.reset();
				}catch(Exception e){
					mediaPlayer = new MediaPlayer();
					e.printStackTrace();
				}
			 	
	        	// Any source containing android_asset is opened from the APK assets through a
	        	// descriptor with its offset and length; anything else is passed as a path or URL.
	        	if(sourceUrl.indexOf("android_asset") > -1){
	        		String path = FileNameUtils.getAssetFileName(sourceUrl);
	        		
		        	AssetFileDescriptor afd = BaseApplication.getInstance().getAssets().openFd(path);
		        	mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
	        	}else{
	        		mediaPlayer.setDataSource(sourceUrl);
	        	}
				mediaPlayer.prepare();
				mediaPlayer.start();
				notifyBegin();

				mediaPlayer.setOnCompletionListener(new CompletionListener(this));
				mediaPlayer.setOnInfoListener(new InfoListener(this));
				mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
				mediaPlayer.setOnErrorListener(new ErrorListener(this));
			} catch (IOException e) {
				if(Logger.debugEnabled){
					e.printStackTrace();
				}
				handler.post(new IoErrorTask(this));
				stop();
			} catch (IllegalStateException e) {
				if(Logger.debugEnabled){
					e.printStackTrace();
				}
				handler.post(new IllegalStateTask(this));
				
				stop();
			}
		}
    }

	/**
	 * Only acts while playing; resume later starts again from the paused position.
	 */
	public void pause(){
		if(mediaPlayer != null && mediaPlayer.isPlaying()){
			mediaPlayer.pause();
		}
	}
	 
	public void stop(){

		// An IllegalStateException from stopping an unprepared player is caught so the download is
		// still cancelled.
		try{
			if (mediaPlayer != null) {
				mediaPlayer.stop();
			}
		}catch(IllegalStateException e){
			e.printStackTrace();
		}
		
		if(downloader != null){
			downloader.cancel();
			downloader = null;
		}
	}
	
	public void release(){
		if(mediaPlayer != null)
			mediaPlayer.release();
		
		if(downloader != null){
			downloader.cancel();
			downloader = null;
		}
	}
	
	public boolean isPlaying(){
		// Any exception from the player is logged and reported as not playing.
		try{
			if(mediaPlayer != null && mediaPlayer.isPlaying()){
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return false;
	}
}
