/*
 * Lists question-and-answer records. Each row shows a question's text and, beneath it, one
 * inflated line per possible answer; the answer whose id matches the record's own answer gets its
 * icon shown and its text color changed. setData appends to an internal list created on first use,
 * and clear empties it; neither refreshes the view. Divider lines are set per position: the middle
 * line is hidden on the first row, and the bottom line shows only on the last.
 */
package com.app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ColorRes;
import com.app.DrawableIds;
import com.app.ViewIds;
import com.app.LayoutIds;
import com.app.model.QaAnswer;
import com.app.model.QaQuestion;
import com.app.model.QaRecord;
import com.base.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMatchQaAdapter extends BaseAdapter{
	private List<QaRecord> mList;
	private Context mContext;
	private Drawable drawable;
	
	public MyMatchQaAdapter(Context context) {
		this.mContext = context;
		drawable = context.getResources().getDrawable(DrawableIds.matching_qa_selected);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	}

	public void setData(List<QaRecord> list) {
		// A null list is ignored, and repeated calls accumulate. For example, two calls with 5
		// records each give 10 rows.
		if (list != null) {
			if (mList == null) {
				mList = new ArrayList<QaRecord>();
			}
			mList.addAll(list);
		}
	}
	
	
	
	/**
	 * clear data
	 */
	public void clear() {
		if (mList != null && mList.size() > 0) {
			mList.clear();
		}
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0:mList.size();
	}

	@Override
	public Object getItem(int index) {
		if (mList != null && mList.size() > 0) {
			return mList.get(index);
		}
		return null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View view, ViewGroup group) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, LayoutIds.my_space_new_matching_qa_item, null);
			holder.qaView = (TextView) view.findViewById(ViewIds.matching_qa_question_item);
			holder.mLayout = (LinearLayout) view
					.findViewById(ViewIds.contain);
			holder.bottomLine = view
					.findViewById(ViewIds.matching_qa_bottom_line);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		// Reset on every bind, because a recycled row may have been the last row before. It is
		// shown again only at the last position.
		holder.bottomLine.setVisibility(View.GONE);
		
		/**
		 * set data
		 */
		if (mList != null && mList.size() > 0) {
			// The first item shows no divider above it
			if (position == 0) {
				view.findViewById(ViewIds.matching_qa_middle_line).setVisibility(View.GONE);
			} else {
				view.findViewById(ViewIds.matching_qa_middle_line).setVisibility(View.VISIBLE);
			}
			
			QaRecord r = mList.get(position);
			QaQuestion question = r.getQaQuestion();
			
			if (question != null) {
				holder.qaView.setText(question.getText());
				QaAnswer myAnswer = r.getAnswer();
				ArrayList<QaAnswer> answers = question.getListQaAnswer();
				if (answers != null && answers.size() > 0) {
					// Old answer lines are removed first so a recycled row does not stack answers
					// from an earlier question.
					holder.mLayout.removeAllViews();
					for (int i=0; i<answers.size(); i++) {
						View answerView = View.inflate(mContext, LayoutIds.my_space_new_matching_qa_item_a, null);
						TextView tv=(TextView) answerView.findViewById(ViewIds.matching_qa_answers_item);
						ImageView iV=(ImageView) answerView.findViewById(ViewIds.matching_qa_answer_selected_ico);
						
						QaAnswer answer = answers.get(i);
						if (answer != null) {
							String text = answer.getText();
							if (!StringUtils.isEmpty(text)) {
								tv.setText(text.trim());
							}
							// The match is by id, not by object. Non-matching answer lines keep
							// the layout defaults, since each line is freshly inflated.
							if (myAnswer != null && myAnswer.getId() == answer.getId()) {
								tv.setTextColor(ColorRes.color_3d3d3d);
								iV.setVisibility(View.VISIBLE);
							}
						}
						holder.mLayout.addView(answerView);
					}
				}
			}
			
			// With 3 records, only position 2 shows the bottom line.
			if (position == getCount() - 1) {
				holder.bottomLine.setVisibility(View.VISIBLE);
			}
		}
		
		return view;
	}
	
	static class ViewHolder {
		TextView qaView;
		LinearLayout mLayout;
		View bottomLine;
	}

}
