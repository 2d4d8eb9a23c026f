/*
 * Holds three SaveItemHolder rows on a grey background, all hidden at first; showItem makes
 * exactly one visible and applies its selected state, and setItemClickListener attaches a listener
 * to a row by index.
 */
package com.app.widget.viewflow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.base.util.Logger;

public class ItemSaveWidget extends LinearLayout{
	private Context context;
	public ItemSaveWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ItemSaveWidget(Context context) {
		super(context);
		this.context = context;
		initView();
	}


	private void initView() {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.parseColor("#f0f0f0"));
		// Rows are built hidden so nothing shows until showItem picks one.
		for(int i = 0;i < 3;i++){
			SaveItemHolder holder = new SaveItemHolder(this,context);
			View view = holder.getView();
			view.setVisibility(View.GONE);
			this.addView(view, i);
		}
	}
	public void setItemClickListener(int pos, OnClickListener clickListener){
		SaveItemHolder holder = (SaveItemHolder) this.getChildAt(pos).getTag();
		holder.bindClickListener(clickListener);
	}
	/**
	 * @param index 选择第几个saveitem
	 */
	public void showItem(boolean isSelected,int index){
		if(Logger.debugEnabled)Logger.warn("test", "index=" + index);
		// Hiding all three first keeps at most one row visible.
		for(int i = 0;i < 3;i++){
			SaveItemHolder holder = (SaveItemHolder) this.getChildAt(i).getTag();
			holder.getView().setVisibility(View.GONE);
		}
		// index must be 0 to 2; otherwise getChildAt returns null and this throws.
		SaveItemHolder holder = (SaveItemHolder) this.getChildAt(index).getTag();
		holder.getView().setVisibility(View.VISIBLE);
		holder.applyState(isSelected);
	}
	
}
