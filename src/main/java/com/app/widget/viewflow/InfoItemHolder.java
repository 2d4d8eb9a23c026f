package com.app.widget.viewflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.LayoutIds;
import com.app.ViewIds;

/**
 * 完善资料中的一项: 左边名称(key), 右边取值(value), 底部分隔线。
 * 对应的 view 以 tag 保存本 holder。
 */
public class InfoItemHolder {
	private View view;
	private TextView keyView;
	private TextView valueView;

	public InfoItemHolder(Context context) {
		view = LayoutInflater.from(context).inflate(LayoutIds.compelete_info_item, null);
		keyView = (TextView) view.findViewById(ViewIds.info_desc);
		valueView = (TextView) view.findViewById(ViewIds.info_content);
		view.setTag(this);
	}

	public View getView() {
		return view;
	}

	public TextView getValueView() {
		return valueView;
	}

	public void setKey(String key) {
		keyView.setText(key);
	}

	public void setValue(String value) {
		valueView.setText(value);
	}
}
