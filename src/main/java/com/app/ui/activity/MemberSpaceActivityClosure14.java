package com.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.a.a.a.y;
import com.a.a.a.z;
import com.a.a.ac;
import com.base.util.image.ImageOptions;
import com.base.util.text.StringUtils;

class MemberSpaceActivityClosure14
    implements z {

    final MemberSpaceActivity activity;

    final Bitmap defaultImage;

    final Bitmap errorImage;

    final int position;

    final View view;

    MemberSpaceActivityClosure14(MemberSpaceActivity memberspaceactivity, Bitmap bitmap, View view1, int i, Bitmap bitmap1) {
        activity = memberspaceactivity;
        errorImage = bitmap;
        view = view1;
        position = i;
        defaultImage = bitmap1;
    }

    @Override
    public void onErrorResponse(ac error) {
        if (errorImage != null)
            setImage(view, errorImage);
    }

    @Override
    public void onResponse(y container, boolean isImmediate) {
        Bitmap bitmap = container.a();
        if (bitmap != null) {
            if (position == 0 && activity.mListView != null) {
                activity.mainBottomImage.setImageBitmap(bitmap);
                activity.mListView.refresh();
            }
            String s = (String)view.getTag();
            if (!StringUtils.isEmpty(s)) {
                if (ImageOptions.isSameUrl(s, container.b()))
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

    private void setImage(View target, Bitmap bitmap) {
        if (target instanceof ImageView)
            ((ImageView)target).setImageBitmap(bitmap);
        else
            target.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
}
