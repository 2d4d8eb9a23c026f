/*
 * Shows and hides the fragment's title as the member list scrolls. Within the first three items,
 * it measures how far the first child's top has moved since the gesture began. The title is hidden
 * after more than OFFESTY pixels of downward travel, and shown again near the top or when
 * scrolling stops at position 0.
 */
package com.app.ui.fragment;

import android.widget.AbsListView;

class YuanFenNewUiTabTitleScrollListener
  implements AbsListView.OnScrollListener
{
  /**
   * startScroll and endScroll hold the first child's absolute top offset at the start of the
   * gesture and now; 0 in startScroll means not yet sampled.
   */
  private int endScroll;
  private int startItem;
  private int startScroll;
  final YuanFenNewUiTabFragment fragment;

  YuanFenNewUiTabTitleScrollListener(YuanFenNewUiTabFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Offsets from another first item cannot be compared, so both are reset.
    if (this.startItem != firstVisibleItem)
    {
      this.startScroll = 0;
      this.endScroll = 0;
    }
    if ((view.getChildAt(0) != null) && (firstVisibleItem < 3))
    {
      if (this.startScroll == 0)
        this.startScroll = Math.abs(view.getChildAt(0).getTop());
      // For example, a start of 10 and a current 60 with OFFESTY 40 gives 50 > 40, which hides the
      // title. A difference of -5 or less at item 0 shows it.
      this.endScroll = Math.abs(view.getChildAt(0).getTop());
      // Hide the title when scrolling down past the offset, show it again when back at the top
      if ((this.endScroll - this.startScroll > YuanFenNewUiTabFragment.OFFESTY) && (this.fragment.title.getVisibility() == 0))
        this.fragment.title.setVisibility(8);
      else if ((this.endScroll - this.startScroll <= -5) && (firstVisibleItem <= 0))
        this.fragment.title.setVisibility(0);
      else
        this.startItem = firstVisibleItem;
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // scrollState 0 is SCROLL_STATE_IDLE. The first visible position is saved on the fragment and
    // the offsets are cleared for the next gesture.
    if (scrollState == 0)
    {
      this.fragment.scrollPos = this.fragment.mListView.getFirstVisiblePosition();
      if ((this.fragment.scrollPos == 0) && (this.fragment.title.getVisibility() == 8))
        this.fragment.title.setVisibility(0);
      this.startScroll = 0;
      this.endScroll = 0;
    }
  }
}
