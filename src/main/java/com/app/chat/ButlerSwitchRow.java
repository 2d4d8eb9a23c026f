/*
 * Adds a settings row with a label and a switch for the butler feature into a vertical layout, but
 * only while the feature is active; otherwise nothing is added and the view fields stay null. The
 * switch starts from the cached config value. Toggling it only updates switchState through
 * SwitchListener. The caller must call applyButlerState afterwards to save and send a changed
 * value.
 */
package com.app.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.DimenRes;
import com.app.widget.SwitchView;

public class ButlerSwitchRow {
	/**
	 * Current switch position, 1 for on and 0 for off; it is package-visible so SwitchListener can
	 * write it.
	 */
	int switchState = 1;
	private Context context;
	private LinearLayout rowLayout;
	private SwitchView switchView;
	/**
	 * Value loaded when the row was built. Comparing it with switchState means a toggle back to
	 * the start (on, off, on) sends no request.
	 */
	private int savedState = 1;
	
	public ButlerSwitchRow(LinearLayout parentView) {
		if (ButlerManager.isButlerOpen()) {
			buildInto(parentView);
			initSwitch();
		}
	}
	
	public void applyButlerState() {
		// If the row was never built, both values stay 1 and this call does nothing.
		if (switchState != savedState) {
			ButlerManager.setSayHelloButler(switchState);
		}
	}
	
	private void initSwitch() {
		switchState = savedState = ButlerManager.getSayHelloButler();
		switchView.setSwitchStatus(savedState == 1);
		switchView.setOnSwitchChangeListener(new SwitchListener(this));
	}
	
	private void addTitle(LinearLayout parentView) {
		TextView textView = new TextView(context);
		textView.setSingleLine(true);
		textView.setText("招呼管家");
		textView.setTextColor(Color.parseColor("#323232"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		// Zero width with weight 1 lets the label take all the width the switch leaves free.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		layoutParams.leftMargin = context.getResources().getDimensionPixelSize(DimenRes.avoid_interference_13dp);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		textView.setLayoutParams(layoutParams);
		parentView.addView(textView);
	}
	
	private void addSwitch(LinearLayout parentView) {
		switchView = new SwitchView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		layoutParams.rightMargin = context.getResources().getDimensionPixelSize(DimenRes.avoid_interference_13dp);
		switchView.setLayoutParams(layoutParams);
		parentView.addView(switchView);
	}
	
	private void createRow() {
		rowLayout = new LinearLayout(context);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setBaselineAligned(false);
		int height = context.getResources().getDimensionPixelSize(DimenRes.avoid_interference_33dp);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		rowLayout.setLayoutParams(layoutParams);
	}
	
	private void addDivider(LinearLayout parentView) {
		View divider = new View(context);
		divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		divider.setBackgroundColor(Color.parseColor("#d9d9d9"));
		parentView.addView(divider);
	}
	
	private void buildInto(LinearLayout parentView) {
		// context must be set first, because every add method creates its views from it.
		context = parentView.getContext();
		createRow();
		addTitle(rowLayout);
		addSwitch(rowLayout);
		// The 1px divider is added to the parent before the row, so it sits above the label and
		// switch.
		addDivider(parentView);
		parentView.addView(rowLayout);
	}
}
