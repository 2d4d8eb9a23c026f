package com.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.app.model.User;

class MemberSpaceActivityClosure10 implements android.view.View.OnClickListener {

    final MemberSpaceActivity activity;

    final User member;

    MemberSpaceActivityClosure10(MemberSpaceActivity memberspaceactivity, User user) {
        activity = memberspaceactivity;
        member = user;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MatchQauestionActivity.class);
        intent.putExtra("user", member);
        activity.startActivity(intent);
    }
}
