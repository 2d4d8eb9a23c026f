package com.app.ui.fragment;

import com.app.model.IdNamePair;
import com.app.widget.dialog.OnValueCompleteListener;
import com.app.widget.viewflow.InfoItemHolder;

class DetailFragemntOppositeSexCompleteListener
  implements OnValueCompleteListener
{
  final DetailFragemnt fragment;
  final InfoItemHolder holder;

  DetailFragemntOppositeSexCompleteListener(DetailFragemnt detailFragment, InfoItemHolder itemHolder)
  {
    fragment = detailFragment;
    holder = itemHolder;
  }

  @Override
  public void onComplete(String flag, Object value)
  {
    if ((value != null) && ((value instanceof IdNamePair)))
    {
      fragment.mIdNamePairOpposite = ((IdNamePair)value);
      if (fragment.mIdNamePairOpposite != null) {
        holder.setValue(fragment.mIdNamePairOpposite.getName());
      }
      fragment.uploadInfo = fragment.create();
      if (fragment.mIdNamePairOpposite != null) {
        try 
        {
          fragment.uploadInfo.setiLikeType(Integer.valueOf(fragment.mIdNamePairOpposite.getId()));
          if (fragment.user != null) {
            fragment.user.setiLikeType("" + Integer.valueOf(fragment.mIdNamePairOpposite.getId()));
          }
        }
        catch (NumberFormatException e)
        {
          // a non-numeric id leaves the value unchanged
        }
      } else {
        fragment.uploadInfo.setiLikeType(null);
      }
      fragment.change();
    }
  }
}
