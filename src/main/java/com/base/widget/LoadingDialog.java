package com.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.IdRes;
import com.base.LayoutRes;
import com.base.StringRes;
import com.base.StyleRes;
import com.base.util.text.StringUtils;

/**
 * 加载提示对话框: 转圈 + 提示文字; 完成时可换成完成图标和文字, 随后自动关闭
 */
public class LoadingDialog extends Dialog {

	/** 显示完成状态后自动关闭的延时(毫秒) */
	private static final long COMPLETE_DISMISS_DELAY = 1500;

	private final Activity activity;
	private final ProgressBar progressBar;
	private final ImageView completeView;
	private final TextView messageView;
	private final Handler handler = new Handler();
	private DialogCancelListener cancelListener;

	public LoadingDialog(Activity context) {
		super(context, StyleRes.AAHLTheme_Dialog);
		activity = context;
		setContentView(LayoutRes.loading_dialog_layout);
		progressBar = (ProgressBar) findViewById(IdRes.loading_dialog_progressBar);
		completeView = (ImageView) findViewById(IdRes.loading_dialog_complete);
		messageView = (TextView) findViewById(IdRes.loading_message);
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (cancelListener != null) {
					cancelListener.onBackCancel(dialog);
				}
			}
		});
	}

	/**
	 * 设置提示文字, 为空时显示默认的"加载中"文字
	 */
	public void setMessage(String msg) {
		if (StringUtils.isEmpty(msg)) {
			messageView.setText(StringRes.str_loading_default_hint);
		} else {
			messageView.setText(msg);
		}
	}

	/**
	 * 设置按返回键取消对话框时的回调
	 */
	public void setCancelListener(DialogCancelListener listener) {
		cancelListener = listener;
	}

	/**
	 * 对话框显示出来后在主线程执行task; 已在显示时排到主线程队列中执行.
	 */
	public void runWhenReady(final Runnable task) {
		if (isShowing()) {
			handler.post(task);
			return;
		}
		setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				setOnShowListener(null);
				handler.post(task);
			}
		});
	}

	/**
	 * 切换为完成状态: 隐藏转圈, 显示完成图标和文字, 稍后自动关闭
	 * @param msg 完成提示文字
	 * @param background 完成图标, 为null时不显示图标
	 */
	public void update(String msg, Drawable background) {
		progressBar.setVisibility(View.GONE);
		if (background != null) {
			completeView.setImageDrawable(background);
			completeView.setVisibility(View.VISIBLE);
		} else {
			completeView.setVisibility(View.GONE);
		}
		setMessage(msg);
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		}, COMPLETE_DISMISS_DELAY);
	}

	@Override
	public void show() {
		if (activity.isFinishing()) {
			return;
		}
		super.show();
	}

	@Override
	public void dismiss() {
		handler.removeCallbacksAndMessages(null);
		if (!isShowing()) {
			return;
		}
		try {
			super.dismiss();
		} catch (IllegalArgumentException e) {
			// 所属的Activity窗口已销毁
			e.printStackTrace();
		}
	}
}
