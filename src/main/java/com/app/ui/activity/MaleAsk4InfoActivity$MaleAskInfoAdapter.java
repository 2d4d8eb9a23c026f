/*
 * Holds the answers of the current question and renders each as a row with its text and a 1-based
 * number. Row views are reused through MaleAsk4InfoActivity$ViewHolder. setData replaces the
 * contents without notifying the list, so the caller calls notifyDataSetChanged afterwards.
 */
package com.app.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.model.Answer;

import java.util.ArrayList;

class MaleAsk4InfoActivity$MaleAskInfoAdapter extends BaseAdapter
{
  final MaleAsk4InfoActivity this$0;
  private ArrayList<Answer> listAnwers = new ArrayList();

  MaleAsk4InfoActivity$MaleAskInfoAdapter(MaleAsk4InfoActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public int getCount()
  {
    return this.listAnwers.size();
  }

  public void setData(ArrayList<Answer> answers)
  {
    // Clearing first means a null argument leaves an empty list rather than the previous
    // question's answers.
    this.listAnwers.clear();
    if (answers != null)
      this.listAnwers.addAll(answers);
  }

  @Override
  public Object getItem(int position)
  {
    // Positions past the end return null instead of throwing; negative positions are not guarded.
    if ((this.listAnwers != null) && (position < getCount()))
      return (Answer)this.listAnwers.get(position);
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    MaleAsk4InfoActivity$ViewHolder holder;
    if (convertView == null)
    {
      convertView = this.this$0.mInflater.inflate(LayoutIds.male_ask_info_list_item, null);
      holder = new MaleAsk4InfoActivity$ViewHolder();
      holder.textView = ((TextView)convertView.findViewById(ViewIds.male_ask_info_item_tv));
      holder.numberView = ((TextView)convertView.findViewById(ViewIds.number_view));
      convertView.setTag(holder);
    }
    else
    {
      // A recycled row already carries its holder as its tag from the branch above.
      holder = (MaleAsk4InfoActivity$ViewHolder)convertView.getTag();
    }
    Answer answer = (Answer)this.listAnwers.get(position);
    holder.textView.setText(answer.getText());
    // The first answer shows "1", the second "2", regardless of the answer ids.
    holder.numberView.setText(String.valueOf(position + 1));
    return convertView;
  }
}
