package com.app.ui.fragment;

import com.app.model.IdNamePair;
import com.app.widget.dialog.OnValueCompleteListener;
import com.app.widget.viewflow.InfoItemHolder;

class DetailFragemntHouseStatusCompleteListener
  implements OnValueCompleteListener
{
  final DetailFragemnt fragment;
  final InfoItemHolder holder;

  DetailFragemntHouseStatusCompleteListener(DetailFragemnt detailFragment, InfoItemHolder itemHolder)
  {
    fragment = detailFragment;
    holder = itemHolder;
  }

  @Override
  public void onComplete(String flag, Object value)
  {
    if ((value != null) && ((value instanceof IdNamePair)))
    {
      fragment.mIdNamePairHousing = ((IdNamePair)value);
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
        catch (NumberFormatException e)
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
