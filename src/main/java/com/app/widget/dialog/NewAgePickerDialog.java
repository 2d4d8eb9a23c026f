/*
 * Shows an age picker dialog whose wheel covers labels from 18岁 to 65岁, and reports the chosen age
 * with the 岁 suffix through a callback. The age text is restored from saved state and parsed by
 * applyAge into selectedAge and a wheel index (age minus 18). The OK button passes selectedAge to
 * the callback and then dismisses the dialog. The up and down images scroll the wheel, and value
 * changes go to a separate listener that holds this dialog. setCallback must be called before the
 * user confirms or cancels, or no result is delivered.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.app.LayoutIds;
import com.app.StyleIds2;
import com.app.ViewIds;
import com.app.widget.pickerView.PickerView;
import com.base.util.text.StringUtils;

// 年龄选择弹窗
public class NewAgePickerDialog extends DialogFragment implements View.OnClickListener {

	/**
	 * Only the first two characters of this text are parsed, so "24岁" yields 24.
	 */
	private String age = "24岁";// 年龄字符串

	private NewAgePickerCallback callback;// 回调

	private PickerView agePicker;// 年龄 选择器

	/**
	 * This is the age sent on confirm; it stays at its prior value whenever the stored text cannot
	 * be parsed.
	 */
	int selectedAge = 18;// 选中的年龄

	/**
	 * 创建对话框实例
	 * 
	 * @return 对话框实例
	 */
	public static NewAgePickerDialog newInstance() {
		NewAgePickerDialog f = new NewAgePickerDialog();
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Uses the same key that onSaveInstanceState writes; onCreateView reads it again
			// before the wheel is built.
			age = savedInstanceState.getString("age");
		}
		setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds2.AgePickerTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			age = savedInstanceState.getString("age");
		}

		View view = inflater.inflate(LayoutIds.new_age_picker_dialog_layout, container, false);

		initViews(view);

		view.setOnTouchListener(new NewAgeOutsideTouchListener(this));

		return view;
	}

	private void initViews(View view) {
		agePicker = (PickerView) view.findViewById(ViewIds.number_picker_1);

		// 年龄选择器设置
		agePicker.setMaxValue(buildAgeLabels().length - 1);
		agePicker.setMinValue(0);
		agePicker.setDisplayedValues(buildAgeLabels());
		agePicker.setFocusable(true);
		agePicker.setFocusableInTouchMode(true);
		agePicker.setEditTextInput(false);

		ImageView num_up_1 = (ImageView) view.findViewById(ViewIds.num_up_1);
		ImageView num_down_1 = (ImageView) view.findViewById(ViewIds.num_down_1);
		((Button) view.findViewById(ViewIds.btn_ok)).setOnClickListener(this);
		num_up_1.setOnClickListener(this);
		num_down_1.setOnClickListener(this);

		agePicker.setOnValueChangedListener(new NewAgePickerChangeListener(this));

		// This must run after the range is set, so that setValue lands inside 0 to 47.
		applyAge();
	}

	private void applyAge() {
		if (!StringUtils.isEmpty(age)) {
			try {
				// Example: "24岁" becomes "24", which becomes 24, and the wheel moves to index 6. A
				// one-digit text such as "5岁" throws NumberFormatException here, which leaves
				// selectedAge and the wheel unchanged.
				selectedAge = Integer.valueOf(age.substring(0, 2));
				agePicker.setValue(selectedAge - 18);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 年龄按钮点击事件
	@Override
	public void onClick(View v) {
		if (ViewIds.num_up_1 == v.getId()) {
			// The up image scrolls with false and the down image with true; what each direction
			// means is decided inside PickerView.
			agePicker.scroll(false);
		} else if (ViewIds.num_down_1 == v.getId()) {
			agePicker.scroll(true);
		} else if (ViewIds.btn_ok == v.getId()) {
			confirmAge();
		}
	}

	// 确认选择的年龄
	private void confirmAge() {
		// 如果回调对象不为空，通知确定事件
		if (callback != null) {
			// Example: a selectedAge of 30 is sent as "30岁".
			callback.onValue(String.valueOf(selectedAge) + "岁");
		}
		dismiss();
	}

	private String[] buildAgeLabels() {
		// Counting 48 slots upward from 18 ends at 18 + 47 = 65.
		String[] labels = new String[48];
		int age = 18;

		// 生成18岁到65岁的标签
		for (int i = 0; i < labels.length; i++) {
			labels[i] = age + "岁";
			age++;
		}
		return labels;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 如果Bundle不为空，存入数据
		if (outState != null) {
			// Stores the age text rather than selectedAge, because the text is what applyAge
			// parses again after recreation.
			outState.putString("age", age);
		}
	}

	// 关闭对话框，出现异常时改用父类的另一关闭方法
	@Override
	public void dismiss() {
		try {
			// If getDialog() returns null, the NullPointerException lands in the catch and the
			// fragment's own dismiss is used instead.
			getDialog().dismiss(); // 对话框的onDismiss以允许状态丢失的方式移除本Fragment
		} catch (Exception e) {
			e.printStackTrace();
			super.dismiss();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// 如果回调对象不为空，通知取消事件
		if (callback != null) {
			// The framework calls onCancel only when the dialog is cancelled, so closing through
			// confirmAge and dismiss does not reach here.
			callback.onCancel();
		}
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		try {
			// Skips the call when this instance is already attached, so a repeated show adds
			// nothing.
			if (!this.isAdded()) {
				super.show(fragmentManager, tag);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();

			// The normal show throws IllegalStateException after the host has saved its state; the
			// add is then committed allowing state loss, still guarded against a second add.
			if (!this.isAdded()) {
				FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
				mFragmentTransaction.add(this, tag);
				mFragmentTransaction.commitAllowingStateLoss();
			}
		}
	}

	// 设置回调
	public void setCallback(NewAgePickerCallback callback) {
		this.callback = callback;
	}

}
