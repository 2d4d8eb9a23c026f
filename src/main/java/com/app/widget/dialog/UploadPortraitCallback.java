/*
 * Handles the response to a portrait upload. When the request starts, it shows the activity's
 * loading dialog. On success it stores the returned image on the current user and the image's
 * thumbnail URL in preferences, shows a toast and closes the portrait dialog. On failure it shows
 * the server message, or a fallback toast when the message is empty, and also closes the dialog.
 */
package com.app.widget.dialog;

import com.app.AAHLApplication;
import com.app.model.Image;
import com.app.model.User;
import com.app.model.response.UploadImgResponse;
import com.app.chat.ToastUtil;
import com.app.prefs.AppPreferences;
import com.base.util.http.ResponseCallback;
import com.base.util.text.StringUtils;

class UploadPortraitCallback implements ResponseCallback {
   final WomanUploadPortrait portrait;

   UploadPortraitCallback(WomanUploadPortrait portrait) {
      this.portrait = portrait;
   }

   public void onSuccess(String aFlag, Object aObj) {
      // A response of another type, or one with no image, only hides the loading dialog and leaves
      // the portrait dialog open.
      if (aObj != null && aObj instanceof UploadImgResponse) {
         UploadImgResponse imgResponse = (UploadImgResponse) aObj;
         if (imgResponse != null && imgResponse.getImage() != null) {
            Image img = imgResponse.getImage();
            if (img != null) {
               User currentUser = AAHLApplication.getInstance().getCurrentUser();
               if (currentUser != null) {
                  currentUser.setImage(img);
               }

               AppPreferences.getContext().setImageUrl(img.getThumbnailUrl());
               ToastUtil.showToast("上传头像成功");
               this.portrait.activity.dismissLoadingDialog();
               this.portrait.dismiss();
            }
         }
      }

      // Runs on every success path, so the loading dialog is hidden even when no image came back.
      this.portrait.activity.dismissLoadingDialog();
   }

   public void onResponeStart(String aFlag) {
      this.portrait.activity.showLoadingDialog("正在上传头像中...");
   }

   public void onLoading(String aFlag, long aCount, long aCurrent) {
   }

   public void onFailure(String aFlag, Throwable aError, int aCode, String aMsg) {
      if (!StringUtils.isEmpty(aMsg)) {
         ToastUtil.showToast(aMsg);
      } else {
         ToastUtil.showToast("加载失败");
      }

      this.portrait.activity.dismissLoadingDialog();
      this.portrait.dismiss();
   }
}
