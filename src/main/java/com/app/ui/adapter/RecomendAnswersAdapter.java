/*
 * Lists recommended answer strings, each with a 1-based number beside it. setData appends without
 * notifying the list, while clearData empties the list and notifies it.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.LayoutIds;
import com.app.ViewIds;

import java.util.ArrayList;

public class RecomendAnswersAdapter extends BaseAdapter{
	private Context mContext;
	ArrayList<String> listAnswer = new ArrayList<String>();
	
	public RecomendAnswersAdapter(Context context) {
		mContext = context;
	}
	/**
	 * Appends to the existing answers, and the caller must call notifyDataSetChanged afterwards; a
	 * null list makes ArrayList.addAll throw NullPointerException.
	 */
	public void setData(ArrayList<String> list) {
		listAnswer.addAll(list);
	}
	
	public void clearData(){
		listAnswer.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listAnswer != null ? listAnswer.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so answers can't be read back through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, LayoutIds.msg_recommend_item, null);
			holder.answer = (TextView) convertView.findViewById(ViewIds.qa_answers_item_tv);
			holder.numberView = (TextView) convertView.findViewById(ViewIds.number_view);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if(listAnswer!=null&&listAnswer.size()>0){
			String answer = listAnswer.get(position);
			holder.answer.setText(answer);
			// Numbers are 1-based: position 0 shows 1 and position 4 shows 5.
			holder.numberView.setText(String.valueOf(position+1));
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView answer;
		TextView numberView;
	}

	
}
