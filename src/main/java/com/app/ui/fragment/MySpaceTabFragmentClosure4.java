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

class MySpaceTabFragmentClosure4
  implements ImageLoader.ImageListener
{
  final MySpaceTabFragment fragment;
  final String thumbnailUrl;
  final ImageView imageView;
  final boolean isAgain;
  final int defaultWidth;
  final int defaultHeight;
  final boolean isCheck;

  MySpaceTabFragmentClosure4(MySpaceTabFragment paramMySpaceTabFragment, String paramString, ImageView paramImageView, boolean paramBoolean1, int paramInt1, int paramInt2, boolean paramBoolean2)
  {
    this.fragment = paramMySpaceTabFragment;
    this.thumbnailUrl = paramString;
    this.imageView = paramImageView;
    this.isAgain = paramBoolean1;
    this.defaultWidth = paramInt1;
    this.defaultHeight = paramInt2;
    this.isCheck = paramBoolean2;
  }

  @Override
  public void onErrorResponse(VolleyError paramVolleyError)
  {
    if (paramVolleyError != null)
    {
      String str = paramVolleyError.getMessage();
      if (Logger.debugEnabled)
        Logger.debug("msg ==onErrorResponse=== " + str);

      if (StringUtils.isEmpty(str))
      {
        Throwable localThrowable = paramVolleyError.getCause();
        if (localThrowable != null)
          localThrowable.printStackTrace();
        else
          paramVolleyError.printStackTrace();
      }
    }
    if ((!StringUtils.isEmpty(this.thumbnailUrl)) && (this.imageView != null))
    {
      String str = (String)this.imageView.getTag();
      if (Logger.debugEnabled)
        Logger.debug("thumbnailUrl ==onErrorResponse===  " + this.thumbnailUrl + "tag ===== " + str);

      boolean bool = this.thumbnailUrl.equals(str);
      if (Logger.debugEnabled)
        Logger.debug("msg ==onErrorResponse=== 重复下载  " + this.isAgain + "isEquals ===== " + bool);

      // Retry once, only while the view still waits for this url
      if ((this.isAgain) && (bool))
        this.fragment.getBitmap(this.imageView, this.thumbnailUrl, this.defaultWidth, this.defaultHeight, false, this.isCheck);
    }
  }

  @Override
  public void onResponse(ImageLoader.ImageContainer paramImageContainer, boolean paramBoolean)
  {
    if ((paramImageContainer != null) && (this.imageView != null))
    {
      String str1 = paramImageContainer.getRequestUrl();
      String str2 = (String)this.imageView.getTag();
      if (str1.equals(str2))
      {
        Bitmap localBitmap = paramImageContainer.getBitmap();
        if (Logger.debugEnabled)
          Logger.debug("thumbnailUrl ==onResponse===  " + str1 + "bitmap ===== " + localBitmap);

        if (localBitmap != null)
        {
          if (!this.isCheck)
          {
            this.imageView.setImageBitmap(BitmapUtil.toCircleBitmap(localBitmap));
          }
          else
          {
            Drawable[] arrayOfDrawable = new Drawable[2];
            arrayOfDrawable[0] = new BitmapDrawable(BitmapUtil.toCircleBitmap(localBitmap));
            arrayOfDrawable[1] = this.fragment.checkImgCircle;
            LayerDrawable localLayerDrawable = new LayerDrawable(arrayOfDrawable);
            this.imageView.setImageDrawable(localLayerDrawable);
          }
        }
      }
    }
  }
}
