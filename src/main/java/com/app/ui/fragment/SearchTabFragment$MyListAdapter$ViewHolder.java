/*
 * Caches the views of one search list row so a recycled row can be rebound without new
 * findViewById lookups; the adapter fills every field when it inflates the row.
 */
package com.app.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class SearchTabFragment$MyListAdapter$ViewHolder {
   final SearchTabFragment$MyListAdapter this$1;
   ImageView helloBtn;
   TextView userAge;
   TextView userArea;
   TextView userCharacter;
   ImageView userHeadPhoto;
   TextView userHeight;
   TextView userHobby;
   TextView userIncome;
   TextView userNickName;
   TextView userPhotos;
   ImageView vipIcon;

   SearchTabFragment$MyListAdapter$ViewHolder(SearchTabFragment$MyListAdapter adapter) {
      this.this$1 = adapter;
   }
}
