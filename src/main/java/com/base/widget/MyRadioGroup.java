package com.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选按钮组: 与 RadioGroup 相同的互斥选中, 但单选按钮可以放在子布局中(如带角标的Tab项)。
 */
public class MyRadioGroup extends LinearLayout {

	private int checkedId = View.NO_ID;
	private boolean protectFromCheckedChange = false;
	private TabCheckListener onCheckedChangeListener;
	private RadioGroupHierarchyListener passThroughListener;
	CompoundButton.OnCheckedChangeListener childOnCheckedChangeListener;

	public MyRadioGroup(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		init();
	}

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		childOnCheckedChangeListener = new RadioCheckedListener(this);
		passThroughListener = new RadioGroupHierarchyListener(this);
		super.setOnHierarchyChangeListener(passThroughListener);
	}

	@Override
	public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
		passThroughListener.delegate = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (checkedId != View.NO_ID) {
			protectFromCheckedChange = true;
			setCheckedStateForView(checkedId, true);
			protectFromCheckedChange = false;
			setCheckedId(checkedId);
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		RadioButton button = null;
		if (child instanceof RadioButton) {
			button = (RadioButton) child;
		} else if (child instanceof ViewGroup) {
			button = findRadioButton((ViewGroup) child);
		}
		if (button != null && button.isChecked()) {
			protectFromCheckedChange = true;
			if (checkedId != View.NO_ID) {
				setCheckedStateForView(checkedId, false);
			}
			protectFromCheckedChange = false;
			setCheckedId(button.getId());
		}
		super.addView(child, index, params);
	}

	/**
	 * 选中指定id的单选按钮, 传 -1 清除选中
	 */
	public void check(int id) {
		if (id != View.NO_ID && id == checkedId) {
			return;
		}
		if (checkedId != View.NO_ID) {
			setCheckedStateForView(checkedId, false);
		}
		if (id != View.NO_ID) {
			setCheckedStateForView(id, true);
		}
		setCheckedId(id);
	}

	void setCheckedId(int id) {
		checkedId = id;
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChanged(this, checkedId);
		}
	}

	private void setCheckedStateForView(int viewId, boolean checked) {
		View checkedView = findViewById(viewId);
		if (checkedView instanceof RadioButton) {
			((RadioButton) checkedView).setChecked(checked);
		}
	}

	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	public void clearCheck() {
		check(View.NO_ID);
	}

	public void setOnCheckedChangeListener(TabCheckListener listener) {
		onCheckedChangeListener = listener;
	}

	/**
	 * 在子布局中深度优先查找第一个单选按钮, 没有则返回null
	 */
	public RadioButton findRadioButton(ViewGroup group) {
		for (int i = 0, count = group.getChildCount(); i < count; i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				return (RadioButton) child;
			} else if (child instanceof ViewGroup) {
				RadioButton button = findRadioButton((ViewGroup) child);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}

	/**
	 * 子单选按钮选中状态变化: 取消之前选中的按钮并记录新选中的按钮
	 */
	private static class RadioCheckedListener implements CompoundButton.OnCheckedChangeListener {
		final MyRadioGroup group;

		RadioCheckedListener(MyRadioGroup group) {
			this.group = group;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (group.protectFromCheckedChange) {
				return;
			}
			group.protectFromCheckedChange = true;
			if (group.checkedId != View.NO_ID) {
				group.setCheckedStateForView(group.checkedId, false);
			}
			group.protectFromCheckedChange = false;
			group.setCheckedId(buttonView.getId());
		}
	}
}
