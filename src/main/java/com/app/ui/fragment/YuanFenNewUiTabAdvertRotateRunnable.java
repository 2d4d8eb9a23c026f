/*
 * Moves the fragment's advert index through mListAdv in a cycle, shows the advert at that index,
 * and reposts the fragment's mRunnable after mAdverInterval seconds while more than one advert
 * exists. The index, the current advert and the list are fragment state. The click listener acts
 * on the advert chosen here.
 */
package com.app.ui.fragment;

import com.app.DimenRes;
import com.app.model.Advert;
import com.base.util.Logger;

class YuanFenNewUiTabAdvertRotateRunnable
  implements Runnable
{
  final YuanFenNewUiTabFragment fragment;

  YuanFenNewUiTabAdvertRotateRunnable(YuanFenNewUiTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    if (this.fragment.mListAdv != null)
    {
      int size = this.fragment.mListAdv.size();
      // Rotate to the next advert, wrapping around at the end
      if (this.fragment.mIndex < size - 1)
        this.fragment.mIndex++;
      else
        this.fragment.mIndex = 0;
      if (Logger.debugEnabled)
        Logger.debug("listAdv:" + this.fragment.mIndex);
      // Guards an empty list. With size 0 the index becomes 0, which is not below 0, so nothing is
      // shown or rescheduled. With size 3 and index 2, the index wraps to 0.
      if (this.fragment.mIndex < size)
      {
        this.fragment.advert = ((Advert)this.fragment.mListAdv.get(this.fragment.mIndex));
        // An autoOpen value of 1 passes the whole list to bindAdView with no target view, then
        // drops that advert and hides the divider. An exception from remove is ignored.
        if (this.fragment.advert.getAutoOpen() == 1)
        {
          Advert.Tool.bindAdView(this.fragment.mListAdv, null, (int)this.fragment.mContext.getResources().getDimension(DimenRes.yf_advertise_img_height), this.fragment.mContext);
          try
          {
            this.fragment.mListAdv.remove(this.fragment.mIndex);
          }
          catch (Exception e)
          {
          }
          if (this.fragment.adDividView != null)
            this.fragment.adDividView.setVisibility(8);
        }
        else
        {
          Advert.Tool.bindAdView(this.fragment.advert, this.fragment.mAdverTiseIv, (int)this.fragment.mContext.getResources().getDimension(DimenRes.yf_advertise_img_height));
          if ((this.fragment.adDividView != null) && (this.fragment.adDividView.getVisibility() != 0))
            this.fragment.adDividView.setVisibility(0);
        }
        // size still holds the count from before any removal. The interval is in seconds, so 5
        // gives a delay of 5000 ms.
        if (size > 1)
          this.fragment.mHandler.postDelayed(this.fragment.mRunnable, this.fragment.mAdverInterval * 1000L);
      }
    }
  }
}
