/*
 * Shows IdNamePair entries as text cells whose background marks whether each entry is checked. The
 * list from the constructor or setData is stored by reference, not copied. setData does not call
 * notifyDataSetChanged, so the caller must refresh the list view afterwards.
 */
package com.app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.ColorRes;
import com.app.DrawableIds;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.model.IdNamePair;

import java.util.ArrayList;
import java.util.List;

public class CharacterAdapter extends BaseAdapter {

	private List<IdNamePair> datas = new ArrayList<IdNamePair>();
	private Context context;

	public CharacterAdapter(Context context,List<IdNamePair> datas) {
		this.datas = datas;
		this.context = context;
	}

	public void setData(List<IdNamePair> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, and getItem then returns null.
		if (datas !=null) {
			return datas.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (datas != null) {
			return datas.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, hence the lint
		// suppression. Because each row is fresh, the unchecked branch needs no text-color reset.
		convertView = View.inflate(context, LayoutIds.dialog_item_view, null);
		TextView item_text = (TextView) convertView.findViewById(ViewIds.item_text);
		IdNamePair p = datas.get(position);
		if (p != null) {
			item_text.setText(p.getName());
			// Checked entries get grid_button_s and the characteradapter_text color. Unchecked
			// entries get grid_button_n and keep the layout's own text color.
			if (p.isCheck()) {
				item_text.setBackgroundResource(DrawableIds.grid_button_s);
				item_text.setTextColor(context.getResources().getColor(ColorRes.characteradapter_text));
			}else {
				item_text.setBackgroundResource(DrawableIds.grid_button_n);
			}
		}
		return convertView;
	}

}
