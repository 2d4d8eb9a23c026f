package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.DrawableIds;
import com.app.ui.AAHLBaseActivity;
import com.app.widget.dialog.ManUploadPortrait;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 缘分页上提示上传头像的浮标：轮流显示示例头像，点击弹出上传头像框（ManUploadPortrait），右上角关闭。
 * 是否显示由页面决定（setVisibility）；getTimerTask() 开始轮换头像，离开窗口时停止。
 */
public class UploadUserImage extends FrameLayout implements View.OnClickListener {

	/** 头像轮换间隔（毫秒） */
	private static final long SWITCH_PERIOD = 2000L;

	private static final int[] PORTRAITS = { DrawableIds.upload_user_icon_list_0, DrawableIds.upload_user_icon_list_1,
			DrawableIds.upload_user_icon_list_2, DrawableIds.upload_user_icon_list_3,
			DrawableIds.upload_user_icon_list_4, DrawableIds.upload_user_icon_list_5,
			DrawableIds.upload_user_icon_list_6, DrawableIds.upload_user_icon_list_7 };

	private AAHLBaseActivity yybase;
	private ImageView portraitView;
	private ImageView closeView;
	private Timer timer;
	private int portraitIndex = 0;

	public UploadUserImage(Context context) {
		super(context);
		init(context);
	}

	public UploadUserImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		portraitView = new ImageView(context);
		portraitView.setBackgroundResource(DrawableIds.upload_user_icon_circle);
		portraitView.setImageResource(PORTRAITS[0]);
		portraitView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		portraitView.setPadding(padding, padding, padding, padding);
		addView(portraitView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		closeView = new ImageView(context);
		closeView.setImageResource(DrawableIds.upload_user_icon_close);
		closeView.setContentDescription("关闭");
		addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));

		portraitView.setOnClickListener(this);
		closeView.setOnClickListener(this);
	}

	/**
	 * 所在的页面（用来弹出上传头像框）
	 */
	public void setYybase(AAHLBaseActivity activity) {
		this.yybase = activity;
	}

	/**
	 * 开始轮换示例头像
	 */
	public void getTimerTask() {
		cancelTimer();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				post(new Runnable() {
					@Override
					public void run() {
						if (getVisibility() == VISIBLE) {
							portraitIndex = (portraitIndex + 1) % PORTRAITS.length;
							portraitView.setImageResource(PORTRAITS[portraitIndex]);
						}
					}
				});
			}
		}, SWITCH_PERIOD, SWITCH_PERIOD);
	}

	/**
	 * 头像已上传（ActiveHolder 事件后页面回到前台）：不再提示
	 */
	public void refresh() {
		cancelTimer();
		setVisibility(GONE);
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		cancelTimer();
	}

	@Override
	public void onClick(View view) {
		if (view == closeView) {
			setVisibility(GONE);
			cancelTimer();
		} else if (view == portraitView) {
			if (yybase != null && !yybase.isFinishing()) {
				ManUploadPortrait.getInstance().showSafely(yybase.getSupportFragmentManager(), yybase);
			}
		}
	}
}
