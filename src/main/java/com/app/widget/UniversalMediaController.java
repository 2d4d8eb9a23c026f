package com.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.ViewIds;

import java.util.Formatter;
import java.util.Locale;

/**
 * UniversalVideoView 的播放控制条（布局 uvv_player_controller）：标题栏（返回键、标题）、
 * 底部控制栏（播放/暂停、已播时间、进度条、总时长、全屏切换）、加载中/出错提示和中间的播放键。
 * 控制栏显示 3 秒后自动隐藏，点按画面重新显示。
 */
public class UniversalMediaController extends FrameLayout {

	private static final int sDefaultTimeout = 3000;

	private static final int FADE_OUT = 1;
	private static final int SHOW_PROGRESS = 2;
	private static final int SHOW_LOADING = 3;
	private static final int HIDE_LOADING = 4;
	private static final int SHOW_ERROR = 5;
	private static final int SHOW_COMPLETE = 7;

	private MediaPlayerControl mPlayer;
	private Context mContext;
	private ProgressBarHolder mHolder;

	private boolean mShowing = true;
	private boolean mDragging;
	private boolean mScalable = false;
	private boolean mIsFullScreen = false;

	private StringBuilder mFormatBuilder;
	private Formatter mFormatter;

	private ImageButton mTurnButton;
	private ImageButton mScaleButton;
	private View mBackButton;
	private ViewGroup loadingLayout;
	private ViewGroup errorLayout;
	private View mTitleLayout;
	private View mControlLayout;
	private View mCenterPlayButton;

	/** 控制的播放器 */
	public interface MediaPlayerControl {
		void start();

		void pause();

		int getDuration();

		int getCurrentPosition();

		void seekTo(int pos);

		boolean isPlaying();

		int getBufferPercentage();

		boolean canPause();

		boolean canSeekBackward();

		boolean canSeekForward();

		void closePlayer();

		void setFullscreen(boolean fullscreen);
	}

	/** 进度条与时间文字 */
	private static class ProgressBarHolder {
		SeekBar mProgress;
		TextView mEndTime;
		TextView mCurrentTime;
	}

