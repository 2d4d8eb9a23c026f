/*
 * Follows playback of the activity's media player: when playback completes the activity stops it,
 * and on an error it both stops and releases the player.
 */
package com.app.ui.activity;

import android.media.MediaPlayer;

import com.base.callback.MediaPlayerListener;

final class WebViewActivity$15 implements MediaPlayerListener {
	final WebViewActivity activity;

	WebViewActivity$15(WebViewActivity activity) {
		this.activity = activity;
	}

	public void rebackDefaultStatus() {
	}

	public void onCompletion(MediaPlayer player) {
		this.activity.stop();
	}

	public boolean onError(MediaPlayer player, int what, int extra) {
		this.activity.stop();
		this.activity.release();
		return false;
	}

	public void onBufferingUpdate(MediaPlayer player, int percent) {
	}

	public boolean onInfo(MediaPlayer player, int what, int extra) {
		return false;
	}
}
