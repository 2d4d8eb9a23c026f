package com.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.app.ResourceIds;
import com.base.util.Logger;

import java.io.IOException;

/**
 * 类似 VideoView 的视频播放控件（SurfaceView + MediaPlayer），配 UniversalMediaController 控制条。
 * 属性：uvv_fitXY 画面拉满不保持比例；uvv_autoRotation 随手机横竖切换全屏。
 */
public class UniversalVideoView extends SurfaceView implements UniversalMediaController.MediaPlayerControl {

	private static final String TAG = "UniversalVideoView";

	// 播放器状态
	private static final int STATE_ERROR = -1;
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;
	private static final int STATE_PLAYBACK_COMPLETED = 5;

	private Uri mUri;

	/** 当前状态与期望达到的状态（如 prepare 完成后开始播放） */
	private int mCurrentState = STATE_IDLE;
	private int mTargetState = STATE_IDLE;

	private SurfaceHolder mSurfaceHolder = null;
	private MediaPlayer mMediaPlayer = null;
	private int mAudioSession;
	private int mVideoWidth;
	private int mVideoHeight;
	private int mSurfaceWidth;
	private int mSurfaceHeight;
	private UniversalMediaController mMediaController;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private int mCurrentBufferPercentage;
	private MediaPlayer.OnErrorListener mOnErrorListener;
	private int mSeekWhenPrepared; // prepare 期间记下的跳转位置
	private boolean mCanPause;
	private boolean mCanSeekBack;
	private boolean mCanSeekForward;
	private boolean mPreparedBeforeStart;
	private Context mContext;
	private boolean mFitXY = false;
	private boolean mAutoRotation = false;
	private int mVideoViewLayoutWidth = 0;
	private int mVideoViewLayoutHeight = 0;
	private OrientationEventListener mOrientationListener;

	public UniversalVideoView(Context context) {
		this(context, null);
	}

