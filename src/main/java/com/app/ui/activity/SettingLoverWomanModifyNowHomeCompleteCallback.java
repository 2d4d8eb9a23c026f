package com.app.ui.activity;

import com.app.model.IdNamePair;
import com.app.widget.dialog.CompleteCallback;

class SettingLoverWomanModifyNowHomeCompleteCallback implements CompleteCallback {
    final SettingLoverWomanModifyNowHomeClickListener clickListener;

    SettingLoverWomanModifyNowHomeCompleteCallback(SettingLoverWomanModifyNowHomeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onComplete(Object province, Object city, Object area) {
        if (province != null && province instanceof IdNamePair) {
            this.clickListener.activity.provinceIdPair = (IdNamePair) province;
        }
        if (city != null && city instanceof IdNamePair) {
            this.clickListener.activity.cityIdPair = (IdNamePair) city;
        }
        if (area != null && area instanceof IdNamePair) {
            this.clickListener.activity.areaIdPair = (IdNamePair) area;
        }
        if (this.clickListener.activity.provinceIdPair != null && this.clickListener.activity.cityIdPair != null) {
            String residanceStr = ((this.clickListener.activity.provinceIdPair.getName() + this.clickListener.activity.cityIdPair.getName()) + (this.clickListener.activity.areaIdPair != null ? this.clickListener.activity.areaIdPair.getName() : ""));
            this.clickListener.activity.nowHomeTv.setText(residanceStr);
        }
    }
}
