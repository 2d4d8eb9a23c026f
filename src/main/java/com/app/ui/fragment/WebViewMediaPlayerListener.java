/*
 * Sends media player events on to the fragment. On completion the fragment stops playback; on an
 * error it stops and then releases the player, and returns false. The buffering, info and reset
 * callbacks do nothing.
 */
package com.app.ui.fragment;

import android.media.MediaPlayer;

import com.base.callback.MediaPlayerListener;

/**
 * 默认播放器回调监听器
 * 
 * 
 */
class WebViewMediaPlayerListener implements MediaPlayerListener {
    /** 引用 */
    final WebViewFragment webViewFragment;
    
    /**
     * 构造器
     */
    WebViewMediaPlayerListener(WebViewFragment fragment) {
        this.webViewFragment = fragment;
    }

    @Override
    public void rebackDefaultStatus() {
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        webViewFragment.stop();
        webViewFragment.release();
        return false;
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        webViewFragment.stop();
    }

}
