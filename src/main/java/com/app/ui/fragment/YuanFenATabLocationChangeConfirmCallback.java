/*
 * Confirm callback that holds a candidate Area for the fragment.
 */
package com.app.ui.fragment;

import com.app.AAHLApplication;
import com.app.model.Area;
import com.app.widget.dialog.ConfirmCallback;

class YuanFenATabLocationChangeConfirmCallback implements ConfirmCallback {
    final Area areaTemp;
    final YuanFenATabFragment fragment;

    YuanFenATabLocationChangeConfirmCallback(YuanFenATabFragment fragment, Area area) {
        this.fragment = fragment;
        areaTemp = area;
    }

    /**
     * On OK, shows the loading dialog, sets isInit, uploads the area, stores it as mArea and then
     * reloads the data.
     */
    public void onClickOk() {
        fragment.mContext.showLoadingDialog("获取缘分信息中...");
        fragment.isInit = true;
        fragment.uploadMyInfo(areaTemp);
        fragment.mArea = areaTemp;
        fragment.refreshYuanFenData();
    }

    /**
     * On cancel, only records on the application that the area dialog was declined.
     */
    public void onClickCancal() {
        AAHLApplication.getInstance().setAreaDialogCancelled(true);
    }
}
