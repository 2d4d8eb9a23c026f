/*
 * Opens the member space screen for a tapped grid cell. It reads the UserBase stored on the view
 * under member_obj, records it on the fragment as onClickMember, passes it as the userBase extra
 * and then logs an analytics event.
 */
package com.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.analytics.tracker.AnalyticsTracker;
import com.app.AAHLApplication;
import com.app.ViewIds;
import com.app.model.UserBase;
import com.app.ui.activity.MemberSpaceActivity;

class MemberClickListener implements View.OnClickListener {
    final YFMemberAdapter adapter;

    MemberClickListener(YFMemberAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        UserBase member = (UserBase) v.getTag(ViewIds.member_obj);
        Intent i = new Intent(adapter.fragment.mContext, MemberSpaceActivity.class);
        adapter.fragment.onClickMember = member;
        i.putExtra("userBase", member);
        adapter.fragment.startActivity(i);
        AnalyticsTracker.onEvent(AAHLApplication.getInstance(), "yfToUserInfo");
    }
}
