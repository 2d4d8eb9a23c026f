/*
 * Supplies the rows of the search results list, reading Search items from the fragment's
 * adapterList on every call, so the count and items always follow that list. getView inflates a
 * row only when there is none to recycle, caches its views in a holder stored as the view tag,
 * then bindData fills photo, nickname, badge, age, area, photo count, height, income, labels and
 * the hello button. Each helper binder looks the item up again by position instead of taking it as
 * a parameter. Which badge is shown depends on the gender of the fragment's current user.
 */
package com.app.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.ColorRes;
import com.app.DrawableIds;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.model.Area;
import com.app.model.Image;
import com.app.model.Search;
import com.app.model.UserBase;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

class SearchTabFragment$MyListAdapter extends BaseAdapter {
   /**
    * Placeholder head photo. It is set on the view before each load and passed twice to
    * ImageOptions.build. It stays null if the fragment had no context when the adapter was built.
    */
   private Bitmap defaultBitmap;
   /**
    * Owning fragment, the source of adapterList, user, aahlDataPool and mContext.
    */
   final SearchTabFragment fragment;

   public SearchTabFragment$MyListAdapter(SearchTabFragment fragment) {
      this.fragment = fragment;
      this.defaultBitmap = null;
      // Decoding needs the context's resources. Without a context no placeholder exists, and head
      // photos are not reset before loading.
      if(fragment.mContext != null) {
         this.defaultBitmap = BitmapFactory.decodeResource(fragment.mContext.getResources(), DrawableIds.vist_my_space_bg);
      }

   }

   /**
    * Fills one row from the item at position. A null item or a null user base leaves the row's
    * views as they were.
    */
   private void bindData(SearchTabFragment$MyListAdapter$ViewHolder holder, int position) {
      Search item = (Search)this.getItem(position);
      if(item != null) {
         UserBase userBase = item.getUserBase();
         if(userBase != null) {
            this.setUserHeadPhoto(holder.userHeadPhoto, position);
            String nickName = userBase.getNickName();
            TextView nickNameView = holder.userNickName;
            if(StringUtils.isEmpty(nickName)) {
               nickName = "";
            }

            nickNameView.setText(nickName);
            // The badge is hidden (8 is View.GONE) and cleared first because rows are recycled.
            // Each branch below makes it visible (0) again only when its rule matches.
            holder.vipIcon.setVisibility(8);
            holder.vipIcon.setImageResource(ColorRes.transparent);
            if(this.fragment.user != null) {
               // If the current user's gender is 0, a verified user gets the real-name icon;
               // otherwise a level from 1 to 5 gets the matching star medal. For any other gender,
               // the monthly, bean and VIP flags are checked in that order and the first one set
               // wins.
               if(this.fragment.user.getGender() == 0) {
                  if(userBase.getIsAuthentication() == 1) {
                     holder.vipIcon.setVisibility(0);
                     holder.vipIcon.setImageResource(DrawableIds.real_name_ico);
                  } else if(userBase.getLevel() > 0) {
                     // -1 means no medal, so levels outside 1 to 5 fail the > 0 check and the
                     // badge stays hidden. For example, level 3 picks the third star and level 7
                     // picks none.
                     int medalRes = -1;
                     switch(userBase.getLevel()) {
                     case 1:
                        medalRes = DrawableIds.medal_icons_star_01;
                        break;
                     case 2:
                        medalRes = DrawableIds.medal_icons_star_02;
                        break;
                     case 3:
                        medalRes = DrawableIds.medal_icons_star_03;
                        break;
                     case 4:
                        medalRes = DrawableIds.medal_icons_star_04;
                        break;
                     case 5:
                        medalRes = DrawableIds.medal_icons_star_05;
                     }

                     if(medalRes > 0) {
                        holder.vipIcon.setVisibility(0);
                        holder.vipIcon.setImageResource(medalRes);
                     }
                  }
               } else if(userBase.getIsMonthly() == 1) {
                  holder.vipIcon.setVisibility(0);
                  holder.vipIcon.setImageResource(DrawableIds.medal_icons_mail_member);
               } else if(userBase.getIsBeanUser() == 1) {
                  holder.vipIcon.setVisibility(0);
                  holder.vipIcon.setImageResource(DrawableIds.medal_icons_doubi);
               } else if(userBase.getIsVipUser() == 1) {
                  holder.vipIcon.setVisibility(0);
                  holder.vipIcon.setImageResource(DrawableIds.medal_icons_vip);
               }
            }

            StringBuilder ageBuilder = new StringBuilder();
            // Appends the 岁 suffix to the number, so age 28 shows as "28岁".
            String ageText = ageBuilder.append(userBase.getAge()).append("岁").toString();
            holder.userAge.setText(ageText);
            // With no area, the area text is not touched.
            Area area = userBase.getArea();
            if(area != null) {
               String provinceName = area.getProvinceName();
               TextView areaView = holder.userArea;
               String areaText;
               if(StringUtils.isEmpty(provinceName)) {
                  areaText = "";
               } else {
                  areaText = provinceName;
               }

               areaView.setText(areaText);
            }

            int imgCount = item.getImgCount();
            // The count view is hidden at zero or below, but its text is still set; a count of 3
            // shows "3".
            if(imgCount <= 0) {
               holder.userPhotos.setVisibility(8);
            } else {
               holder.userPhotos.setVisibility(0);
            }

            holder.userPhotos.setText(imgCount + "");
            String height = userBase.getHeight();
            // Height is hidden when it is empty or the string "0". Otherwise a cm suffix is added,
            // so "170" shows as "170cm".
            if(StringUtils.isEmpty(height)) {
               holder.userHeight.setVisibility(8);
            } else if("0".equals(height)) {
               holder.userHeight.setVisibility(8);
            } else {
               holder.userHeight.setVisibility(0);
               holder.userHeight.setText(height + "cm");
            }

            String income = userBase.getIncome();
            // The stored income value is turned into a display name through the data pool's income
            // list. An empty result hides the field.
            String incomeText = this.fragment.aahlDataPool.resolveName((List)this.fragment.aahlDataPool.getIncomes(), (Object)income);
            if(StringUtils.isEmpty(incomeText)) {
               holder.userIncome.setVisibility(8);
            } else {
               holder.userIncome.setVisibility(0);
               holder.userIncome.setText(incomeText);
            }

            // Labels come first, then the hello button's look, then its click listener. The last
            // two both depend on the item's isSayHello flag.
            this.bindLable(holder, position);
            this.bindHelloBtn(holder, position);
            this.sayHello(holder, position);
         }
      }
   }

