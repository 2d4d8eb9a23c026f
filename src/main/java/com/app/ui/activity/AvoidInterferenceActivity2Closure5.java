package com.app.ui.activity;

import android.media.MediaPlayer;

import com.base.callback.MediaPlayerListener;

class AvoidInterferenceActivity2Closure5 implements MediaPlayerListener {
	final AvoidInterferenceActivity2 activity;

	AvoidInterferenceActivity2Closure5(AvoidInterferenceActivity2 avoidinterferenceactivity2) {
		activity = avoidinterferenceactivity2;
	}

	public void onBufferingUpdate(MediaPlayer mediaplayer, int i) {
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		activity.stopVoiceAndAnim();
	}

	@Override
	public boolean onError(MediaPlayer mediaplayer, int i, int j) {
		activity.stopVoiceAndAnim();
		return false;
	}

	public boolean onInfo(MediaPlayer mediaplayer, int i, int j) {
		return false;
	}

	@Override
	public void rebackDefaultStatus() {
		activity.stopVoiceAndAnim();
	}
}
