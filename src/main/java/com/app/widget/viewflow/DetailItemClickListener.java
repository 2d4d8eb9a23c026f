package com.app.widget.viewflow;

import android.view.View;

/**
 * 详细资料项的点击: 交给 DetaileInfoWidget 设置的 OnItemClickListener
 */
class DetailItemClickListener implements View.OnClickListener {
	final DetaileInfoWidget widget;
	final InfoItemHolder holder;
	final int position;

	DetailItemClickListener(DetaileInfoWidget widget, InfoItemHolder holder, int position) {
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
