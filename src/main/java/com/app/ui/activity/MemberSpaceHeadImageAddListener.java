package com.app.ui.activity;

import android.graphics.Bitmap;

import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.net.RequestApi;
import com.base.util.file.FileNameUtils;
import com.base.util.text.StringUtils;
import com.base.widget.ImageAddListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class MemberSpaceHeadImageAddListener
    implements ImageAddListener {

    final MemberSpaceActivity activity;

    MemberSpaceHeadImageAddListener(MemberSpaceActivity memberSpaceActivity) {
        activity = memberSpaceActivity;
    }

    @Override
    public void onAddImageFinish(String path, Bitmap bitmap) {
        // An empty path skips the upload.
        if (!StringUtils.isEmpty(path)) {
            String fileName = FileNameUtils.getFileName(path);
            try {
                FileInputStream stream = new FileInputStream(new File(path));
                RequestApi.getInstance().uploadImg(new UploadImgRequest(1, stream, fileName), UploadImgResponse.class, activity);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
        }
    }
}
