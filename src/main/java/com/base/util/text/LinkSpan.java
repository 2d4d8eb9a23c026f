/*
 * Clickable span that draws its range in a chosen color and optional size with no underline. On
 * click it stores its tag on the clicked view and then notifies the listener.
 */
package com.base.util.text;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
	private final LinkListener listener;
	private String tag;
	private int textColor = Color.parseColor("#f9687f");
	private int transparentColor = Color.parseColor("#00000000");
	private float textSize;

	public LinkSpan(LinkListener listener, String tag,float textSize,int textColor) {
		this.listener = listener;
		this.tag = tag;
		this.textSize=textSize;
		this.textColor=textColor;

	}

	@Override
	public void onClick(View widget) {
		widget.setTag(tag);
		// The listener gets a fixed string, not the tag; read the tag back with view.getTag().
		listener.onLinkClick(widget, "atLinkListener");
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// -1 keeps the paint's current text size
		if (textSize!=-1)
			ds.setTextSize(textSize);
		ds.setColor(textColor);
		ds.setUnderlineText(false);
		ds.bgColor = Color.TRANSPARENT;
	}
}
