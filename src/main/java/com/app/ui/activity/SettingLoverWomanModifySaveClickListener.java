package com.app.ui.activity;

import android.view.View;

import com.app.chat.ToastUtil;
import com.app.model.request.ModifyDatingTextRequest;
import com.app.model.response.ModifyDatingTextResponse;
import com.app.net.RequestApi;
import com.app.StringResourceIds;
import com.analytics.tracker.AnalyticsTracker;

class SettingLoverWomanModifySaveClickListener implements View.OnClickListener {
    final SettingLoverWomanModifyActivity activity;

    SettingLoverWomanModifySaveClickListener(SettingLoverWomanModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.trackEvent(((SettingLoverWomanModifyActivity) this.activity).mContext, "sureSaveClick");
        if (this.activity.currentCharacterItem == 0) {
            ToastUtil.showToast(StringResourceIds.setting_lover_woman_modify_please_input_character);
        } else if (this.activity.currentQualityItem == 0) {
            ToastUtil.showToast(StringResourceIds.setting_lover_woman_modify_please_input_quality);
        } else if (this.activity.nameEdittext.getText().toString().equals("")) {
            ToastUtil.showToast(StringResourceIds.setting_lover_woman_modify_name_not_null);
        } else if (this.activity.oldHomeTv.getText().toString().equals(this.activity.getResources().getString(StringResourceIds.setting_lover_woman_modify_please_select))) {
            ToastUtil.showToast(StringResourceIds.setting_lover_woman_modify_please_select_old_home);
        } else if (this.activity.nowHomeTv.getText().toString().equals(this.activity.getResources().getString(StringResourceIds.setting_lover_woman_modify_please_select))) {
            ToastUtil.showToast(StringResourceIds.setting_lover_woman_modify_please_select_now_home);
        } else {
            RequestApi.getInstance().modifyDatingText(new ModifyDatingTextRequest(SettingLoverWomanModifyActivity.access$500(this.activity, this.activity.currentCharacterItem), SettingLoverWomanModifyActivity.access$600(this.activity, this.activity.currentQualityItem), this.activity.nameEdittext.getText().toString(), this.activity.oldHomeTv.getText().toString(), this.activity.nowHomeTv.getText().toString(), this.activity.occupationTv.getText().toString(), this.activity.workUnitEdittext.getText().toString()), ModifyDatingTextResponse.class, this.activity);
        }
    }
}
