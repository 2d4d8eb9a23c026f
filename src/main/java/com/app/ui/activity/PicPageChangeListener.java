/*
 * Keeps the activity's header in step with the ViewPager: each selection shows a one-based
 * current/total counter and passes the selected image to setHead, while scroll callbacks do
 * nothing.
 */
package com.app.ui.activity;

import android.support.v4.view.ViewPager;

import com.app.model.Image;

class PicPageChangeListener implements ViewPager.OnPageChangeListener
{

	private final ImagePreviewActivity activity;

	PicPageChangeListener(ImagePreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int index)
	{

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int index)
	{
		// Index 0 of five pages shows 1/5.
		activity.title.setText((index + 1) + "/" + activity.adapter.getCount());
		Image item = activity.adapter.getItem(index);
		if (item != null)
		{
			activity.setHead(item);
		}
	}

}
