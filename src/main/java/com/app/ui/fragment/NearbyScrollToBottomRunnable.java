/*
 * Jumps the nearby list to its end by selecting the position equal to the adapter count, then
 * scrolling to the bottom.
 */
package com.app.ui.fragment;

/**
 * Scrolls the nearby list to its last item.
 */
class NearbyScrollToBottomRunnable implements Runnable
{
  final NearbyFragment fragment;

  NearbyScrollToBottomRunnable(final NearbyFragment nearbyFragment)
  {
    super();
    fragment = nearbyFragment;
  }

  @Override
  public void run()
  {
    fragment.nearby_person_list.setSelection(fragment.nearbyPersonListAdapter.getCount());
    fragment.nearby_person_list.scrollToBottom();
  }
}