   /**
    * A value of 1 (already greeted) gives the pressed background and disables clicks. A value of 0
    * gives the default background and enables them.
    */
   private void bindHelloBtn(SearchTabFragment$MyListAdapter$ViewHolder holder, int position) {
      Search item = (Search)this.getItem(position);
      if(item != null) {
         int isSayHello = item.getIsSayHello();
         if(isSayHello == 1) {
            this.fragment.setIconBackground(DrawableIds.list_item_user_btn_bg_press, holder.helloBtn);
            holder.helloBtn.setClickable(false);
         } else if(isSayHello == 0) {
            this.fragment.setIconBackground(DrawableIds.list_item_user_btn_bg_default, holder.helloBtn);
            holder.helloBtn.setClickable(true);
         }

      }
   }

   /**
    * Puts the first label in the hobby view and the second in the character view. Each is hidden
    * (GONE) when it is empty or equals 其它, and a one-item list hides the character view.
    */
   private void bindLable(SearchTabFragment$MyListAdapter$ViewHolder holder, int position) {
      Search item = (Search)this.getItem(position);
      if(item != null) {
         ArrayList<String> labels = item.getListLabel();
         boolean hasLabels;
         if(labels != null && labels.size() > 0) {
            hasLabels = true;
         } else {
            hasLabels = false;
         }

         if(hasLabels) {
            String firstLabel = (String)labels.get(0);
            String labelText;
            if(!StringUtils.isEmpty(firstLabel) && !firstLabel.equals("其它")) {
               TextView hobbyView = holder.userHobby;
               labelText = firstLabel;
               hobbyView.setText(labelText);
               holder.userHobby.setVisibility(0);
            } else {
               holder.userHobby.setVisibility(8);
            }

            if(labels.size() > 1) {
               String secondLabel = (String)labels.get(1);
               if(!StringUtils.isEmpty(secondLabel) && !secondLabel.equals("其它")) {
                  TextView characterView = holder.userCharacter;
                  labelText = secondLabel;
                  characterView.setText(labelText);
                  holder.userCharacter.setVisibility(0);
               } else {
                  holder.userCharacter.setVisibility(8);
               }
            } else {
               holder.userCharacter.setVisibility(8);
            }
         } else {
            // With no labels, both views become INVISIBLE (4) instead of GONE, so they still take
            // up their space in the row.
            holder.userHobby.setVisibility(4);
            holder.userCharacter.setVisibility(4);
         }

      }
   }

