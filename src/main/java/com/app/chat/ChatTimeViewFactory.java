/*
 * Builds in code a list row holding a centered time label: white 10sp text on the chat time
 * background drawable.
 */
package com.app.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.DrawableIds;

public class ChatTimeViewFactory {
	public static View createTimeBubble(Context context, String time) {
		LinearLayout parentLayout = new LinearLayout(context);
		parentLayout.setGravity(Gravity.CENTER);
		// These padding values are raw pixels, not dp, so their size on screen changes with screen
		// density.
		parentLayout.setPadding(40, 20, 40, 30);
		// AbsListView params let the returned view be used directly as a ListView row.
		parentLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		TextView tvTime = new TextView(context);
		tvTime.setBackgroundResource(DrawableIds.message_chat_time_bg);
		tvTime.setPadding(8, 8, 8, 8);
		tvTime.setGravity(Gravity.CENTER);
		tvTime.setText(time);
		tvTime.setTextColor(Color.parseColor("#ffffff"));
		tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		parentLayout.addView(tvTime);
		return parentLayout;
	}	
}
