package com.app.ui.fragment;

import com.app.model.IdNamePair;
import com.app.widget.dialog.OnValueCompleteListener;
import com.app.widget.viewflow.InfoItemHolder;

class DetailFragemntClosure7
  implements OnValueCompleteListener
{
  final DetailFragemnt fragment;
  final InfoItemHolder holder;

  DetailFragemntClosure7(DetailFragemnt paramDetailFragemnt, InfoItemHolder paramInfoItemHolder)
  {
    fragment = paramDetailFragemnt;
    holder = paramInfoItemHolder;
  }

  @Override
  public void onComplete(String s, Object o)
  {
    if ((o != null) && ((o instanceof IdNamePair)))
    {
      fragment.mIdNamePairHousing = ((IdNamePair)o);
      if (fragment.mIdNamePairHousing != null) {
        holder.setValue(fragment.mIdNamePairHousing.getName());
      }
      fragment.uploadInfo = fragment.create();
      if (fragment.mIdNamePairHousing != null) {
        try
        {
          fragment.uploadInfo.setHouseStatus(Integer.valueOf(fragment.mIdNamePairHousing.getId()));
          if (fragment.user != null) {
            fragment.user.setHouseStatus("" + Integer.valueOf(fragment.mIdNamePairHousing.getId()));
          }
        }
        catch (NumberFormatException s2)
        {
          // a non-numeric id leaves the value unchanged
        }
      } else {
        fragment.uploadInfo.setHouseStatus(null);
      }
      fragment.change();
    }
  }
}
