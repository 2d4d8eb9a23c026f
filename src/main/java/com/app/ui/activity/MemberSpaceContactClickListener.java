package com.app.ui.activity;

import android.view.View;

import com.app.AAHLApplication;
import com.app.model.PayUrlCfg;
import com.app.model.User;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.SayHelloResponse;
import com.app.net.RequestApi;
import com.analytics.tracker.AnalyticsTracker;

class MemberSpaceContactClickListener implements android.view.View.OnClickListener {

    final AAHLApplication application;

    final User currentUser;

    final MemberSpaceActivity activity;

    MemberSpaceContactClickListener(MemberSpaceActivity memberSpaceActivity, User user, AAHLApplication aahlApplication) {
        activity = memberSpaceActivity;
        currentUser = user;
        application = aahlApplication;
    }

    @Override
    public void onClick(View view) {
        if (currentUser.getIsVipUser() != 1) {
            // If the cached config or its pay URL setting is missing, the click has no effect.
            GetConfigInfoResponse response = application.getConfigInfo();
            if (response != null) {
                PayUrlCfg payUrlCfg = response.getPayUrlCfg();
                if (payUrlCfg != null) {
                    AnalyticsTracker.onEvent(activity.mContext, "vipMember");
                    activity.showWebViewActivity(payUrlCfg.getUserStateUrl(), "\u8d2d\u4e70\u4f1a\u5458");
                }
            }
        } else {
            // Records the target id on the activity as well as in the request. member must be
            // non-null here, since it is dereferenced without a check.
            activity.sayHelloMemberId = activity.member.getId();
            // The second request argument is 8 when the member's online state is 1, and 7 in every
            // other case.
            if (activity.member.getOnlineState() == 1)
            {
                RequestApi.getInstance().sayHello(new SayHelloRequest(activity.sayHelloMemberId, 8), SayHelloResponse.class, activity);
            } else
            {
                RequestApi.getInstance().sayHello(new SayHelloRequest(activity.sayHelloMemberId, 7), SayHelloResponse.class, activity);
                return;
            }
        }
    }
}
