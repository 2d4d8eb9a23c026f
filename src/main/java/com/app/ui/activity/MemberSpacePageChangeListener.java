package com.app.ui.activity;

import android.support.v4.view.ViewPager;

import com.app.AAHLApplication;
import com.app.model.Image;

class MemberSpacePageChangeListener implements ViewPager.OnPageChangeListener {

    final MemberSpaceActivity activity;

    MemberSpacePageChangeListener(MemberSpaceActivity memberSpaceActivity) {
        activity = memberSpaceActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
           // The counter shows a 1-based position over the list size; for example, position 2 of 5
           // images reads "3/5". The same text goes into the title.
           activity.picCount.setText(new StringBuilder(String.valueOf(position + 1)).append("/")
                        .append(activity.arrayListImage.size()).toString());
           activity.titleName.setText(new StringBuilder(String.valueOf(position + 1)).append("/")
                        .append(activity.arrayListImage.size()).toString());
        activity.currentIndex = position;
        Image image = (Image)activity.arrayListImage.get(activity.currentIndex);
        if (image != null) {
            // The URL is set as the view's tag before the request; the image listeners here
            // compare it against the response URL.
            activity.mainBottomImage.setTag(image.getImageUrl());
            AAHLApplication.getInstance().getImageLoader().get(image.getImageUrl(), activity.getImageListener2(activity.mainBottomImage, activity.defaultBitmap, activity.defaultBitmap, activity.currentIndex), activity.defaultWidth, activity.defaultHeight);
        }
    }
}
