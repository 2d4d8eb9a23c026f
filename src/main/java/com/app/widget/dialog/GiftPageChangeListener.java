/*
 * Keeps a GiftListDialog's page dots and its currentPage field in step with its ViewPager.
 */
package com.app.widget.dialog;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.app.DrawableIds;
import com.app.ViewIds;

class GiftPageChangeListener implements OnPageChangeListener {

	final GiftListDialog dialog;

	GiftPageChangeListener(GiftListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageSelected(int arg0) {
		// The old dot must be reset before currentPage is overwritten, because currentPage is what
		// locates it. The dot container needs one child per page index.
		dialog.dotContainer.getChildAt(dialog.currentPage).findViewById(ViewIds.v_dot)
				.setBackgroundResource(DrawableIds.gift_dot_normal);
		dialog.dotContainer.getChildAt(arg0).findViewById(ViewIds.v_dot).setBackgroundResource(DrawableIds.gift_dot_selected);
		dialog.currentPage = arg0;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
