/*
 * Connects media player callbacks to the member space activity. When a track finishes, playback is
 * stopped; on error the activity stops and then releases its player. Buffering, info and
 * status-reset callbacks do nothing.
 */
package com.app.ui.activity;

import android.media.MediaPlayer;

import com.base.callback.MediaPlayerListener;

class MemberSpaceAudioPlayerListener
    implements MediaPlayerListener {

    final MemberSpaceActivity activity;

    MemberSpaceAudioPlayerListener(MemberSpaceActivity memberSpaceActivity) {
        activity = memberSpaceActivity;
    }

    public void onBufferingUpdate(MediaPlayer player, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.stop();
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // Stops before releasing. Returns false for every error code.
        activity.stop();
        activity.release();
        return false;
    }

    public boolean onInfo(MediaPlayer player, int what, int extra) {
        return false;
    }

    @Override
    public void rebackDefaultStatus() {
    }
}
