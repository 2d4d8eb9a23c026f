package com.app.ui.activity;

import android.view.View;

import com.app.DrawableIds;

class MemberSpaceVoiceClickListener implements android.view.View.OnClickListener {

    final String auioUrl;

    final MemberSpaceActivity activity;

    MemberSpaceVoiceClickListener(MemberSpaceActivity memberSpaceActivity, String voiceUrl) {
        activity = memberSpaceActivity;
        auioUrl = voiceUrl;
    }

    @Override
    public void onClick(View view) {
        if (activity.isPlaying()) {
            activity.stop();
            activity.animationDrawable.stop();
            activity.userVoiceImageView.setImageResource(DrawableIds.wave03);
        } else {
            // The animation drawable is put into the view before it is started, so the running
            // frames appear in that view.
            activity.userVoiceImageView.setImageDrawable(activity.animationDrawable);
            activity.animationDrawable.start();
            activity.start(auioUrl);
        }
    }
}
