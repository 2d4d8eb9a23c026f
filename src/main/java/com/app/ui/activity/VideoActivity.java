/*
 * Plays a video full-screen from a URL passed in the intent. A VideoDownloadRequest on the Volley
 * queue resolves that URL. A response replaces the URL, while an error plays the original, and
 * either path ends in playVideo(). The playback position is saved in onPause and resumed in
 * onRestart. A request still pending is cancelled in onDestroy.
 */
package com.app.ui.activity;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.chat.ToastUtil;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.UniversalMediaController;
import com.app.widget.UniversalVideoView;
import com.base.BaseApplication;

public class VideoActivity extends AAHLBaseActivity {

	String videoUrl;

	private UniversalVideoView videoview_appointment;

	private int currentPosition;

	VideoDownloadRequest videoRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(LayoutIds.video_activity_layout);
		
		String videoPath = getIntent().getStringExtra("videoUrl");
		// An empty extra leaves videoUrl null, and playVideo() then only shows the playback-error
		// toast.
		if (!TextUtils.isEmpty(videoPath)) {
			videoUrl = videoPath;
		}

		initView();
		createVideoRequest();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A saved position of 0 means nothing to resume; playback then continues from wherever the
		// view is.
		if (videoview_appointment != null && currentPosition != 0) {
			videoview_appointment.seekTo(currentPosition);
			videoview_appointment.start();
		}
	}

	private void createVideoRequest() {
		// The loading dialog stays up until the player is prepared or reports an error.
		showLoadingDialog("正在加载..");
		videoRequest = new VideoDownloadRequest(BaseApplication.getInstance().getRequestQueue(), videoUrl, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				videoUrl = result;
				playVideo();
				// Clearing the reference after completion means onDestroy only cancels a request
				// that is still pending.
				videoRequest = null;
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On a request error the URL passed in is played unchanged.
				playVideo();
				videoRequest = null;
			}
		});
	}

	final void playVideo() {
		if (TextUtils.isEmpty(videoUrl)) {
			ToastUtil.showToast("播放错误");
		} else {
			// Rebinds the view if its reference has been cleared.
			if (videoview_appointment == null) {
				initView();
			}
			videoview_appointment.requestFocus();
			videoview_appointment.setVideoPath(videoUrl);
			videoview_appointment.start();
			videoview_appointment.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// 缓冲完毕, 可以播放
					dismissLoadingDialog();
				}
			});
			videoview_appointment
					.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
						}
					});
			videoview_appointment.setOnErrorListener(new OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// 播放失败, 结束Activity
					dismissLoadingDialog();
					ToastUtil.showToast("播放错误");
					finish();
					// Returning true marks the error handled, so MediaPlayer does not go on to
					// call the completion listener.
					return true;
				}
			});
		}
	}

	private void initView() {
		videoview_appointment = (UniversalVideoView) findViewById(ViewIds.id_videoview_appointment);
		UniversalMediaController mediaController = (UniversalMediaController) findViewById(ViewIds.id_media_controller);
		videoview_appointment.setMediaController(mediaController);
	}

	@Override
	public void onPause() {
		super.onPause();
		if(videoview_appointment!=null) {
			currentPosition = videoview_appointment.getCurrentPosition();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoRequest != null) {
			videoRequest.cancel();
			videoRequest = null;
		}
		if (videoview_appointment != null) {
			videoview_appointment = null;
		}
	}
}
