package com.app.ui.fragment;

import com.app.model.IdNamePair;
import com.app.widget.dialog.OnValueCompleteListener;
import com.app.widget.viewflow.InfoItemHolder;

class DetailFragemntClosure9
  implements OnValueCompleteListener
{
  final DetailFragemnt fragment;
  final InfoItemHolder holder;

  DetailFragemntClosure9(DetailFragemnt paramDetailFragemnt, InfoItemHolder paramInfoItemHolder)
  {
    fragment = paramDetailFragemnt;
    holder = paramInfoItemHolder;
  }

  @Override
  public void onComplete(String s, Object o)
  {
    if ((o != null) && ((o instanceof IdNamePair)))
    {
      fragment.mIdNamePairOpposite = ((IdNamePair)o);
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
        catch (NumberFormatException s2)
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
