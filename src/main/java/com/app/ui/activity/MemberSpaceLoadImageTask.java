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

class MemberSpaceLoadImageTask extends BackgroundTask<Void, Void, Bitmap> {

    final MemberSpaceActivity activity;

    final Image image;
    final ImageView imageView;

    final android.view.ViewGroup.LayoutParams params;

    final int position;

    MemberSpaceLoadImageTask(MemberSpaceActivity memberSpaceActivity, Image imageObject, ImageView targetView, android.view.ViewGroup.LayoutParams layoutParams, int pagePosition) {
        activity = memberSpaceActivity;
        image = imageObject;
        imageView = targetView;
        params = layoutParams;
        position = pagePosition;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        String url = image.getImageUrl();
        // Requested at the activity's thumbnail width and height. A null result counts as a failed
        // load.
        return AAHLApplication.getInstance().getImageLoader().loadBitmap(url, activity.thumbnailImageWidth, activity.thumbnailImageHeight);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            // The minimum size is applied only when layout params were supplied.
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
        // Usable width is the screen width minus the preview padding on both sides. Example: a 720
        // px screen with 30 px padding gives 660. 660 / 9 = 73, so the width becomes 657 and the
        // height 803, a 9:11 box whose width is rounded down to a multiple of 9.
        int availableWidth = (int)(AppPreferences.getInstance().getScreenWidth() - activity.getResources().getDimension(DimenRes.image_preview_left_right_padding) * 2.0F);
        // With a width of zero or less, the previous defaults are kept.
        if (availableWidth > 0) {
            activity.defaultWidth = availableWidth / 9 * 9;
            activity.defaultHeight = availableWidth / 9 * 11;
        }
        String url = image.getImageUrl();
        // The tag is set before the load so the image listener can check that the response still
        // belongs to this view.
        imageView.setTag(url);
        // Only URLs starting with http get the full-size load; any other URL keeps the thumbnail.
        // The bitmap now shown, thumbnail or placeholder, is passed as both fallback bitmaps.
        if (!StringUtils.isEmpty(url) && url.startsWith("http")) {
            AAHLApplication.getInstance().getImageLoader().loadImageWithTag(url, "MemberSpaceActivity", activity.getImageListener(imageView, bitmap, bitmap, position), activity.defaultWidth, activity.defaultHeight);
        }
    }
}
