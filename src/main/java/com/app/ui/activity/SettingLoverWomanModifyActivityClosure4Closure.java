package com.app.ui.activity;

import com.app.model.IdNamePair;
import com.app.widget.dialog.CompleteCallback;

class SettingLoverWomanModifyActivityClosure4Closure implements CompleteCallback {
    final SettingLoverWomanModifyActivityClosure4 clickListener;

    SettingLoverWomanModifyActivityClosure4Closure(SettingLoverWomanModifyActivityClosure4 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onComplete(Object obj1, Object obj2, Object obj3) {
        if (obj1 != null && obj1 instanceof IdNamePair) {
            this.clickListener.activity.provinceOldHomeIdPair = (IdNamePair) obj1;
        }
        if (obj2 != null && obj2 instanceof IdNamePair) {
            this.clickListener.activity.cityOldHomeIdPair = (IdNamePair) obj2;
        }
        if (this.clickListener.activity.provinceOldHomeIdPair != null && this.clickListener.activity.cityOldHomeIdPair != null) {
            String oldHomeTvStr = this.clickListener.activity.provinceOldHomeIdPair.getName() + this.clickListener.activity.cityOldHomeIdPair.getName();
            this.clickListener.activity.oldHomeTv.setText(oldHomeTvStr);
        }
    }
}
