/*
 * Turns a tap on an answer row into an analytics event tagged with the 1-based page, and a
 * sendAnswers call with that answer's id.
 */
package com.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.analytics.tracker.AnalyticsTracker;
import com.app.model.Answer;

class MaleAsk4InfoActivity$1
  implements AdapterView.OnItemClickListener
{
  final MaleAsk4InfoActivity this$0;

  MaleAsk4InfoActivity$1(MaleAsk4InfoActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    AnalyticsTracker.trackEvent(this.this$0.mContext, "listItemClick_" + (1 + this.this$0.mPage));
    // The ListView has a header, so the adapter returned here counts the header at position 0; its
    // item is null and the tap is ignored.
    Answer answer = (Answer)parent.getAdapter().getItem(position);
    if (answer != null)
      this.this$0.sendAnswers(answer.getId());
  }
}
