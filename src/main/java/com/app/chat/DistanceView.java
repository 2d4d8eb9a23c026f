/*
 * Inflates the distance layout once and reuses it. updateDistance sets the text and returns the
 * same view every time, so the view can sit in only one parent at a time.
 */
package com.app.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.LayoutIds;
import com.app.ViewIds;

public class DistanceView {

	private View view;
	private TextView distanceText;

	public DistanceView(Context context) {
		view = View.inflate(context, LayoutIds.message_content_distance_layout, null);
		distanceText = (TextView)view.findViewById(ViewIds.tv_distance);
	}

	public View updateDistance(String distance) {
		distanceText.setText(distance);
		return view;
	}
}
