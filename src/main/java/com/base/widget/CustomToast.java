package com.base.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.base.DimenRes;
import com.base.DrawableRes;
import com.base.IdRes;

/**
 * 自定义样式的Toast: 圆角背景的文字, 显示在屏幕下方
 */
public class CustomToast extends Toast {

	private TextView textView;

	public CustomToast(Context context) {
		super(context);
	}

	public static CustomToast makeText(Context context, CharSequence text, int duration) {
		CustomToast toast = new CustomToast(context);
		Resources res = context.getResources();
		float density = res.getDisplayMetrics().density;
		TextView view = new TextView(context);
		view.setId(IdRes.yy_toast_id);
		view.setBackgroundResource(DrawableRes.toast_bg);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		int paddingH = (int) (16 * density + 0.5f);
		int paddingV = (int) (10 * density + 0.5f);
		view.setPadding(paddingH, paddingV, paddingH, paddingV);
		view.setText(text);
		toast.textView = view;
		toast.setView(view);
		toast.setDuration(duration);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, res.getDimensionPixelSize(DimenRes.toast_y_offset));
		return toast;
	}

	@Override
	public void setText(CharSequence s) {
		textView.setText(s);
	}

	@Override
	public void setText(int resId) {
		textView.setText(resId);
	}
}
