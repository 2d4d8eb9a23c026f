package com.app.ui.activity;

import com.app.model.IdNamePair;
import com.app.widget.dialog.CompleteCallback;

class SettingLoverWomanModifyActivityClosure5Closure implements CompleteCallback {
    final SettingLoverWomanModifyActivityClosure5 clickListener;

    SettingLoverWomanModifyActivityClosure5Closure(SettingLoverWomanModifyActivityClosure5 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onComplete(Object obj1, Object obj2, Object obj3) {
        if (obj1 != null && obj1 instanceof IdNamePair) {
            this.clickListener.activity.provinceIdPair = (IdNamePair) obj1;
        }
        if (obj2 != null && obj2 instanceof IdNamePair) {
            this.clickListener.activity.cityIdPair = (IdNamePair) obj2;
        }
        if (obj3 != null && obj3 instanceof IdNamePair) {
            this.clickListener.activity.areaIdPair = (IdNamePair) obj3;
        }
        if (this.clickListener.activity.provinceIdPair != null && this.clickListener.activity.cityIdPair != null) {
            String residanceStr = ((this.clickListener.activity.provinceIdPair.getName() + this.clickListener.activity.cityIdPair.getName()) + (this.clickListener.activity.areaIdPair != null ? this.clickListener.activity.areaIdPair.getName() : ""));
            this.clickListener.activity.nowHomeTv.setText(residanceStr);
        }
    }
}
