/*
 * Shows a single key/value pair by inflating information_item_view into itself and caching its two
 * TextViews; setKeyValue stores the strings and displays them.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.LayoutIds;
import com.app.ViewIds;

public class InfomationItemView extends LinearLayout{
	
	private Context context;
	private String key, value;
	private View contentView;
	private TextView keyView, valueView;
	public String getKey() {
		return key;
	}
	public String getValue() {
		return value;
	}
	public InfomationItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	public InfomationItemView(Context context) {
		super(context);
	    this.context = context;
	    initView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
	private void initView(){
		// Passing this as root attaches the inflated layout to this view, so contentView is this
		// view and the lookups search its children.
		contentView = LayoutInflater.from(context).inflate(LayoutIds.information_item_view, this);
		keyView = (TextView) contentView.findViewById(ViewIds.infomation_key);
		valueView = (TextView)contentView.findViewById(ViewIds.infomation_value);
	}
	
	/**
	 * The getters return these stored strings, not the current TextView text.
	 */
	public void setKeyValue(String key, String value){
		this.key = key;
		this.value = value;
		keyView.setText(key);
		valueView.setText(value);
	}

}
