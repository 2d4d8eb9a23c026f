package com.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StyleIds2;
import com.app.ViewIds;
import com.app.chat.EventBusHelper;
import com.app.event.PositionHolder;
import com.app.voice.VoiceFileSaver;
import com.base.util.Logger;

/**
 * 录音浮框：显示时开始录音（VoiceFileSaver，MediaRecorder 录成 amr 文件），关闭时停止录音。
 * 录音结束后 VoiceFileSaver 通过 EventBus 发出 RecordFinishEvent(filePath, fileName, duration, finished)，
 * 调用方在 onEventMainThread(RecordFinishEvent) 中拿到文件上传或发送；到达最长时长自动结束时 finished 为 true，调用方负责关闭本框。
 * 录音中 PositionHolder 的音量级别用来切换声波图片；点击浮框即结束录音。
 */
public class RecordVoiceDialog extends Dialog {

	/** 最长录音时长（毫秒），最后5秒倒计时 */
	private static final int MAX_DURATION = 30000;

	private ImageView imgAmplitude;

	/** 下一次录音的文件名（不含目录和后缀），为空时以当前时间命名 */
	private String fileName;

	private boolean recording = false;

	public RecordVoiceDialog(Context context) {
		super(context, StyleIds2.AAHLTheme_Dialog);
		setContentView(LayoutIds.record_voice_dialog_layout);
		setCanceledOnTouchOutside(true);
		imgAmplitude = (ImageView) findViewById(ViewIds.imgAmplitude);
		// 点击录音框结束录音
		getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					dismiss();
				}
				return true;
			}
		});
	}

	/**
	 * @param fileName 录音文件名（不含目录和后缀）
	 */
	public RecordVoiceDialog(Context context, String fileName) {
		this(context);
		this.fileName = fileName;
	}

	/**
	 * 以给定的文件名开始录音（显示录音框）
	 */
	public void startRecording(String fileName) {
		this.fileName = fileName;
		show();
	}

	@Override
	public void show() {
		if (recording) {
			return;
		}
		super.show();
		imgAmplitude.setImageResource(DrawableIds.amp1);
		String name = fileName;
		if (name == null || name.length() == 0) {
			name = String.valueOf(System.currentTimeMillis());
		}
		try {
			EventBusHelper.getInstance().register(this);
		} catch (Exception e) {
			Logger.logException(e);
		}
		recording = true;
		VoiceFileSaver.getInstance(AAHLApplication.getInstance()).startRecording(name, true, MAX_DURATION);
	}

	@Override
	public void dismiss() {
		if (recording) {
			recording = false;
			// 停止录音，录好的文件由 RecordFinishEvent 交给调用方
			VoiceFileSaver.getInstance(AAHLApplication.getInstance()).stop();
			try {
				EventBusHelper.getInstance().unregister(this);
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
		if (isShowing()) {
			super.dismiss();
		}
	}

	/**
	 * 录音音量变化，切换声波图片
	 */
	public void onEventMainThread(PositionHolder positionHolder) {
		switch (positionHolder.position) {
		case 0:
		case 1:
			imgAmplitude.setImageResource(DrawableIds.amp1);
			break;
		case 2:
			imgAmplitude.setImageResource(DrawableIds.amp2);
			break;
		case 3:
			imgAmplitude.setImageResource(DrawableIds.amp3);
			break;
		case 4:
			imgAmplitude.setImageResource(DrawableIds.amp4);
			break;
		case 5:
		case 6:
			imgAmplitude.setImageResource(DrawableIds.amp5);
			break;
		case 7:
			imgAmplitude.setImageResource(DrawableIds.amp7);
			break;
		default:
			imgAmplitude.setImageResource(DrawableIds.amp8);
			break;
		}
	}
}
