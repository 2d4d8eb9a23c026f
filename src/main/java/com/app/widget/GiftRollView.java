/*
 * Shows a list of HTML-formatted strings as rows in a scroll view, one row per non-empty string,
 * and hides itself when there is nothing to show. setRollItems rebuilds the rows inside the
 * inflated gift_roll_layout, then posts a runnable that is given the row count. The timing fields
 * and rollRunnable sit alongside as package-visible state.
 */
package com.app.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.DimenRes;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.base.util.text.StringUtils;

import java.util.List;

public class GiftRollView extends RelativeLayout
{
  int itemHeight = 30;
  int currentIndex = -1;
  int step = 1;
  int scrollSpeed = 30;
  int rollInterval = 1000;
  Handler handler = null;
  Runnable rollRunnable = new RollRunnable(this);

  LinearLayout rollContainer = null;
  ScrollView scrollView = null;
  private Context context;

  public GiftRollView(Context context)
  {
    super(context);
    initView(context);
  }
  public GiftRollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }
  public GiftRollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void initView(Context context) {
    this.context = context;
    // Starts hidden; only a setRollItems call with at least one non-empty item makes it visible.
    setVisibility(View.GONE);
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(LayoutIds.gift_roll_layout, null, false);
    addView(view);
  }

  public void setRollItems(List<String> items) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Created lazily on the first call, so it binds to the looper of the thread that first sets
    // items.
    if (handler == null) {
      handler = new Handler();
    }
    if ((items == null) || (items.size() <= 0)) {
      setVisibility(View.GONE);

      return;
    }
    int itemCount = items.size();
    // The row height is read from resources again on each call.
    itemHeight = ((int)getResources().getDimension(DimenRes.push_setting_30dp));
    rollContainer = ((LinearLayout)findViewById(ViewIds.mbx_contnet));
    // Old rows are dropped, so repeated calls replace the list rather than append to it.
    rollContainer.removeAllViews();
    for (int i = 0; i < itemCount; i++) {
      String item = items.get(i);
      if (!StringUtils.isEmpty(item))
      {
        LinearLayout rollItem = (LinearLayout)inflater.inflate(LayoutIds.gift_roll_item, null);
        rollItem.setTag(item);
        TextView textView = (TextView)rollItem.findViewById(ViewIds.head_menu_text);

        if (!StringUtils.isEmpty(item)) {
          textView.setText(Html.fromHtml(item));
          rollContainer.addView(rollItem);
        }
      }
    }
    int childCount = rollContainer.getChildCount();
    if (childCount > 0) {
      scrollView = ((ScrollView)findViewById(ViewIds.scroll_view));
      scrollView.setVerticalScrollBarEnabled(false);

      // Posted rather than run directly, so it runs on the UI thread after this method returns.
      scrollView.post(new GiftScrollToBottomRunnable(this, childCount));
      // An INVISIBLE view stays invisible; only a GONE or already VISIBLE view ends up VISIBLE.
      if (getVisibility() != View.INVISIBLE)
        setVisibility(View.VISIBLE);
    }
    else {
      setVisibility(View.GONE);
    }
  }
}
