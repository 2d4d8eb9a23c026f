package com.app.ui.activity;

import com.app.model.IdNamePair;
import com.app.widget.dialog.OnValueCompleteListener;

class SettingLoverWomanModifyOccupationCompleteListener implements OnValueCompleteListener {
    final SettingLoverWomanModifyOccupationClickListener clickListener;

    SettingLoverWomanModifyOccupationCompleteListener(SettingLoverWomanModifyOccupationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onComplete(String flag, Object value) {
        if (value != null && value instanceof IdNamePair) {
            this.clickListener.activity.mIdNamePairWork = (IdNamePair) value;
        }
        if (this.clickListener.activity.mIdNamePairWork != null && this.clickListener.activity.mIdNamePairWork != null) {
            String workinfo = this.clickListener.activity.mIdNamePairWork.getName();
            this.clickListener.activity.occupationTv.setText(workinfo);
        }
    }
}
