package com.base.callback;

import android.media.MediaPlayer;

/**
 * desc : 播放接口
 */

public interface MediaPlayerListener {
    
    /**
     * desc: 播放完成
     */
    void onCompletion(MediaPlayer mp);

    void rebackDefaultStatus();

    boolean onError(MediaPlayer mp, int what, int extra);
}
