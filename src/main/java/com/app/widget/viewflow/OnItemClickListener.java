package com.app.widget.viewflow;

/**
 * 资料项(BaseInfoWidget / DetaileInfoWidget)的点击回调
 */
public interface OnItemClickListener {
	/**
	 * @param holder 被点击的资料项
	 * @param position 资料项的序号
	 */
	void onItemClick(InfoItemHolder holder, int position);
}
