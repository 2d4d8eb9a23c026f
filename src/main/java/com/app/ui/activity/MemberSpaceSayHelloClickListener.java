package com.app.ui.activity;

import android.view.View;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.model.request.SayHelloRequest;
import com.app.model.response.SayHelloResponse;
import com.app.net.RequestApi;
import com.base.util.AppUtils;

class MemberSpaceSayHelloClickListener implements android.view.View.OnClickListener {

    final MemberSpaceActivity activity;

    MemberSpaceSayHelloClickListener(MemberSpaceActivity memberSpaceActivity) {
        activity = memberSpaceActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.member != null) {
            if (activity.member.isSayHello()) {
                AppUtils.showShortToast("\u5df2\u6253\u62db\u547c\u4e86");
            } else {
                activity.attentionButton.setImageResource(DrawableIds.member_hi_p);
                String memberId;
                if (activity.member != null)
                    memberId = activity.member.getId();
                else
                    memberId = activity.user.getId();
                activity.isOnClickBtnSayHello = true;
                // The count sent is one more than the app's current say-hello count; for example,
                // a count of 4 sends 5. The second argument is 3 for this button, where the
                // contact button sends 7 or 8.
                RequestApi.getInstance().sayHello(new SayHelloRequest(memberId, 3, AAHLApplication.getInstance().getSayHelloCount() + 1), SayHelloResponse.class, activity);
            }
        }
    }
}
