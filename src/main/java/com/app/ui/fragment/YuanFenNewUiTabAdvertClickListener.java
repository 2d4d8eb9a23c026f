/*
 * Handles a click on the tab's advert icon by logging an analytics event and running the
 * fragment's current advert against the clicked view. The host activity must be a HomeActivity, or
 * the cast fails.
 */
package com.app.ui.fragment;

import android.view.View;

import com.app.model.Advert;
import com.app.ui.activity.HomeActivity;
import com.analytics.tracker.AnalyticsTracker;

class YuanFenNewUiTabAdvertClickListener
  implements View.OnClickListener
{
  final YuanFenNewUiTabFragment fragment;

  YuanFenNewUiTabAdvertClickListener(YuanFenNewUiTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    AnalyticsTracker.onEvent(this.fragment.getActivity(), "advertisementIconClick");
    Advert.Tool.execAdvert(this.fragment.advert, view, (HomeActivity)this.fragment.getActivity());
  }
}
