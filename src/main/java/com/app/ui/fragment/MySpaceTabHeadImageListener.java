package com.app.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.base.util.Logger;
import com.base.util.text.StringUtils;
import com.base.util.image.BitmapUtil;

class MySpaceTabHeadImageListener
  implements ImageLoader.ImageListener
{
  final MySpaceTabFragment fragment;
  final String thumbnailUrl;
  final ImageView imageView;
  final boolean isAgain;
  final int defaultWidth;
  final int defaultHeight;
  final boolean isCheck;

  MySpaceTabHeadImageListener(MySpaceTabFragment tabFragment, String path, ImageView iv, boolean retry, int width, int height, boolean withCheckMark)
  {
    this.fragment = tabFragment;
    this.thumbnailUrl = path;
    this.imageView = iv;
    this.isAgain = retry;
    this.defaultWidth = width;
    this.defaultHeight = height;
    this.isCheck = withCheckMark;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    if (error != null)
    {
      String message = error.getMessage();
      if (Logger.debugEnabled)
        Logger.debug("msg ==onErrorResponse=== " + message);

      if (StringUtils.isEmpty(message))
      {
        Throwable cause = error.getCause();
        if (cause != null)
          cause.printStackTrace();
        else
          error.printStackTrace();
      }
    }
    if ((!StringUtils.isEmpty(this.thumbnailUrl)) && (this.imageView != null))
    {
      String tag = (String)this.imageView.getTag();
      if (Logger.debugEnabled)
        Logger.debug("thumbnailUrl ==onErrorResponse===  " + this.thumbnailUrl + "tag ===== " + tag);

      boolean isEquals = this.thumbnailUrl.equals(tag);
      if (Logger.debugEnabled)
        Logger.debug("msg ==onErrorResponse=== 重复下载  " + this.isAgain + "isEquals ===== " + isEquals);

      // Retry once, only while the view still waits for this url
      if ((this.isAgain) && (isEquals))
        this.fragment.getBitmap(this.imageView, this.thumbnailUrl, this.defaultWidth, this.defaultHeight, false, this.isCheck);
    }
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate)
  {
    if ((response != null) && (this.imageView != null))
    {
      String requestUrl = response.getRequestUrl();
      String tag = (String)this.imageView.getTag();
      if (requestUrl.equals(tag))
      {
        Bitmap bitmap = response.getBitmap();
        if (Logger.debugEnabled)
          Logger.debug("thumbnailUrl ==onResponse===  " + requestUrl + "bitmap ===== " + bitmap);

        if (bitmap != null)
        {
          if (!this.isCheck)
          {
            this.imageView.setImageBitmap(BitmapUtil.toCircleBitmap(bitmap));
          }
          else
          {
            Drawable[] layers = new Drawable[2];
            layers[0] = new BitmapDrawable(BitmapUtil.toCircleBitmap(bitmap));
            layers[1] = this.fragment.checkImgCircle;
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            this.imageView.setImageDrawable(layerDrawable);
          }
        }
      }
    }
  }
}
