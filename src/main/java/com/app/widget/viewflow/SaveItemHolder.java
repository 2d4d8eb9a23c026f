package com.app.widget.viewflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.app.LayoutIds;

/**
 * 完善资料底部的一个保存按钮(每页一个, 由 ItemSaveWidget 管理)。
 * 资料有改动时可点(选中), 否则置灰不可点。对应的 view 以 tag 保存本 holder。
 */
class SaveItemHolder {
	private final View view;

	SaveItemHolder(ItemSaveWidget parent, Context context) {
		view = LayoutInflater.from(context).inflate(LayoutIds.save_item_layout, parent, false);
		view.setTag(this);
	}

	View getView() {
		return view;
	}

	void bindClickListener(View.OnClickListener clickListener) {
		view.setOnClickListener(clickListener);
	}

	/**
	 * @param isSelected 是否可以保存
	 */
	void applyState(boolean isSelected) {
		view.setSelected(isSelected);
		view.setEnabled(isSelected);
		view.setClickable(isSelected);
	}
}
