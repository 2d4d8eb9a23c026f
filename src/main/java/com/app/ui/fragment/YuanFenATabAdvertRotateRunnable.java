/*
 * Moves the fragment's advert carousel forward one step and reposts itself through the fragment's
 * handler. It shares the index, list and interval fields with the fragment.
 */
package com.app.ui.fragment;

import com.app.DimenRes;
import com.app.model.Advert;
import com.app.model.Advert.Tool;
import com.base.util.Logger;

class YuanFenATabAdvertRotateRunnable implements Runnable {
    final YuanFenATabFragment fragment;

    YuanFenATabAdvertRotateRunnable(YuanFenATabFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        if (fragment.mListAdv != null) {
            int size = fragment.mListAdv.size();
            // Wraps around: with 3 adverts, index 2 goes back to 0.
            if (fragment.mIndex < size - 1) {
                fragment.mIndex++;
            } else {
                fragment.mIndex = 0;
            }
            if (Logger.debugEnabled) {
                Logger.debug("listAdv:" + fragment.mIndex);
            }
            // Guards an empty list, where index 0 is out of range.
            if (fragment.mIndex < size) {
                fragment.advert = (Advert) fragment.mListAdv.get(fragment.mIndex);
                // An advert with autoOpen 1 is passed to bindAdView with the whole list, then
                // removed from the list, and the divider is hidden (8 is View.GONE). Any other
                // advert is shown in the image view, and the divider is made visible (0 is
                // View.VISIBLE).
                if (fragment.advert.getAutoOpen() == 1) {
                    Tool.bindAdView(fragment.mListAdv, null, (int) fragment.mContext.getResources().getDimension(DimenRes.yf_advertise_img_height), fragment.mContext);
                    try {
                        fragment.mListAdv.remove(fragment.mIndex);
                    } catch (Exception e) {
                    }
                    if (fragment.adDividView != null) {
                        fragment.adDividView.setVisibility(8);
                    }
                } else {
                    Tool.bindAdView(fragment.advert, fragment.mAdverTiseIv, (int) fragment.mContext.getResources().getDimension(DimenRes.yf_advertise_img_height));
                    if (fragment.adDividView != null && fragment.adDividView.getVisibility() != 0) {
                        fragment.adDividView.setVisibility(0);
                    }
                }
                // Reposts only if more than one advert existed when this run started. The interval
                // is in seconds: 5 gives 5000 ms.
                if (size > 1) {
                    fragment.mHandler.postDelayed(fragment.mRunnable, ((long) fragment.mAdverInterval) * 1000);
                }
            }
        }
    }
}
