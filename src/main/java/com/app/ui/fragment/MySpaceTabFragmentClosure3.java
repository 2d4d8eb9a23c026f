package com.app.ui.fragment;

import android.view.View;

import com.app.model.Advert;
import com.app.ui.activity.HomeActivity;
import com.analytics.tracker.AnalyticsTracker;

class MySpaceTabFragmentClosure3
  implements View.OnClickListener
{
  final MySpaceTabFragment fragment;
  final Advert advert;

  MySpaceTabFragmentClosure3(MySpaceTabFragment paramMySpaceTabFragment, Advert paramAdvert)
  {
    this.fragment = paramMySpaceTabFragment;
    this.advert = paramAdvert;
  }

  @Override
  public void onClick(View paramView)
  {
    AnalyticsTracker.trackEvent(this.fragment.getActivity(), "advertisementIconClick");
    Advert.Tool.execAdvert(this.advert, paramView, (HomeActivity)this.fragment.getActivity());
  }
}
