package com.app.ui.adapter.viewholder.listener;

import android.view.View;

/**
 * RecyclerView 列表项点击监听
 */
public interface ItemListener {

	/**
	 * @param v 被点击的列表项视图
	 * @param position 列表项位置
	 */
	void onItemClick(View v, int position);
}
