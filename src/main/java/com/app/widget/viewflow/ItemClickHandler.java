package com.app.widget.viewflow;

import android.view.View;

/**
 * 基本资料项的点击: 交给 BaseInfoWidget 设置的 OnItemClickListener
 */
class ItemClickHandler implements View.OnClickListener {
	final BaseInfoWidget widget;
	final InfoItemHolder holder;
	final int position;

	ItemClickHandler(BaseInfoWidget widget, InfoItemHolder holder, int position) {
		this.widget = widget;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (widget.itemClickListener != null) {
			widget.itemClickListener.onItemClick(holder, position);
		}
	}
}
