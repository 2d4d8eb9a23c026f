package com.app.ui.fragment;

import com.app.model.IdNamePair;
import com.app.widget.dialog.OnValueCompleteListener;
import com.app.widget.viewflow.InfoItemHolder;

class DetailFragemntLoveDistanceCompleteListener
  implements OnValueCompleteListener
{
  final DetailFragemnt fragment;
  final InfoItemHolder holder;

  DetailFragemntLoveDistanceCompleteListener(DetailFragemnt detailFragment, InfoItemHolder itemHolder)
  {
    fragment = detailFragment;
    holder = itemHolder;
  }

  @Override
  public void onComplete(String flag, Object value)
  {
    if ((value != null) && ((value instanceof IdNamePair)))
    {
      fragment.mIdNamePairOtherLove = ((IdNamePair)value);
      if (fragment.mIdNamePairOtherLove != null) {
        holder.setValue(fragment.mIdNamePairOtherLove.getName());
      }
      fragment.uploadInfo = fragment.create();
      if (fragment.mIdNamePairOtherLove != null) {
        try 
        {
          fragment.uploadInfo.setYiDiLian(Integer.valueOf(fragment.mIdNamePairOtherLove.getId()));
          if (fragment.user != null) {
            fragment.user.setYiDiLian("" + Integer.valueOf(fragment.mIdNamePairOtherLove.getId()));
          }
        }
        catch (NumberFormatException e)
        {
          // a non-numeric id leaves the value unchanged
        }
      } else {
        fragment.uploadInfo.setYiDiLian(null);
      }
      fragment.change();
    }
  }
}
