package com.app.ui.activity;

import android.media.MediaPlayer;

import com.base.callback.MediaPlayerListener;

class AvoidInterference2VoicePlayerListener implements MediaPlayerListener {
	final AvoidInterferenceActivity2 activity;

	AvoidInterference2VoicePlayerListener(AvoidInterferenceActivity2 avoidInterferenceActivity) {
		activity = avoidInterferenceActivity;
	}

	public void onBufferingUpdate(MediaPlayer player, int percent) {
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		activity.stopVoiceAndAnim();
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		activity.stopVoiceAndAnim();
		return false;
	}

	public boolean onInfo(MediaPlayer player, int what, int extra) {
		return false;
	}

	@Override
	public void rebackDefaultStatus() {
		activity.stopVoiceAndAnim();
	}
}
