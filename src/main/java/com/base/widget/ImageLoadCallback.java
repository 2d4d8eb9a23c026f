/*
 * Volley image listener that switches a dialog's image view and a companion view. On error the
 * image is hidden (8 is View.GONE) and the companion shown; on a response the bitmap is set and
 * both are made visible.
 */
package com.base.widget;

import android.view.View;

class ImageLoadCallback
  implements com.android.volley.toolbox.ImageLoader.ImageListener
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
  public void onErrorResponse(com.android.volley.VolleyError error)
  {
    imageView.setVisibility(8);
    fallbackView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate)
  {
    // Volley can call this first with isImmediate true and a null bitmap while a network load is
    // still pending.
    imageView.setImageBitmap(response.getBitmap());
    imageView.setVisibility(View.VISIBLE);
    fallbackView.setVisibility(View.VISIBLE);
  }
}