	public UniversalVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UniversalVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		TypedArray a = mContext.obtainStyledAttributes(attrs, ResourceIds.UniversalVideoView, 0, 0);
		mFitXY = a.getBoolean(ResourceIds.UniversalVideoView_uvv_fitXY, false);
		mAutoRotation = a.getBoolean(ResourceIds.UniversalVideoView_uvv_autoRotation, false);
		a.recycle();
		initVideoView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mFitXY) {
			onMeasureFitXY(widthMeasureSpec, heightMeasureSpec);
		} else {
			onMeasureKeepAspectRatio(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private void onMeasureFitXY(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
		int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	private void onMeasureKeepAspectRatio(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
		int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
		if (mVideoWidth > 0 && mVideoHeight > 0) {
			int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
			int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
			int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

			if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
				// 大小固定：按视频比例缩小一边
				width = widthSpecSize;
				height = heightSpecSize;
				if (mVideoWidth * height < width * mVideoHeight) {
					width = height * mVideoWidth / mVideoHeight;
				} else if (mVideoWidth * height > width * mVideoHeight) {
					height = width * mVideoHeight / mVideoWidth;
				}
			} else if (widthSpecMode == MeasureSpec.EXACTLY) {
				width = widthSpecSize;
				height = width * mVideoHeight / mVideoWidth;
				if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
					height = heightSpecSize;
				}
			} else if (heightSpecMode == MeasureSpec.EXACTLY) {
				height = heightSpecSize;
				width = height * mVideoWidth / mVideoHeight;
				if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
					width = widthSpecSize;
				}
			} else {
				width = mVideoWidth;
				height = mVideoHeight;
				if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
					height = heightSpecSize;
					width = height * mVideoWidth / mVideoHeight;
				}
				if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
					width = widthSpecSize;
					height = width * mVideoHeight / mVideoWidth;
				}
			}
		}
		setMeasuredDimension(width, height);
	}

	private void initVideoView() {
		mVideoWidth = 0;
		mVideoHeight = 0;
		getHolder().addCallback(mSHCallback);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		mCurrentState = STATE_IDLE;
		mTargetState = STATE_IDLE;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoRotation) {
			enableOrientationDetect();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		disableOrientationDetect();
	}

	/** 手机转到横向时全屏，竖向时退出全屏 */
	private void enableOrientationDetect() {
		if (mOrientationListener == null) {
			mOrientationListener = new OrientationEventListener(mContext) {
				private int lastOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

				@Override
				public void onOrientationChanged(int degree) {
					if (degree == ORIENTATION_UNKNOWN) {
						return;
					}
					int orientation;
					if ((degree >= 60 && degree <= 120) || (degree >= 240 && degree <= 300)) {
						orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					} else if (degree <= 30 || degree >= 330) {
						orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					} else {
						return;
					}
					if (orientation != lastOrientation) {
						lastOrientation = orientation;
						boolean fullscreen = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
						setFullscreen(fullscreen);
						if (mMediaController != null) {
							mMediaController.toggleButtons(fullscreen);
						}
					}
				}
			};
		}
		if (mOrientationListener.canDetectOrientation()) {
			mOrientationListener.enable();
		}
	}

	private void disableOrientationDetect() {
		if (mOrientationListener != null) {
			mOrientationListener.disable();
		}
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setVideoURI(Uri uri) {
		mUri = uri;
		mSeekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	public void stopPlayback() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			mCurrentState = STATE_IDLE;
			mTargetState = STATE_IDLE;
		}
	}

	private void openVideo() {
		if (mUri == null || mSurfaceHolder == null) {
			// 等 surface 建好再打开
			return;
		}
		AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

		// 先释放旧的播放器
		release(false);
		try {
			mMediaPlayer = new MediaPlayer();

			if (mAudioSession != 0) {
				mMediaPlayer.setAudioSessionId(mAudioSession);
			} else {
				mAudioSession = mMediaPlayer.getAudioSessionId();
			}
			mMediaPlayer.setOnPreparedListener(mPreparedListener);
			mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
			mMediaPlayer.setOnCompletionListener(mCompletionListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			mMediaPlayer.setOnInfoListener(mInfoListener);
			mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
			mCurrentBufferPercentage = 0;
			mMediaPlayer.setDataSource(mContext, mUri);
			mMediaPlayer.setDisplay(mSurfaceHolder);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setScreenOnWhilePlaying(true);
			mMediaPlayer.prepareAsync();

			// 先置为 preparing，prepare 完成后按目标状态处理
			mCurrentState = STATE_PREPARING;
			attachMediaController();
		} catch (IOException ex) {
			Logger.error(TAG, "Unable to open content: " + mUri);
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalArgumentException ex) {
			Logger.error(TAG, "Unable to open content: " + mUri);
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void setMediaController(UniversalMediaController controller) {
		if (mMediaController != null) {
			mMediaController.hide();
		}
		mMediaController = controller;
		attachMediaController();
	}

	private void attachMediaController() {
		if (mMediaPlayer != null && mMediaController != null) {
			mMediaController.setMediaPlayer(this);
			mMediaController.setEnabled(isInPlaybackState());
			mMediaController.hide();
		}
	}

	MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			mVideoWidth = mp.getVideoWidth();
			mVideoHeight = mp.getVideoHeight();
			if (mVideoWidth != 0 && mVideoHeight != 0) {
				getHolder().setFixedSize(mVideoWidth, mVideoHeight);
				requestLayout();
			}
		}
	};

	MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			mCurrentState = STATE_PREPARED;

			mCanPause = mCanSeekBack = mCanSeekForward = true;

			mPreparedBeforeStart = true;
			if (mMediaController != null) {
				mMediaController.hideLoading();
			}

			if (mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared(mMediaPlayer);
			}
			if (mMediaController != null) {
				mMediaController.setEnabled(true);
			}
			mVideoWidth = mp.getVideoWidth();
			mVideoHeight = mp.getVideoHeight();

			int seekToPosition = mSeekWhenPrepared; // 在 prepare 期间可能被 seekTo 改变
			if (seekToPosition != 0) {
				seekTo(seekToPosition);
			}
			if (mVideoWidth != 0 && mVideoHeight != 0) {
				getHolder().setFixedSize(mVideoWidth, mVideoHeight);
				if (mSurfaceWidth == mVideoWidth && mSurfaceHeight == mVideoHeight) {
					// 大小已对上：按目标状态开始播放
					if (mTargetState == STATE_PLAYING) {
						start();
						if (mMediaController != null) {
							mMediaController.show();
						}
					} else if (!isPlaying() && (seekToPosition != 0 || getCurrentPosition() > 0)) {
						if (mMediaController != null) {
							// 暂停在中间：一直显示控制条
							mMediaController.show(0);
						}
					}
				}
			} else {
				// 还不知道视频大小（或纯音频），直接按目标状态处理
				if (mTargetState == STATE_PLAYING) {
					start();
				}
			}
		}
	};

	private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			mCurrentState = STATE_PLAYBACK_COMPLETED;
			mTargetState = STATE_PLAYBACK_COMPLETED;
			if (mMediaController != null) {
				mMediaController.showComplete();
			}
			if (mOnCompletionListener != null) {
				mOnCompletionListener.onCompletion(mMediaPlayer);
			}
		}
	};

	private MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			boolean handled = false;
			switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				if (mMediaController != null) {
					mMediaController.showLoading();
				}
				handled = true;
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				if (mMediaController != null) {
					mMediaController.hideLoading();
				}
				handled = true;
				break;
			}
			return handled;
		}
	};

	private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp, int frameworkErr, int implErr) {
			Logger.debug(TAG, "Error: " + frameworkErr + "," + implErr);
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			if (mMediaController != null) {
				mMediaController.showError();
			}

			// 调用方处理了就不再做别的
			if (mOnErrorListener != null) {
				if (mOnErrorListener.onError(mMediaPlayer, frameworkErr, implErr)) {
					return true;
				}
			}
			return true;
		}
	};

	private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			mCurrentBufferPercentage = percent;
		}
	};

	/** 视频准备好可以播放时回调 */
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	/** 播放完时回调 */
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	/** 播放出错时回调；回调返回 true 表示已处理 */
	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mOnErrorListener = l;
	}

	SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			mSurfaceWidth = w;
			mSurfaceHeight = h;
			boolean isValidState = (mTargetState == STATE_PLAYING);
			boolean hasValidSize = (mVideoWidth == w && mVideoHeight == h);
			if (mMediaPlayer != null && isValidState && hasValidSize) {
				if (mSeekWhenPrepared != 0) {
					seekTo(mSeekWhenPrepared);
				}
				start();
			}
		}

		public void surfaceCreated(SurfaceHolder holder) {
			mSurfaceHolder = holder;
			openVideo();
			enableOrientationDetectIfNeeded();
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			// surface 没了就释放播放器
			mSurfaceHolder = null;
			if (mMediaController != null) {
				mMediaController.hide();
			}
			release(true);
			disableOrientationDetect();
		}
	};

	private void enableOrientationDetectIfNeeded() {
		if (mAutoRotation) {
			enableOrientationDetect();
		}
	}

	/** 释放播放器；cleartargetstate 为 true 时同时清掉目标状态 */
	private void release(boolean cleartargetstate) {
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
			mCurrentState = STATE_IDLE;
			if (cleartargetstate) {
				mTargetState = STATE_IDLE;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isInPlaybackState() && mMediaController != null) {
			toggleMediaControlsVisibility();
		}
		return false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		if (isInPlaybackState() && mMediaController != null) {
			toggleMediaControlsVisibility();
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP
				&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE
				&& keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_CALL
				&& keyCode != KeyEvent.KEYCODE_ENDCALL;
		if (isInPlaybackState() && isKeyCodeSupported && mMediaController != null) {
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				if (mMediaPlayer.isPlaying()) {
					pause();
					mMediaController.show();
				} else {
					start();
					mMediaController.hide();
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
				if (!mMediaPlayer.isPlaying()) {
					start();
					mMediaController.hide();
				}
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
				if (mMediaPlayer.isPlaying()) {
					pause();
					mMediaController.show();
				}
				return true;
			} else {
				toggleMediaControlsVisibility();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void toggleMediaControlsVisibility() {
		if (mMediaController.isShowing()) {
			mMediaController.hide();
		} else {
			mMediaController.show();
		}
	}

	@Override
	public void start() {
		if (!mPreparedBeforeStart && mMediaController != null) {
			mMediaController.showLoading();
		}

		if (isInPlaybackState()) {
			mMediaPlayer.start();
			mCurrentState = STATE_PLAYING;
		}
		mTargetState = STATE_PLAYING;
	}

	@Override
	public void pause() {
		if (isInPlaybackState()) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				mCurrentState = STATE_PAUSED;
			}
		}
		mTargetState = STATE_PAUSED;
	}

	@Override
	public int getDuration() {
		if (isInPlaybackState()) {
			return mMediaPlayer.getDuration();
		}
		return -1;
	}

	@Override
	public int getCurrentPosition() {
		if (isInPlaybackState()) {
			return mMediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public void seekTo(int msec) {
		if (isInPlaybackState()) {
			mMediaPlayer.seekTo(msec);
			mSeekWhenPrepared = 0;
		} else {
			mSeekWhenPrepared = msec;
		}
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && mMediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		if (mMediaPlayer != null) {
			return mCurrentBufferPercentage;
		}
		return 0;
	}

	private boolean isInPlaybackState() {
		return (mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
				&& mCurrentState != STATE_PREPARING);
	}

	@Override
	public boolean canPause() {
		return mCanPause;
	}

	@Override
	public boolean canSeekBackward() {
		return mCanSeekBack;
	}

	@Override
	public boolean canSeekForward() {
		return mCanSeekForward;
	}

	/** 控制条的返回键：停止播放并关闭播放页 */
	@Override
	public void closePlayer() {
		release(true);
		if (mContext instanceof Activity) {
			((Activity) mContext).finish();
		}
	}

	/** 全屏：横屏并占满父布局；退出全屏：竖屏并回到原来的大小 */
	@Override
	public void setFullscreen(boolean fullscreen) {
		if (!(mContext instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) mContext;
		int screenOrientation = fullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null) {
			if (fullscreen) {
				if (mVideoViewLayoutWidth == 0 && mVideoViewLayoutHeight == 0) {
					mVideoViewLayoutWidth = params.width; // 记下原来的大小
					mVideoViewLayoutHeight = params.height;
				}
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			} else if (mVideoViewLayoutWidth != 0 || mVideoViewLayoutHeight != 0) {
				params.width = mVideoViewLayoutWidth;
				params.height = mVideoViewLayoutHeight;
			}
			setLayoutParams(params);
		}
		activity.setRequestedOrientation(screenOrientation);
	}
}
