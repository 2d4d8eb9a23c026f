/*
 * Handles a tap on the advert image. It logs an analytics event, then passes the fragment's
 * current advert to Tool.execAdvert. The host activity must be a HomeActivity for the cast to
 * succeed.
 */
package com.app.ui.fragment;

import android.view.View;

import com.analytics.tracker.AnalyticsTracker;
import com.app.model.Advert.Tool;
import com.app.ui.activity.HomeActivity;

class YuanFenATabAdvertClickListener implements View.OnClickListener {
    final YuanFenATabFragment fragment;

    YuanFenATabAdvertClickListener(YuanFenATabFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        AnalyticsTracker.onEvent(fragment.getActivity(), "advertisementIconClick");
        Tool.execAdvert(fragment.advert, v, (HomeActivity) fragment.getActivity());
    }
}
