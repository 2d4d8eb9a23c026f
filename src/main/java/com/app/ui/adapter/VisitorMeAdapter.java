/*
 * Shows the users who viewed the current user's profile, one SeeMe record per row, with avatar,
 * nickname, age, province, height, income name, up to two labels and the visit time. The list is
 * grown with setData, swapped with setChangeData and exposed live by getList, and none of these
 * notifies the list. getView fills a row backed by a ViewHolder and copies the say-hello state
 * from SeeMe into its UserBase. It then hands the avatar to the application image loader with one
 * default bitmap that is decoded in the constructor and shared by all rows.
 */
package com.app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.model.Image;
import com.app.model.SeeMe;
import com.app.model.UserBase;
import com.app.profile.DictionaryCache;
import com.app.widget.viewflow.SayHelloView;
import com.base.ui.BaseActivity;
import com.base.util.date.DateUtils;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageOptions;

import java.util.ArrayList;

public class VisitorMeAdapter extends BaseAdapter {

    BaseActivity activity;

    private ArrayList<SeeMe> seeMeArr;

    private DictionaryCache aahlDataPool;

    /**
     * Decoded once, then set as the starting avatar on every bind and passed twice to
     * ImageOptions.build.
     */
    final Bitmap defaultBitmap;

    public VisitorMeAdapter(BaseActivity activity) {
        this.activity = activity;
        seeMeArr = new ArrayList<SeeMe>();
        defaultBitmap = BitmapFactory.decodeResource(activity.getResources(),
                DrawableIds.vist_my_space_bg);

    }

    public void setData(ArrayList<SeeMe> list) {
        // Appends at the end because the insert index is the current size; a null list makes
        // addAll throw NullPointerException.
        this.seeMeArr.addAll(seeMeArr.size(), list);
    }

    public void setChangeData(ArrayList<SeeMe> list) {
        // Keeps the caller's reference rather than a copy.
        this.seeMeArr = list;
    }
    
    public ArrayList<SeeMe> getList(){
    	// Returns the adapter's own list, so changes made through it change what getCount and
    	// getView see.
    	return seeMeArr;
    }

    @Override
    public int getCount() {

        return seeMeArr.size();
    }

