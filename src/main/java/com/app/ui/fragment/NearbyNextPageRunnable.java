/*
 * Advances paging over the fragment's cached pages of nearby users, kept in fragment.lists with
 * fragment.page as the index of the next page to show. Each run either appends that page to the
 * adapter, or, once the adapter already holds itemloTotla users, turns off pull-to-load and ends
 * loading. It reads and writes the fragment's fields directly, including the dataLoading flag,
 * which it clears in both branches.
 */
package com.app.ui.fragment;

import com.app.StringResourceIds;
import com.app.chat.ToastUtil;
import com.base.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Appends the next loaded page of nearby users to the list, or stops paging when all are shown.
 */
class NearbyNextPageRunnable
  implements Runnable
{
  final NearbyFragment fragment;

  NearbyNextPageRunnable(final NearbyFragment nearbyFragment)
  {
    super();
    fragment = nearbyFragment;
  }

  @Override
  public void run()
  {
    // An adapter count equal to itemloTotla means every user is already shown, so nothing is
    // appended.
    if (fragment.itemloTotla == fragment.nearbyPersonListAdapter.getCount())
    {
      fragment.nearby_person_list.setPullLoadEnable(false);
      if (!fragment.isBatchSayHelloEnd)
        ToastUtil.showToast(fragment.mContext.getString(StringResourceIds.str_no_more));
      fragment.sendHandlerMsg(1);
      fragment.dataLoading = false;
    }
    else
    {
      // Appends the cached page at index page, then moves page on to the next cached page.
      fragment.nearbyPersonListAdapter.addUsers((List)fragment.lists.get(fragment.page));
      fragment.nearbyPersonListAdapter.notifyDataSetChanged();
      fragment.page = (1 + fragment.page);
      fragment.dataLoading = false;
      if (Logger.debugEnabled)
      {
        Logger.info("Test", "下次加载第：" + (1 + fragment.page) + "页");
        Logger.info("Test", "目前总数为：" + fragment.nearbyPersonListAdapter.getCount());
      }
      if (fragment.batchSayHelloSize >= 1)
      {
        // After the increment, page - 1 is the page just appended. With 40 rows now and 20 just
        // added, this gives 20, the first new row; header views are added to reach its list
        // position.
        int newPageStart = fragment.nearbyPersonListAdapter.getCount() - ((ArrayList)fragment.lists.get(-1 + fragment.page)).size();
        Logger.info("Test", "群打招呼数量：" + newPageStart);
        fragment.nearby_person_list.setSelection(newPageStart + fragment.nearby_person_list.getHeaderViewsCount());
        // True once page reaches lists.size(), meaning no cached page remains to append.
        if (1 + fragment.page > fragment.lists.size())
        {
          fragment.nearby_person_list.setPullLoadEnable(false);
          if (fragment.batchSayHelloSize < 1)
            ToastUtil.showToast(fragment.mContext.getString(StringResourceIds.str_no_more));
          fragment.sendHandlerMsg(1);
          fragment.dataLoading = false;
        }
      }
    }
  }
}
