/*
 * Records which gift was tapped in a paged gift grid and tells the adapter to redraw with that
 * cell marked.
 */
package com.app.widget.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.app.model.Gift;
import com.app.ui.adapter.GiftGridViewAdapter;

class GiftItemClickListener implements OnItemClickListener {

	final GiftListDialog dialog;
	final GiftGridViewAdapter adapter;

	GiftItemClickListener(GiftListDialog dialog, GiftGridViewAdapter adapter) {
		this.dialog = dialog;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is relative to the current page, so it is shifted by whole pages. Page 2 with
		// pageSize 8 and position 3 gives index 19.
		int globalIndex = dialog.currentPage * dialog.pageSize + position;
		dialog.selectedGift = (Gift) dialog.gifts.get(globalIndex);
		// The adapter receives the page-local position, not the global index.
		adapter.setItemPositionUpdate(position);
		adapter.notifyDataSetChanged();
	}

}
