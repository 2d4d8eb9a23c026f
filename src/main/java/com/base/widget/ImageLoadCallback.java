package com.base.widget;

import android.view.View;

class ImageLoadCallback
  implements com.a.a.a.z
{
  final NotificationDialog dialog;
  final RecyclingImageView imageView;
  final View fallbackView;

  ImageLoadCallback(NotificationDialog notificationDialog, RecyclingImageView recyclingImageView, View view)
  {
    dialog = notificationDialog;
    imageView = recyclingImageView;
    fallbackView = view;
  }

  @Override
  public void onErrorResponse(com.a.a.ac error)
  {
    imageView.setVisibility(8);
    fallbackView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onResponse(com.a.a.a.y response, boolean isImmediate)
  {
    imageView.setImageBitmap(response.a());
    imageView.setVisibility(View.VISIBLE);
    fallbackView.setVisibility(View.VISIBLE);
  }
}
