package com.base.widget;

/**
 * 带序号的条目, 由 {@link RadioOrderComparator} 按序号排序
 */
final class OrderedItem {
	final int index;

	OrderedItem(int index) {
		this.index = index;
	}
}
