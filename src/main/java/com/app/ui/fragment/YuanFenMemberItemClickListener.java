/*
 * Opens the member space screen for the member stored in the clicked view's tag, records that
 * member on the fragment, and logs an analytics event.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.app.AAHLApplication;
import com.app.ViewIds;
import com.app.model.UserBase;
import com.app.ui.activity.MemberSpaceActivity;
import com.analytics.tracker.AnalyticsTracker;

class YuanFenMemberItemClickListener
  implements View.OnClickListener
{
  final YuanFenNewUiTabFragment$YFMemberAdapter adapter;

  YuanFenMemberItemClickListener(YuanFenNewUiTabFragment$YFMemberAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view)
  {
    // The row binder must have set the member_obj tag on this view; if the tag is missing, this
    // gives null.
    UserBase userBase = (UserBase)view.getTag(ViewIds.member_obj);
    Intent intent = new Intent(this.adapter.fragment.mContext, MemberSpaceActivity.class);
    // Stored on the fragment before the new screen starts, so the fragment still holds the member
    // that was clicked.
    this.adapter.fragment.onClickMember = userBase;
    intent.putExtra("userBase", userBase);
    intent.putExtra("whereType", 0);
    this.adapter.fragment.startActivity(intent);
    AnalyticsTracker.onEvent(AAHLApplication.getInstance(), "yfToUserInfo");
  }
}
