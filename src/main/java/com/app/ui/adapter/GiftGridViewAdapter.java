/*
 * Shows one page of a gift list in a grid. The adapter covers the slice of mDatas that starts at
 * curIndex*pageSize and is at most pageSize long, so several adapters sharing one list can back
 * the pages of a pager. Each cell shows a name, a cost and an image loaded by URL. The cell at the
 * page-relative position set through setItemPositionUpdate gets the highlighted frame.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.DimenRes;
import com.app.DrawableIds;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.model.Gift;
import com.base.util.image.ImageOptions;

import java.util.List;

/**
 * 礼物列表适配器
 */
public class GiftGridViewAdapter extends BaseAdapter {
	private List<Gift> mDatas;

	private LayoutInflater inflater;

	private int curIndex;// 当前页
	private int pageSize;// 每页显示的最大的数量

	private Context context;
	
	/**
	 * -1 highlights no cell, since positions start at 0.
	 */
	private int positionUpdate = -1;
	
	private int imageWidht;
	private int imageHeight;
	
	private Bitmap defaultImage;
	

	public GiftGridViewAdapter(Context context, List<Gift> mDatas, int curIndex, int pageSize) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.mDatas = mDatas;
		this.curIndex = curIndex;
		this.pageSize = pageSize;
		
		imageWidht = (int) context.getResources().getDimension(DimenRes.setting_userinfo_40dp);
		imageHeight = (int) context.getResources().getDimension(DimenRes.setting_userinfo_40dp);
	}

	@Override
	public int getCount() {
		// Full pages report pageSize and the last page reports the rest. For example, with 20
		// gifts and a pageSize of 8, page 0 gives 8 (20 > 8), while page 2 gives 20 - 16 = 4 (20 >
		// 24 is false).
		return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : (mDatas.size() - curIndex * pageSize);
	}

	@Override
	public Object getItem(int position) {
		// Turns the page-relative position into an index in the full list. getItemId returns the
		// same absolute index.
		return mDatas.get(curIndex * pageSize + position);
	}

	@Override
	public long getItemId(int position) {
		return curIndex * pageSize + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.gift_item_gridview, parent, false);
			viewHolder = new ViewHolder();

			viewHolder.tv_name = (TextView) convertView.findViewById(ViewIds.tv_gift_name);
			viewHolder.tv_diamonds = (TextView) convertView.findViewById(ViewIds.tv_gift_diamonds);
			viewHolder.iv = (ImageView) convertView.findViewById(ViewIds.imageView);
			viewHolder.ll_item_frame = (LinearLayout) convertView.findViewById(ViewIds.ll_item_frame);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Same absolute index as getItem. With curIndex 1 and pageSize 8, position 3 reads gift
		// 11.
		int posi = curIndex * pageSize + position;

		Gift gift = mDatas.get(posi);
		viewHolder.tv_name.setText(gift.getGiftName());
		viewHolder.tv_diamonds.setText(gift.getCost() + "");
		
		setImageByUrl(viewHolder.iv, gift.getImageUrl(), imageWidht, imageHeight);
		
		
		// The comparison uses the page-relative position. With pageSize 8, a stored value of 3
		// highlights the fourth cell on every page that has one.
		if (positionUpdate == position) {
			viewHolder.ll_item_frame.setBackground(context.getResources().getDrawable(DrawableIds.gift_shappe));
		} else {
			viewHolder.ll_item_frame.setBackground(context.getResources().getDrawable(DrawableIds.gift_frame));
		}
		
		return convertView;
	}

	class ViewHolder {
		public TextView tv_name;
		public TextView tv_diamonds;
		public ImageView iv;
		public LinearLayout ll_item_frame;
	}

	/**
	 * Only stores the value. The grid shows the change when its cells are next rebuilt, for
	 * example after notifyDataSetChanged.
	 */
	public void setItemPositionUpdate(int position) {
		positionUpdate = position;
	}
	
	/**
	 * Only URLs starting with "http" are tagged and loaded at the given size. Any other value
	 * leaves the cell's current image as it is.
	 */
	public void setImageByUrl(ImageView img, String url, int width, int height) {
		if (url.startsWith("http")) {
			img.setTag(url);
			AAHLApplication.getInstance().getImageLoader().get(url, ImageOptions.build(img), width, height, true);
		}
	}
	

}