   /**
    * Resets the view to the placeholder so a recycled row does not briefly show the previous
    * photo. It then asks the application image loader for the thumbnail.
    */
   private void setUserHeadPhoto(ImageView view, int position) {
      Search item = (Search)this.getItem(position);
      if(item != null) {
         UserBase userBase = item.getUserBase();
         if(userBase != null) {
            if(this.defaultBitmap != null) {
               view.setImageBitmap(this.defaultBitmap);
            }

            Image image = userBase.getImage();
            if(image != null) {
               // Layout params give the declared size in pixels. This can be a negative constant
               // such as MATCH_PARENT or WRAP_CONTENT if the layout declares one.
               int width = view.getLayoutParams().width;
               int height = view.getLayoutParams().height;
               String thumbnailUrl = image.getThumbnailUrl();
               if(!StringUtils.isEmpty(thumbnailUrl)) {
                  // Tags the view with the URL being requested before the load starts.
                  view.setTag(thumbnailUrl);
                  AAHLApplication.getInstance().getImageLoader().get(thumbnailUrl, ImageOptions.build(view, this.defaultBitmap, this.defaultBitmap, false), width, height, true, 10.0F);
               }
            }
         }

      }
   }

   /**
    * Attaches a new listener on every bind. It captures this row's user id, item and position, so
    * a recycled button does not keep the previous row's listener.
    */
   private void sayHello(SearchTabFragment$MyListAdapter$ViewHolder holder, int position) {
      Search item = (Search)this.getItem(position);
      if(item != null) {
         UserBase userBase = item.getUserBase();
         if(userBase != null) {
            String userId = userBase.getId();
            SearchTabFragment$MyListAdapter$1 listener = new SearchTabFragment$MyListAdapter$1(this, userId, item, position);
            holder.helloBtn.setOnClickListener(listener);
         }

      }
   }

   /**
    * Zero while the fragment has no list.
    */
   public int getCount() {
      int count;
      if(this.fragment.adapterList != null) {
         count = this.fragment.adapterList.size();
      } else {
         count = 0;
      }

      return count;
   }

   /**
    * Returns null when there is no list. An out-of-range position throws from List.get.
    */
   public Search getItem(int position) {
      Search item;
      if(this.fragment.adapterList != null) {
         item = (Search)this.fragment.adapterList.get(position);
      } else {
         item = null;
      }

      return item;
   }

   /**
    * The position doubles as the id, so ids change whenever the list changes.
    */
   public long getItemId(int position) {
      return (long)position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      SearchTabFragment$MyListAdapter$ViewHolder holder;
      // A null convertView means there is no row to recycle: inflate without a parent and store
      // the new holder as the tag. Otherwise reuse the holder from the tag, which every inflated
      // row carries.
      if(convertView == null) {
         convertView = View.inflate(this.fragment.getActivity(), LayoutIds.search_list_item, (ViewGroup)null);
         holder = new SearchTabFragment$MyListAdapter$ViewHolder(this);
         holder.userHeadPhoto = (ImageView)convertView.findViewById(ViewIds.search_list_item_user_headphoto);
         holder.userNickName = (TextView)convertView.findViewById(ViewIds.search_list_item_user_nickname);
         holder.vipIcon = (ImageView)convertView.findViewById(ViewIds.search_list_item_user_vip);
         holder.userAge = (TextView)convertView.findViewById(ViewIds.search_list_item_user_age);
         holder.userArea = (TextView)convertView.findViewById(ViewIds.search_list_item_user_area);
         holder.userPhotos = (TextView)convertView.findViewById(ViewIds.search_list_item_user_photos);
         holder.userHeight = (TextView)convertView.findViewById(ViewIds.search_list_item_user_height);
         holder.userIncome = (TextView)convertView.findViewById(ViewIds.search_list_item_user_income);
         holder.userHobby = (TextView)convertView.findViewById(ViewIds.search_list_item_user_hobby);
         holder.userCharacter = (TextView)convertView.findViewById(ViewIds.search_list_item_user_chracter);
         holder.helloBtn = (ImageView)convertView.findViewById(ViewIds.search_list_item_user_hello);
         convertView.setTag(holder);
      } else {
         holder = (SearchTabFragment$MyListAdapter$ViewHolder)convertView.getTag();
      }

      // Runs for both new and recycled rows and overwrites what the holder shows.
      this.bindData(holder, position);
      return convertView;
   }
}
