/*
 * Plays the bundled asset aahl.mp4 on a SurfaceView as an intro, then fades in a hidden enter
 * button when playback completes. The MediaPlayer is built in surfaceCreated and released in
 * surfaceDestroyed, onStop, onDestroy, on a playback error and on the back key. release() nulls
 * the field, so repeated calls after the first do nothing further. A playback error, the back key
 * or the button all call enterApp, which routes to registration, login or home and finishes this
 * activity.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.prefs.AppPreferences;
import com.app.ui.AAHLBaseActivity;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.view.ViewHelper;

public class WelcomeVideoActivity extends AAHLBaseActivity implements SurfaceHolder.Callback{
    
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer mMediaPlayer;
    private SurfaceView mSurfaceView;
    
    Button mVideoBtn;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.welcome_video_activity_layout);

        mSurfaceView = (SurfaceView) findViewById(ViewIds.surface_view);
        mSurfaceHolder = mSurfaceView.getHolder();
        // Configures the holder for push buffers, the surface type that older devices need for
        // MediaPlayer video output.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.addCallback(this);
        
        mVideoBtn = (Button) findViewById(ViewIds.video_btn);
        mVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });
        // The enter button stays hidden until playback completes. If the video never starts, it
        // stays hidden and only the back key leaves the screen.
        mVideoBtn.setVisibility(View.GONE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new player is built each time the surface is created, so a return after onStop
        // restarts the video from the beginning.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setDisplay(mSurfaceHolder);
        
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVideoBtn.setVisibility(View.VISIBLE);
                initAnim();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // On a playback error the player is released and the user is sent straight into
                // the app.
                release();
                enterApp();
                return false;
            }
        });
        
        AssetManager assetManager = getAssets();
        if (assetManager != null) {
            AssetFileDescriptor fd = null;
            try {
                // Errors while opening or preparing the asset are only printed. The screen then
                // stays on a blank surface with the button hidden.
                fd = assetManager.openFd("aahl.mp4");
                if (fd != null) {
                    mMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    // prepare() is synchronous, so it blocks the main thread until the file is
                    // ready, and start() follows directly.
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    /**
     * Stops the player only if it is playing, then releases it. Any exception is printed rather
     * than thrown.
     */
    final void release(){
        try{
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
            }
            mMediaPlayer = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    // fades the enter button in over 1.5 seconds
    final void initAnim() {
        // Animates from 0 to 1 and writes each frame's value to the button's alpha through
        // ViewHelper, which also works on older API levels. The null check covers a button that is
        // no longer present.
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(new float[]{0, 1});
        alphaAnim.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                if (mVideoBtn != null) {
                    ViewHelper.setAlpha(mVideoBtn, value);
                }
            }
        });
        alphaAnim.setDuration(1500L);
        alphaAnim.start();
    }

    /**
     * 进入app
     */
    final void enterApp() {
        Intent intent;
        AppPreferences ap = AppPreferences.getContext();
        // A non-member on an initialised client goes to registration without extras, other
        // non-members go to login, and members go to home; the last two forward the launch extras.
        if (!isCheckCurrentMember()) {
            if (ap.isInitClient()) {
                intent = new Intent(mContext, RegisterActivity.class);
                startActivity(intent);
            } else {
                intent = new Intent(mContext, LoginActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
            }
        } else {
            intent = new Intent(mContext, HomeActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
        }

        // Clears the first-start flag, then finishes so the intro is not left on the back stack.
        if (ap.isStartFirst())
            ap.setStartFirst(false);

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
        // Clears the welcome-video-guide preference whenever this activity is destroyed, however
        // it was exited.
        AppPreferences.getContext().setShowWelcomeVideoGuide(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing in onStop stops playback while the activity is hidden. A new player is made
        // only if surfaceCreated fires again.
        release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key enters the app instead of only closing the intro. The event is still passed
        // to super afterwards.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            release();
            enterApp();
        }
        return super.onKeyDown(keyCode, event);
    }
}