	public UniversalMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		TypedArray a = mContext.obtainStyledAttributes(attrs, ResourceIds.UniversalMediaController);
		mScalable = a.getBoolean(ResourceIds.UniversalMediaController_uvv_scalable, false);
		a.recycle();
		init(context);
	}

	public UniversalMediaController(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewRoot = inflater.inflate(LayoutIds.uvv_player_controller, this);
		viewRoot.setOnTouchListener(mTouchListener);
		initControllerView(viewRoot);
	}

	private void initControllerView(View v) {
		mTitleLayout = v.findViewById(ViewIds.title_part);
		mControlLayout = v.findViewById(ViewIds.control_layout);
		loadingLayout = (ViewGroup) v.findViewById(ViewIds.loading_layout);
		errorLayout = (ViewGroup) v.findViewById(ViewIds.error_layout);
		mTurnButton = (ImageButton) v.findViewById(ViewIds.turn_button);
		mScaleButton = (ImageButton) v.findViewById(ViewIds.scale_button);
		mCenterPlayButton = v.findViewById(ViewIds.center_play_btn);
		mBackButton = v.findViewById(ViewIds.back_btn);

		if (mTurnButton != null) {
			mTurnButton.requestFocus();
			mTurnButton.setOnClickListener(mPauseListener);
		}

		if (mScalable) {
			if (mScaleButton != null) {
				mScaleButton.setVisibility(VISIBLE);
				mScaleButton.setOnClickListener(mScaleListener);
			}
		} else {
			if (mScaleButton != null) {
				mScaleButton.setVisibility(GONE);
			}
		}

		if (mCenterPlayButton != null) {
			mCenterPlayButton.setOnClickListener(mCenterPlayListener);
		}

		if (mBackButton != null) {
			mBackButton.setOnClickListener(mBackListener);
		}

		mHolder = new ProgressBarHolder();
		mHolder.mProgress = (SeekBar) v.findViewById(ViewIds.seekbar);
		if (mHolder.mProgress != null) {
			mHolder.mProgress.setOnSeekBarChangeListener(mSeekListener);
			mHolder.mProgress.setMax(1000);
		}
		mHolder.mEndTime = (TextView) v.findViewById(ViewIds.duration);
		mHolder.mCurrentTime = (TextView) v.findViewById(ViewIds.has_played);
		mFormatBuilder = new StringBuilder();
		mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
		updatePausePlay();
	}

	public void show() {
		show(sDefaultTimeout);
	}

	/** 显示控制栏，timeout 毫秒后隐藏（0 表示一直显示直到 hide()） */
	public void show(int timeout) {
		if (!mShowing) {
			setProgress();
			if (mTurnButton != null) {
				mTurnButton.requestFocus();
			}
			mShowing = true;
		}
		updatePausePlay();
		updateBackButton();

		if (getVisibility() != VISIBLE) {
			setVisibility(VISIBLE);
		}
		if (mTitleLayout != null && mTitleLayout.getVisibility() != VISIBLE) {
			mTitleLayout.setVisibility(VISIBLE);
		}
		if (mControlLayout != null && mControlLayout.getVisibility() != VISIBLE) {
			mControlLayout.setVisibility(VISIBLE);
		}

		// 持续刷新进度
		mHandler.sendEmptyMessage(SHOW_PROGRESS);

		Message msg = mHandler.obtainMessage(FADE_OUT);
		if (timeout != 0) {
			mHandler.removeMessages(FADE_OUT);
			mHandler.sendMessageDelayed(msg, timeout);
		}
	}

	public boolean isShowing() {
		return mShowing;
	}

	public void hide() {
		if (mShowing) {
			mHandler.removeMessages(SHOW_PROGRESS);
			if (mTitleLayout != null) {
				mTitleLayout.setVisibility(GONE);
			}
			if (mControlLayout != null) {
				mControlLayout.setVisibility(GONE);
			}
			mShowing = false;
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int pos;
			switch (msg.what) {
			case FADE_OUT:
				hide();
				break;
			case SHOW_PROGRESS:
				pos = setProgress();
				if (!mDragging && mShowing && mPlayer != null && mPlayer.isPlaying()) {
					msg = obtainMessage(SHOW_PROGRESS);
					sendMessageDelayed(msg, 1000 - (pos % 1000));
				}
				break;
			case SHOW_LOADING:
				show();
				showCenterView(ViewIds.loading_layout);
				break;
			case SHOW_COMPLETE:
				showCenterView(ViewIds.center_play_btn);
				break;
			case SHOW_ERROR:
				show();
				showCenterView(ViewIds.error_layout);
				break;
			case HIDE_LOADING:
				hide();
				hideCenterView();
				break;
			}
		}
	};

	private void showCenterView(int resId) {
		if (resId == ViewIds.loading_layout) {
			setCenterVisible(loadingLayout, true);
			setCenterVisible(mCenterPlayButton, false);
			setCenterVisible(errorLayout, false);
		} else if (resId == ViewIds.center_play_btn) {
			setCenterVisible(mCenterPlayButton, true);
			setCenterVisible(loadingLayout, false);
			setCenterVisible(errorLayout, false);
		} else if (resId == ViewIds.error_layout) {
			setCenterVisible(errorLayout, true);
			setCenterVisible(mCenterPlayButton, false);
			setCenterVisible(loadingLayout, false);
		}
	}

	private void hideCenterView() {
		setCenterVisible(mCenterPlayButton, false);
		setCenterVisible(errorLayout, false);
		setCenterVisible(loadingLayout, false);
	}

	private static void setCenterVisible(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? VISIBLE : GONE);
		}
	}

	private String stringForTime(int timeMs) {
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		mFormatBuilder.setLength(0);
		if (hours > 0) {
			return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return mFormatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}

	private int setProgress() {
		if (mPlayer == null || mDragging) {
			return 0;
		}
		int position = mPlayer.getCurrentPosition();
		int duration = mPlayer.getDuration();
		if (mHolder.mProgress != null) {
			if (duration > 0) {
				long pos = 1000L * position / duration;
				mHolder.mProgress.setProgress((int) pos);
			}
			int percent = mPlayer.getBufferPercentage();
			mHolder.mProgress.setSecondaryProgress(percent * 10);
		}

		if (mHolder.mEndTime != null) {
			mHolder.mEndTime.setText(stringForTime(duration));
		}
		if (mHolder.mCurrentTime != null) {
			mHolder.mCurrentTime.setText(stringForTime(position));
		}
		return position;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			show(0); // 按住时一直显示
			handled = false;
			break;
		case MotionEvent.ACTION_UP:
			if (!handled) {
				handled = false;
				show(sDefaultTimeout); // 松手后计时隐藏
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			hide();
			break;
		default:
			break;
		}
		return true;
	}

	boolean handled = false;

	/** 画面上点按：控制栏显示时隐藏，隐藏时显示 */
	private final View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (mShowing) {
					hide();
					handled = true;
					return true;
				}
			}
			return false;
		}
	};

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		show(sDefaultTimeout);
		return false;
	}

	private void updatePausePlay() {
		if (mTurnButton == null) {
			return;
		}
		if (mPlayer != null && mPlayer.isPlaying()) {
			mTurnButton.setImageResource(DrawableIds.uvv_stop_btn);
		} else {
			mTurnButton.setImageResource(DrawableIds.uvv_player_player_btn);
		}
	}

	void updateScaleButton() {
		if (mScaleButton == null) {
			return;
		}
		if (mIsFullScreen) {
			mScaleButton.setImageResource(DrawableIds.uvv_star_zoom_in);
		} else {
			mScaleButton.setImageResource(DrawableIds.uvv_player_scale_btn);
		}
	}

	void toggleButtons(boolean isFullScreen) {
		mIsFullScreen = isFullScreen;
		updateScaleButton();
		updateBackButton();
	}

	void updateBackButton() {
		if (mBackButton != null) {
			mBackButton.setVisibility(VISIBLE);
		}
	}

	boolean isFullScreen() {
		return mIsFullScreen;
	}

	private void doPauseResume() {
		if (mPlayer == null) {
			return;
		}
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		} else {
			mPlayer.start();
		}
		updatePausePlay();
	}

	private final View.OnClickListener mPauseListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (mPlayer != null) {
				doPauseResume();
				show(sDefaultTimeout);
			}
		}
	};

	private final View.OnClickListener mScaleListener = new View.OnClickListener() {
		public void onClick(View v) {
			mIsFullScreen = !mIsFullScreen;
			updateScaleButton();
			updateBackButton();
			if (mPlayer != null) {
				mPlayer.setFullscreen(mIsFullScreen);
			}
		}
	};

	/** 返回键：全屏时退出全屏，否则关闭播放页 */
	private final View.OnClickListener mBackListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (mIsFullScreen) {
				mIsFullScreen = false;
				updateScaleButton();
				updateBackButton();
				if (mPlayer != null) {
					mPlayer.setFullscreen(false);
				}
			} else if (mPlayer != null) {
				mPlayer.closePlayer();
			} else if (mContext instanceof Activity) {
				((Activity) mContext).finish();
			}
		}
	};

	private final View.OnClickListener mCenterPlayListener = new View.OnClickListener() {
		public void onClick(View v) {
			hideCenterView();
			if (mPlayer != null) {
				mPlayer.start();
			}
		}
	};

	private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
		int newPosition = 0;

		boolean change = false;

		public void onStartTrackingTouch(SeekBar bar) {
			if (mPlayer == null) {
				return;
			}
			show(3600000);

			mDragging = true;
			mHandler.removeMessages(SHOW_PROGRESS);
		}

		public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
			if (mPlayer == null || !fromuser) {
				// 不是拖动产生的变化
				return;
			}

			long duration = mPlayer.getDuration();
			long newposition = (duration * progress) / 1000L;
			newPosition = (int) newposition;
			change = true;
		}

		public void onStopTrackingTouch(SeekBar bar) {
			if (mPlayer == null) {
				return;
			}
			if (change) {
				mPlayer.seekTo(newPosition);
				if (mHolder.mCurrentTime != null) {
					mHolder.mCurrentTime.setText(stringForTime(newPosition));
				}
			}
			mDragging = false;
			setProgress();
			updatePausePlay();
			show(sDefaultTimeout);

			// 恢复持续刷新进度
			mShowing = true;
			mHandler.sendEmptyMessage(SHOW_PROGRESS);
		}
	};

	@Override
	public void setEnabled(boolean enabled) {
		if (mTurnButton != null) {
			mTurnButton.setEnabled(enabled);
		}
		if (mHolder.mProgress != null) {
			mHolder.mProgress.setEnabled(enabled);
		}
		if (mScalable && mScaleButton != null) {
			mScaleButton.setEnabled(enabled);
		}
		if (mBackButton != null) {
			mBackButton.setEnabled(true); // 返回键一直可用
		}
		super.setEnabled(enabled);
	}

	public void showLoading() {
		mHandler.sendEmptyMessage(SHOW_LOADING);
	}

	public void hideLoading() {
		mHandler.sendEmptyMessage(HIDE_LOADING);
	}

	public void showError() {
		mHandler.sendEmptyMessage(SHOW_ERROR);
	}

	public void showComplete() {
		mHandler.sendEmptyMessage(SHOW_COMPLETE);
	}

}
