/*
 * Shows a user's distance in message rows and profile views, but only when the boolean resource
 * flag enables it.
 */
package com.app.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.StyleIds;
import com.app.ViewIds;
import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.base.util.text.StringUtils;

public class DistanceHelper {
	
	private static boolean isDistanceEnabled() {
		return AAHLApplication.getInstance().getResources().getBoolean(StyleIds.personalLetterDistanceShow);
	}
	
	public static void showMessageDistance(MsgBox msgBox, View divider, View gift, LinearLayout layoutDistance, TextView tvDistance) {
		// Message rows show distance only to male users. The row must also not be a type-13
		// message with a gift icon, and neither the divider nor the gift view may be visible, so
		// distance does not appear alongside gift content.
		if (isDistanceEnabled() && AAHLApplication.getInstance().getCurrentUser().isBoy()) {
			String iconUrl = msgBox.getGiftIconUrl();
			if (msgBox.getType() != 13 || StringUtils.isEmpty(iconUrl)) {
				if (divider.getVisibility() != View.VISIBLE && gift.getVisibility() != View.VISIBLE) {
					String distance = msgBox.getUserBase().getDistance();
					if(!StringUtils.isEmpty(msgBox.getUserBase().getDistance())){
						layoutDistance.setVisibility(View.VISIBLE);
						tvDistance.setText(distance);
					}	
				}
			}
		}
	}
	
	public static void showDistance(View distanceView, UserBase userBase) {
		if (distanceView == null) {
			return;
		}
		// Skipped when the view is already visible, so repeat calls keep the first text. The view
		// is made visible before the label lookup, so a layout without the label stays shown but
		// empty.
		if (isDistanceEnabled() && !StringUtils.isEmpty(userBase.getDistance()) && distanceView.getVisibility() != View.VISIBLE) {
			distanceView.setVisibility(View.VISIBLE);
			TextView tvDistance = (TextView)distanceView.findViewById(ViewIds.tv_distance);
			if (tvDistance != null) {
				tvDistance.setText(userBase.getDistance());
			}
		}	
	}
}
