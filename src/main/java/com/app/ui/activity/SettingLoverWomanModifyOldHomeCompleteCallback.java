package com.app.ui.activity;

import com.app.model.IdNamePair;
import com.app.widget.dialog.CompleteCallback;

class SettingLoverWomanModifyOldHomeCompleteCallback implements CompleteCallback {
    final SettingLoverWomanModifyOldHomeClickListener clickListener;

    SettingLoverWomanModifyOldHomeCompleteCallback(SettingLoverWomanModifyOldHomeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onComplete(Object province, Object city, Object area) {
        if (province != null && province instanceof IdNamePair) {
            this.clickListener.activity.provinceOldHomeIdPair = (IdNamePair) province;
        }
        if (city != null && city instanceof IdNamePair) {
            this.clickListener.activity.cityOldHomeIdPair = (IdNamePair) city;
        }
        if (this.clickListener.activity.provinceOldHomeIdPair != null && this.clickListener.activity.cityOldHomeIdPair != null) {
            String oldHomeTvStr = this.clickListener.activity.provinceOldHomeIdPair.getName() + this.clickListener.activity.cityOldHomeIdPair.getName();
            this.clickListener.activity.oldHomeTv.setText(oldHomeTvStr);
        }
    }
}
