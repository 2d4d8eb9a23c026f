package com.base.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.BaseApplication;
import com.base.DrawableRes;
import com.base.IdRes;
import com.base.LayoutRes;
import com.base.model.NotificationInfo;
import com.base.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知对话框: 标题(footer)、内容(title)、可选图片和一排按钮。
 * 按钮点击回调 {@link NotificationListener#OnClick}, 按返回键或点击对话框外区域回调 {@link NotificationListener#onCancel}。
 */
public class NotificationDialog extends DialogFragment {

	private static final String ARG_INFO = "notification_info";

	NotificationListener notificationListener;
	OnItemClickListener itemClickListener;
	private NotificationInfo info;
	ArrayList<String> buttons;

	/**
	 * 按钮点击回调 ({@link #setItems})
	 */
	public interface OnItemClickListener {
		/**
		 * @param position 按钮序号
		 * @param text 按钮文字
		 */
		void onItemClick(int position, String text);
	}

	public static NotificationDialog newInstance(NotificationInfo info) {
		NotificationDialog dialog = new NotificationDialog();
		Bundle args = new Bundle();
		args.putSerializable(ARG_INFO, info);
		dialog.setArguments(args);
		return dialog;
	}

	/**
	 * 设置按钮文字和点击监听
	 */
	public void setButtons(ArrayList<String> buttons, NotificationListener listener) {
		this.buttons = buttons;
		this.notificationListener = listener;
	}

	/**
	 * 设置按钮文字, 点击时回调按钮序号和文字
	 */
	public void setItems(List<String> items, OnItemClickListener listener) {
		this.buttons = items != null ? new ArrayList<String>(items) : null;
		this.itemClickListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏透明窗口, 由 NotificationTouchListener 判断对话框外的点击
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
		Bundle args = getArguments();
		if (args != null) {
			info = (NotificationInfo) args.getSerializable(ARG_INFO);
		}
		if (info == null) {
			info = new NotificationInfo();
		}
		if (buttons == null) {
			buttons = info.getButtons();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutRes.notification_dialog_layout, container, false);
		root.setOnTouchListener(new NotificationTouchListener(this, info));

		TextView titleView = (TextView) root.findViewById(IdRes.dialog_title);
		View titleDivider = root.findViewById(IdRes.dialog_title_divider);
		if (StringUtils.isEmpty(info.getFooter())) {
			titleView.setVisibility(View.GONE);
			titleDivider.setVisibility(View.GONE);
		} else {
			titleView.setText(info.getFooter());
		}

		TextView descView = (TextView) root.findViewById(IdRes.dialog_desc);
		String desc = info.getTitle();
		if (!StringUtils.isEmpty(info.getContent())) {
			desc = StringUtils.isEmpty(desc) ? info.getContent() : desc + "\n" + info.getContent();
		}
		descView.setText(desc);

		RecyclingImageView iconView = (RecyclingImageView) root.findViewById(IdRes.dialog_msg_icon);
		String image = info.getImage();
		if (StringUtils.isEmpty(image)) {
			iconView.setVisibility(View.GONE);
		} else {
			BaseApplication.getInstance().getImageLoader().get(image, new ImageLoadCallback(this, iconView, descView));
		}

		LinearLayout buttonLayout = (LinearLayout) root.findViewById(IdRes.button_layout);
		int count = buttons != null ? buttons.size() : 0;
		if (count == 0) {
			buttonLayout.setVisibility(View.GONE);
		}
		NotificationClickListener clickListener = new NotificationClickListener(this, info);
		for (int i = 0; i < count; i++) {
			Button button = (Button) inflater.inflate(LayoutRes.dialog_button, buttonLayout, false);
			button.setText(buttons.get(i));
			button.setTag(Integer.valueOf(i));
			// 多个按钮时最后一个为确认(右)按钮, 其余为左按钮
			if (count > 1 && i < count - 1) {
				button.setBackgroundResource(DrawableRes.dialog_button_left_selector);
			} else {
				button.setBackgroundResource(DrawableRes.dialog_button_right_selector);
			}
			button.setOnClickListener(clickListener);
			buttonLayout.addView(button);
		}
		return root;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (notificationListener != null) {
			notificationListener.onCancel(this);
		}
	}

	/**
	 * 关闭对话框; 对话框未显示或Activity已保存状态时忽略
	 */
	public void dismissDialog() {
		if (getDialog() == null || !isAdded()) {
			return;
		}
		try {
			dismiss();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}
