package com.app.ui.activity;

import com.app.AAHLApplication;
import com.app.chat.ToastUtil;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.response.UploadImgResponse;
import com.base.util.text.StringUtils;
import com.base.util.http.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

final class SoldierAuthPhotoUploadCallback implements ResponseCallback {
    final PhotoAddListener listener;

    SoldierAuthPhotoUploadCallback(PhotoAddListener listener) {
        super();
        this.listener = listener;
    }

    public void onSuccess(String apiName, Object object) {
        if(object != null && object instanceof UploadImgResponse) {
            UploadImgResponse response = (UploadImgResponse) object;
            if(response != null && response.getImage() != null) {
                Image image = response.getImage();
                User me = AAHLApplication.getInstance().getCurrentUser();
                if(me != null) {
                    List<Image> listImage = me.getListImage();
                    if(listImage != null) {
                        listImage.add(0, image);
                        AAHLApplication.getInstance().getCurrentUser().setListImage(listImage);
                    } else {
                        listImage = new ArrayList<Image>();
                        listImage.add(0, image);
                        AAHLApplication.getInstance().getCurrentUser().setListImage(listImage);
                    }
                }
            }
        }

        listener.owner.activity.dismissLoadingDialog();
    }

    public void onResponeStart(String apiName) {
        listener.owner.activity.showLoadingDialog("正在加载中...");
    }

    public void onLoading(String apiName, long progress, long size) {
    }

    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        if(!StringUtils.isEmpty(strMsg)) {
            ToastUtil.showToast(strMsg);
        } else {
            ToastUtil.showToast("加载失败");
        }

        listener.owner.activity.dismissLoadingDialog();
    }
}
