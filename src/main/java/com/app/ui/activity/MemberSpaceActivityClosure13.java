package com.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.app.AAHLApplication;
import com.app.DimenRes;
import com.app.DrawableIds;
import com.app.model.Image;
import com.base.AppPreferences;
import com.base.task.BackgroundTask;
import com.base.util.text.StringUtils;

class MemberSpaceActivityClosure13 extends BackgroundTask<Void, Void, Bitmap> {

    final MemberSpaceActivity activity;

    final Image image;
    final ImageView imageView;

    final android.view.ViewGroup.LayoutParams params;

    final int position;

    MemberSpaceActivityClosure13(MemberSpaceActivity memberspaceactivity, Image image1, ImageView imageview, android.view.ViewGroup.LayoutParams layoutparams, int i) {
        activity = memberspaceactivity;
        image = image1;
        imageView = imageview;
        params = layoutparams;
        position = i;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        String s = image.getImageUrl();
        return AAHLApplication.getInstance().getImageLoader().loadBitmap(s, activity.thumbnailImageWidth, activity.thumbnailImageHeight);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            if (params != null) {
                imageView.setMinimumHeight(activity.thumbnailImageHeight);
                imageView.setMinimumWidth(activity.thumbnailImageWidth);
            }
        } else
        {
            bitmap = BitmapFactory.decodeResource(activity.mContext.getResources(), DrawableIds.download_image_bg_0);
            imageView.setImageBitmap(bitmap);
            if (params != null) {
                imageView.setMinimumHeight(activity.thumbnailImageHeight);
                imageView.setMinimumWidth(activity.thumbnailImageWidth);
            }
        }
        int availableWidth = (int)(AppPreferences.getInstance().getScreenWidth() - activity.getResources().getDimension(DimenRes.image_preview_left_right_padding) * 2.0F);
        if (availableWidth > 0) {
            activity.defaultWidth = availableWidth / 9 * 9;
            activity.defaultHeight = availableWidth / 9 * 11;
        }
        String s = image.getImageUrl();
        imageView.setTag(s);
        if (!StringUtils.isEmpty(s) && s.startsWith("http")) {
            AAHLApplication.getInstance().getImageLoader().loadImageWithTag(s, "MemberSpaceActivity", activity.getImageListener(imageView, bitmap, bitmap, position), activity.defaultWidth, activity.defaultHeight);
        }
    }
}
