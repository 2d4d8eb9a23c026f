package com.app.ui.activity;

import android.media.MediaPlayer;

import com.base.callback.MediaPlayerListener;

class MemberSpaceActivityClosure7
    implements MediaPlayerListener {

    final MemberSpaceActivity activity;

    MemberSpaceActivityClosure7(MemberSpaceActivity memberspaceactivity) {
        activity = memberspaceactivity;
    }

    public void onBufferingUpdate(MediaPlayer mediaplayer, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        activity.stop();
    }

    @Override
    public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
        activity.stop();
        activity.release();
        return false;
    }

    public boolean onInfo(MediaPlayer mediaplayer, int what, int extra) {
        return false;
    }

    @Override
    public void rebackDefaultStatus() {
    }
}