    @Override
    public Object getItem(int position) {
        return seeMeArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, LayoutIds.visitor_item, null);
            holder.userHeadPhoto = (ImageView) convertView
                    .findViewById(ViewIds.search_list_item_user_headphoto);
            holder.userNickName = (TextView) convertView
                    .findViewById(ViewIds.search_list_item_user_nickname);
            holder.userAge = (TextView) convertView.findViewById(ViewIds.search_list_item_user_age);
            holder.userArea = (TextView) convertView
                    .findViewById(ViewIds.search_list_item_user_area);
            holder.userPhotos = (TextView) convertView
                    .findViewById(ViewIds.search_list_item_user_photos);
            holder.userHeight = (TextView) convertView
                    .findViewById(ViewIds.search_list_item_user_height);
            holder.userIncome = (TextView) convertView
                    .findViewById(ViewIds.search_list_item_user_income);
            holder.userHobby = (TextView) convertView
                    .findViewById(ViewIds.search_list_item_user_hobby);
            holder.userCharacter = (TextView) convertView
                    .findViewById(ViewIds.search_list_item_user_chracter);
            holder.time = (TextView) convertView
                    .findViewById(ViewIds.time_text_view);
            holder.mSayHelloView = (SayHelloView) convertView
                    .findViewById(ViewIds.search_list_item_user_hello);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SeeMe mSeeMe = seeMeArr.get(position);
        if (mSeeMe != null && mSeeMe.getUserBase() != null) {
            UserBase userBase = mSeeMe.getUserBase();
            // The SeeMe flag is copied into the UserBase on each bind, 1 giving true and any other
            // value false, before SayHelloView.bind receives that UserBase.
            if (mSeeMe.getIsSayHello() == 1) {
                userBase.setSayHello(true);
            } else {
                userBase.setSayHello(false);
            }
            // Fetched from the singleton again on every bind and kept in a field for the income
            // lookup.
            aahlDataPool = DictionaryCache.getInstance();

            // user photo
            holder.userHeadPhoto.setImageBitmap(defaultBitmap);
            // The default bitmap is set just before this. A recycled row then does not keep
            // showing the previous user's avatar while this one loads, or when this user has no
            // image URL.
            setUserHeadPhoto(holder.userHeadPhoto, userBase);

            String NickName = userBase.getNickName();
            if (StringUtils.isEmpty(NickName)) {
                holder.userNickName.setText("");
            } else {
                holder.userNickName.setText(NickName);
            }
            // Age is shown as plain number text, including 0.
            holder.userAge.setText(userBase.getAge() + "");

            String mArea = userBase.getArea().getProvinceName();

            if (StringUtils.isEmpty(mArea)) {
                holder.userArea.setText("");
            } else {
                holder.userArea.setText(mArea);
            }

            String mheight = userBase.getHeight();

            if (StringUtils.isEmpty(mheight) || "".equals(mheight)) {
                holder.userHeight.setText("");

            } else {
                holder.userHeight.setText(mheight + "");
            }

            String mIncome = userBase.getIncome();
            // Income is stored as an id and shown as its name from the incomes dictionary; an
            // empty result shows blank text.
            String mIncomeStr = aahlDataPool.resolveName(aahlDataPool.getIncomes(), mIncome);
            if (StringUtils.isEmpty(mIncomeStr)) {
                holder.userIncome.setText("");

            } else {
                holder.userIncome.setText(mIncomeStr);
            }

            bindLable(holder, position);

            String str = mSeeMe.getTime();
            String timestr = "";
            // The pattern passed to DateUtils.reformat is chosen by whether the visit time is
            // today, this year or earlier.
            if (DateUtils.isToday(str)) {
                timestr = "";
            } else if (DateUtils.isThisYear(str)) {
                timestr = "";
            }
            holder.time.setText(DateUtils.reformat(str, timestr));
            // The say-hello view is bound with this row's data and then set to GONE, so it takes
            // no space in the row.
            holder.mSayHelloView.bind(position, userBase, activity, 11);
            holder.mSayHelloView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Shows the first label in userHobby and the second in userCharacter; a missing or empty label
     * makes its view INVISIBLE, which keeps its space. For labels ["a"], hobby shows a and
     * character is hidden; labels after the second are ignored.
     */
    private void bindLable(ViewHolder holder, int position) {
        ArrayList<String> listLabel = seeMeArr.get(position).getListLabel();
        if (listLabel != null && listLabel.size() > 0) {
            String mHobby = listLabel.get(0);
            if (StringUtils.isEmpty(mHobby)) {
                holder.userHobby.setVisibility(View.INVISIBLE);
            } else {
                holder.userHobby.setText(mHobby + "");
                holder.userHobby.setVisibility(View.VISIBLE);
            }
            if (listLabel.size() > 1) {
                String mCharacter = listLabel.get(1);
                if (StringUtils.isEmpty(mCharacter)) {
                    holder.userCharacter.setVisibility(View.INVISIBLE);
                } else {
                    holder.userCharacter.setText(mCharacter + "");
                    holder.userCharacter.setVisibility(View.VISIBLE);
                }
            } else {
                holder.userCharacter.setVisibility(View.INVISIBLE);

            }
        } else {
            holder.userHobby.setVisibility(View.INVISIBLE);
            holder.userCharacter.setVisibility(View.INVISIBLE);
        }
    }

    private void setUserHeadPhoto(ImageView headPhoto, UserBase userBase) {
        if (userBase != null && userBase.getImage() != null) {
            Image Image = userBase.getImage();
            // The request size comes from the view's layout params; for MATCH_PARENT or
            // WRAP_CONTENT these hold negative constants rather than pixels.
            int headPhotoWidth = headPhoto.getLayoutParams().width;
            int headPhotoHeight = headPhoto.getLayoutParams().height;
            String headPhotoUrl = Image.getThumbnailUrl();

            if (!StringUtils.isEmpty(headPhotoUrl)) {
                // The URL is set as the view's tag before the request; an empty URL makes no
                // request and leaves the default bitmap in place.
                headPhoto.setTag(headPhotoUrl);
                ImageOptions options = ImageOptions.build(headPhoto, defaultBitmap, defaultBitmap);
                // Corner radius passed to the loader together with the size.
                float textRound = 12;
                AAHLApplication.getInstance().getImageLoader()
                        .get(headPhotoUrl, options, headPhotoWidth, headPhotoHeight,
                                true, textRound);
            }
        }
    }

    class ViewHolder {
        ImageView userHeadPhoto;

        TextView userNickName;

        TextView userAge;

        TextView userArea;

        TextView userPhotos;

        TextView userHeight;

        TextView userIncome;

        TextView userHobby;

        TextView userCharacter;

        TextView time;

        SayHelloView mSayHelloView;
    }
}
