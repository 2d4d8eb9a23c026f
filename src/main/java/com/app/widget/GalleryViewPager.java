package com.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 大图浏览用的ViewPager: mCurrentView为当前页的图片(由适配器的setPrimaryItem设置).
 * 当前图片能够继续横向滚动(如已放大)时, 触摸交给图片处理, 不翻页.
 */
public class GalleryViewPager extends ViewPager {

	/** 当前页显示的图片 */
	public ImageView mCurrentView;

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mCurrentView != null && event.getPointerCount() > 1) {
			// 多指缩放时不翻页
			return false;
		}
		try {
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			// 多指操作时ViewPager可能抛出pointerIndex越界
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			return super.onTouchEvent(event);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected boolean canScroll(android.view.View v, boolean checkV, int dx, int x, int y) {
		if (v == mCurrentView && mCurrentView != null && mCurrentView.canScrollHorizontally(-dx)) {
			// 图片自身还能横向移动, 先让图片处理
			return true;
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
