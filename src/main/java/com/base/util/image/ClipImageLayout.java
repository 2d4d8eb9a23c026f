/*
 * Stacks a zoomable image view under a border view, both filling the layout, and gives each the
 * same clip width and height. The zoom view is linked to the border view and produces the cropped
 * bitmap.
 */
package com.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout {
	private ClipZoomImageView zoomView;
	private ClipImageBorderView borderView;

	public ClipImageLayout(Context con, AttributeSet attr) {
		super(con, attr);
		this.zoomView = new ClipZoomImageView(con);
		this.borderView = new ClipImageBorderView(con);
	}

	/**
	 * Each call adds the same two child views again, and Android rejects a view that already has a
	 * parent, so call this once, before getClipBitmap.
	 */
	public void setClipImage(int clipImageWid, int clipImageHgt, String clipBitmap) {
		// -1 is MATCH_PARENT in both directions, so the views overlap fully; the border is added
		// second and draws on top.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
		zoomView.setImageBitmap(BitmapUtil.loadRotatedBitmap(clipBitmap));
		addView(zoomView, lp);
		addView(borderView, lp);
		zoomView.setClipImageWid(clipImageWid);
		borderView.setClipImageWid(clipImageWid);
		zoomView.setClipImageHgt(clipImageHgt);
		borderView.setClipImageHgt(clipImageHgt);
		zoomView.setBorderView(borderView);
	}

	public Bitmap getClipBitmap()
	{
		return zoomView.getClipBitmap();
	}
	
	
}
