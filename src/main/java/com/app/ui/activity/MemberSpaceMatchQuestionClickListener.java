package com.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.app.model.User;

class MemberSpaceMatchQuestionClickListener implements android.view.View.OnClickListener {

    final MemberSpaceActivity activity;

    final User member;

    MemberSpaceMatchQuestionClickListener(MemberSpaceActivity memberSpaceActivity, User user) {
        activity = memberSpaceActivity;
        member = user;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MatchQauestionActivity.class);
        intent.putExtra("user", member);
        activity.startActivity(intent);
    }
}
