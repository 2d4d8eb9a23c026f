package com.app.ui.fragment;

import android.view.View;

import com.app.model.Advert;
import com.app.ui.activity.HomeActivity;
import com.analytics.tracker.AnalyticsTracker;

class MySpaceTabAdvertClickListener
  implements View.OnClickListener
{
  final MySpaceTabFragment fragment;
  final Advert advert;

  MySpaceTabAdvertClickListener(MySpaceTabFragment tabFragment, Advert boundAdvert)
  {
    this.fragment = tabFragment;
    this.advert = boundAdvert;
  }

  @Override
  public void onClick(View view)
  {
    AnalyticsTracker.trackEvent(this.fragment.getActivity(), "advertisementIconClick");
    Advert.Tool.execAdvert(this.advert, view, (HomeActivity)this.fragment.getActivity());
  }
}
