package com.app.ui.fragment;

import com.app.model.IdNamePair;
import com.app.widget.dialog.OnValueCompleteListener;
import com.app.widget.viewflow.InfoItemHolder;

class DetailFragemntClosure8
  implements OnValueCompleteListener
{
  final DetailFragemnt fragment;
  final InfoItemHolder holder;

  DetailFragemntClosure8(DetailFragemnt paramDetailFragemnt, InfoItemHolder paramInfoItemHolder)
  {
    fragment = paramDetailFragemnt;
    holder = paramInfoItemHolder;
  }

  @Override
  public void onComplete(String s, Object o)
  {
    if ((o != null) && ((o instanceof IdNamePair)))
    {
      fragment.mIdNamePairOtherLove = ((IdNamePair)o);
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
        catch (NumberFormatException s2)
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
