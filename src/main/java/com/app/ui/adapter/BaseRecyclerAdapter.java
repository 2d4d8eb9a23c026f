package com.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.ui.adapter.viewholder.listener.ItemListener;

/**
 * RecyclerView 适配器基类: 在 {@link #onBindViewHolder} 中为列表项设置点击监听, 点击时回调 {@link ItemListener}
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ItemListener itemListener;

	public void setOnItemListener(ItemListener listener) {
		this.itemListener = listener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemListener != null) {
					itemListener.onItemClick(v, position);
				}
			}
		});
	}
}
