/*
 * Lists MyGift entries for a GiftReceiveFragment, with each row showing an image, the trimmed gift
 * name and "×" followed by the count. The list passed in is held by reference. setMyGifts appends
 * to it, and clearMyGifts empties it and refreshes. Images go through the application's avatar
 * loader, sized square from yf_advertise_img_height. Entries without an image URL show the
 * picture_ico bitmap.
 */
package com.app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DimenRes;
import com.app.DrawableIds;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.model.MyGift;
import com.app.ui.fragment.GiftReceiveFragment;
import com.base.util.text.StringUtils;
import com.base.util.image.ImageOptions;

import java.util.List;

@SuppressLint("NewApi")
public class GiftReceiveListAdapter extends BaseAdapter {

	private GiftReceiveFragment fragment;
	private List<MyGift> myGifts;
	private Context context;

	private int imageWidht;
	private int imageHeight;

	private Bitmap defaultImage;

	public GiftReceiveListAdapter(GiftReceiveFragment giftReceiveFragment, List<MyGift> mygifts, Activity activity) {
		fragment = giftReceiveFragment;
		myGifts = mygifts;
		// Rows are inflated with the application context. Sizes and the default bitmap are read
		// once through the activity's resources.
		context = activity.getApplicationContext();
		imageWidht = (int) activity.getResources().getDimension(DimenRes.yf_advertise_img_height);
		imageHeight = (int) activity.getResources().getDimension(DimenRes.yf_advertise_img_height);
		defaultImage = BitmapFactory.decodeResource(activity.getResources(), DrawableIds.picture_ico);

	}

	@Override
	public int getCount() {
		return myGifts.size();
	}

	@Override
	public Object getItem(int position) {
		return myGifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = View.inflate(context, LayoutIds.gift_send_list_item, null);

			viewHolder = new ViewHolder();

			viewHolder.iv_gift = (ImageView) convertView.findViewById(ViewIds.iv_gift_send_item);

			viewHolder.tv_name = (TextView) convertView.findViewById(ViewIds.tv_name_gift_send_item);
			viewHolder.tv_count = (TextView) convertView.findViewById(ViewIds.tv_count_gift_send_item);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Guards the row against an empty list. A null MyGift leaves the recycled row showing
		// whatever it held before.
		if (myGifts != null && myGifts.size() > 0) {

			MyGift myGift = myGifts.get(position);
			if (myGift != null) {
				String imageUrl = myGift.getImageUrl();
				if (!StringUtils.isEmpty(imageUrl)) {
					setImageByUrl(viewHolder.iv_gift, imageUrl, imageWidht, imageHeight);
				} else {
					// Clearing the tag and setting the default bitmap means a recycled row drops
					// the previous gift's URL tag and picture.
					viewHolder.iv_gift.setTag(null);
					viewHolder.iv_gift.setImageBitmap(defaultImage);
				}
				viewHolder.tv_name.setText(myGift.getGiftName().trim());
				viewHolder.tv_count.setText("×" + myGift.getNum());
				// The holder is the row's tag, so code holding the row view can reach the bound
				// gift through it.
				viewHolder.myGift = myGift;
			}

		}

		return convertView;
	}

	public void setMyGifts(List<MyGift> myGifts1) {
		// Appends to the shared list instead of replacing it and does not notify, so the caller
		// must call notifyDataSetChanged.
		myGifts.addAll(myGifts1);
	}

	public void clearMyGifts() {
		if (null != myGifts) {
			// Empties the same list object that was passed to the constructor, then redraws at
			// once.
			myGifts.clear();
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Only URLs starting with "http" reach the avatar loader. Any other non-empty value leaves the
	 * row's current image untouched.
	 */
	public void setImageByUrl(ImageView img, String url, int width, int height) {
		if (url.startsWith("http")) {
			img.setTag(url);
			AAHLApplication.getInstance().getAvatarLoader().get(url, ImageOptions.build(img, null, defaultImage, false), width, height, false);
		}
	}

	public static class ViewHolder {
		ImageView iv_gift;

		TextView tv_name;
		TextView tv_count;

		public MyGift myGift;
	}

}
