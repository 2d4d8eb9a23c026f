package com.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.base.util.image.ImageOptions;
import com.base.util.text.StringUtils;

class MemberSpacePicImageListener
    implements ImageListener {

    final MemberSpaceActivity activity;

    final Bitmap defaultImage;

    final Bitmap errorImage;

    final int position;

    final View view;

    MemberSpacePicImageListener(MemberSpaceActivity memberSpaceActivity, Bitmap errorBitmap, View targetView, int pagePosition, Bitmap defaultBitmap) {
        activity = memberSpaceActivity;
        errorImage = errorBitmap;
        view = targetView;
        position = pagePosition;
        defaultImage = defaultBitmap;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (errorImage != null)
            setImage(view, errorImage);
    }

    @Override
    public void onResponse(ImageContainer container, boolean isImmediate) {
        Bitmap bitmap = container.getBitmap();
        if (bitmap != null) {
            // Page 0 also fills the activity's bottom image and refreshes its list view, whatever
            // the tag check below decides. This step is skipped while the list view is null.
            if (position == 0 && activity.mListView != null) {
                activity.mainBottomImage.setImageBitmap(bitmap);
                activity.mListView.refresh();
            }
            // A non-empty tag naming another URL means the view now shows a different image, so
            // the bitmap is not applied. The minimum size below is still set either way.
            String tagUrl = (String)view.getTag();
            if (!StringUtils.isEmpty(tagUrl)) {
                if (ImageOptions.isSameUrl(tagUrl, container.getRequestUrl()))
                    setImage(view, bitmap);
            } else
            {
                setImage(view, bitmap);
            }
            view.setMinimumHeight(activity.defaultHeight);
            view.setMinimumWidth(activity.defaultWidth);
        } else
        if (defaultImage != null) {
            setImage(view, defaultImage);
            return;
        }
    }

    /**
     * An ImageView gets the bitmap as its content; any other view gets it as a background
     * drawable. Unlike the bottom image listener, this does not refresh the list.
     */
    private void setImage(View target, Bitmap bitmap) {
        if (target instanceof ImageView)
            ((ImageView)target).setImageBitmap(bitmap);
        else
            target.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
}
