package com.app.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import com.base.callback.MediaPlayerListener;
import com.base.util.AudioPlayer;
import com.base.util.Logger;

/**
 * Base activity that owns one AudioPlayer and tracks its state in audioStatus using the AUDIO_
 * constants. It requests music-stream audio focus on every start and stops playback when focus is
 * lost fully or briefly. onDestroy gives up focus, then stops and releases the player. play,
 * reStart, pause and stop set the status and drive the player, which is created in onCreate.
 */
public class MediaPlayerActivity extends AAHLBaseActivity
  implements AudioManager.OnAudioFocusChangeListener
{
    public static final int AUDIO_PAUSE = 2;
    public static final int AUDIO_PLAY = 1;
    public static final int AUDIO_STOP = 3;
    private AudioPlayer playSound;
    private AudioManager mAudioManager;
    /**
     * Starts as AUDIO_STOP. play, reStart and pause set their value even when the player is null;
     * stop sets 3 only when a player exists.
     */
    private int audioStatus = AUDIO_STOP;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.mAudioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        this.playSound = new AudioPlayer();
    }

    @Override public void onStart()
    {
        super.onStart();
        if (this.mAudioManager != null) {
            this.mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
        if (this.mAudioManager != null) {
            this.mAudioManager.abandonAudioFocus(this);
        }
        stop();
        release();
    }

    public void onAudioFocusChange(int focusChange)
    {
        // Focus gains and AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK return here, so ducking leaves
        // playback running.
        if ((focusChange != AudioManager.AUDIOFOCUS_LOSS) && (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)) {
            return;
        }

        // Skips the stop call when the status is already 3.
        if (this.audioStatus != 3) {
            stop();
        }
    }

    public void play(String uri)
    {
        this.audioStatus = 1;
        if (this.playSound != null) {
            this.playSound.setSource(uri);
        }
    }

    public void reStart()
    {
        this.audioStatus = 1;
        if (this.playSound != null) {
            this.playSound.resume();
        }
    }

    public void pause()
    {
        this.audioStatus = 2;
        if (this.playSound != null) {
            this.playSound.pause();
        }
    }

    public void stop()
    {
        if (this.playSound != null)
        {
            try
            {
                this.playSound.stop();
            }
            catch (Exception e)
            {
                if (Logger.debugEnabled) {
                    e.printStackTrace();
                }
            }

            this.audioStatus = 3;
        }
    }

    public void release()
    {
        if (this.playSound != null) {
            this.playSound.release();
        }
    }

    public int getAudioStatus() {
        return this.audioStatus;
    }

    public boolean isPlaying()
    {
        // A null player counts as not playing.
        return this.playSound != null ? this.playSound.isPlaying() : false;
    }

    public void setPlaySoundListener(MediaPlayerListener listener)
    {
        if (this.playSound != null) this.playSound.setCallback(listener);
    }
}
