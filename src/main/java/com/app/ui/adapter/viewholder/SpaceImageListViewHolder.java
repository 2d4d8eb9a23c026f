package com.app.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.app.ViewIds;

/**
 * 个人空间横向照片列表的列表项 (space_image_item)
 */
public class SpaceImageListViewHolder extends RecyclerView.ViewHolder {

	public ImageView imageView;

	public SpaceImageListViewHolder(View itemView) {
		super(itemView);
		imageView = (ImageView) itemView.findViewById(ViewIds.image_view_check);
	}
}
