package com.app.ui.activity;

import android.view.View;

import com.app.StringResourceIds;
import com.app.chat.ToastUtil;
import com.app.model.request.VerifyServicemanRequest;
import com.app.model.response.VerifyServicemanResponse;
import com.app.net.RequestApi;
import com.analytics.tracker.AnalyticsTracker;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class SoldierAuthSubmitClickListener implements View.OnClickListener {
    final SoldierAuthActivity activity;

    SoldierAuthSubmitClickListener(SoldierAuthActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        if("".equals(activity.srealNameEdittext.getText().toString())) {
            ToastUtil.showToast(StringResourceIds.setting_identity_input_realname);
        } else if("".equals(activity.idCardEdittext.getText().toString())) {
            ToastUtil.showToast(StringResourceIds.setting_identity_input_id_card);
        } else if(activity.imagePath == null) {
            ToastUtil.showToast(StringResourceIds.setting_identity_must_upload_photo);
        } else {
            AnalyticsTracker.onEvent(((SoldierAuthActivity) activity).mContext, "sureSaveClick");
            try {
                RequestApi.getInstance().verifyServiceman(new VerifyServicemanRequest(activity.srealNameEdittext.getText().toString(), activity.idCardEdittext.getText().toString(), new FileInputStream(activity.imagePath), activity.prefix), VerifyServicemanResponse.class, activity);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
