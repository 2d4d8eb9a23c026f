/*
 * Handles an image picked through the activity's single-picture dialog. It logs an analytics
 * event, shows the chosen bitmap in place of the add button, and stores the file's extension and
 * path on the activity. It then starts an upload of the file, with a callback built around this
 * listener. It reaches the activity only through the owning click listener's field.
 */
package com.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.net.RequestApi;
import com.base.util.file.FileNameUtils;
import com.base.util.text.StringUtils;
import com.base.widget.ImageAddListener;
import com.analytics.tracker.AnalyticsTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class PhotoAddListener implements ImageAddListener {
    final UploadPhotoButtonClickListener owner;

    PhotoAddListener(UploadPhotoButtonClickListener owner) {
        super();
        this.owner = owner;
    }

    public void onAddImageFinish(String path, Bitmap bitmap) {
        AnalyticsTracker.onEvent(((SoldierAuthActivity) owner.activity).mContext, "userIconUpLoadClick");
        // The event is logged before this check, so it counts even when the path is empty or no
        // user is cached; in those cases nothing on screen changes and no upload starts.
        if(StringUtils.isEmpty(path) || owner.activity.user == null) {
            return;
        }

        owner.activity.uploadPhotoButton.setVisibility(View.GONE);
        owner.activity.uploadPhotoImage.setVisibility(View.VISIBLE);
        owner.activity.uploadPhotoImage.setBackgroundDrawable(new BitmapDrawable(owner.activity.getResources(), bitmap));

        String fileName = FileNameUtils.getFileName(path);
        // With no dot, lastIndexOf gives -1 and the substring starts at 0, so prefix is the whole
        // name; "a.b.jpg" gives "jpg".
        int indexDot = fileName.lastIndexOf(".");
        owner.activity.prefix = fileName.substring(indexDot + 1);
        // If the file cannot be opened, the trace is printed and the method ends with the preview
        // already swapped and prefix set, but imagePath unchanged and nothing uploaded.
        try {
            FileInputStream inputStream = new FileInputStream(new File(path));
            owner.activity.imagePath = path; // 每次提交都重新打开: 下面的上传会读完并关闭inputStream
            RequestApi.getInstance().uploadImg(new UploadImgRequest(2, inputStream, fileName), UploadImgResponse.class, new SoldierAuthPhotoUploadCallback(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
