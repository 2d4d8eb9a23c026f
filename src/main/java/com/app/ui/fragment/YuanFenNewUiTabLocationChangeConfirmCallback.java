/*
 * Handles the answer to a dialog offering a changed area. Cancel records that choice on the
 * application. OK shows a loading dialog, uploads the new area, makes it the fragment's area and
 * refreshes the yuanfen data.
 */
package com.app.ui.fragment;

import com.app.AAHLApplication;
import com.app.model.Area;
import com.app.widget.dialog.ConfirmCallback;

class YuanFenNewUiTabLocationChangeConfirmCallback
  implements ConfirmCallback
{
  final YuanFenNewUiTabFragment fragment;
  final Area areaTemp;

  YuanFenNewUiTabLocationChangeConfirmCallback(YuanFenNewUiTabFragment fragment, Area areaTemp)
  {
    this.fragment = fragment;
    this.areaTemp = areaTemp;
  }

  @Override
  public void onClickCancal()
  {
    AAHLApplication.getInstance().setAreaDialogCancelled(true);
  }

  @Override
  public void onClickOk()
  {
    this.fragment.mContext.showLoadingDialog("获取缘分信息中...");
    // Set before the refresh starts; a back-cancel of the getYuanfen request clears it again.
    this.fragment.isInit = true;
    this.fragment.uploadMyInfo(this.areaTemp);
    this.fragment.mArea = this.areaTemp;
    this.fragment.refreshYuanFenData();
  }
}
