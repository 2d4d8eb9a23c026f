package com.app.ui.fragment;

import android.content.DialogInterface;

import com.app.net.RequestApi;
import com.base.widget.DialogCancelListener;

/**
 * Cancels the running request when the loading dialog is dismissed with back.
 */
class NearbyLoadingCancelListener implements DialogCancelListener
{
  final NearbyFragment fragment;
  final String apiName;

  NearbyLoadingCancelListener(final NearbyFragment nearbyFragment, String apiName)
  {
    fragment = nearbyFragment;
    this.apiName = apiName;
  }

  @Override
  public void onBackCancel(DialogInterface dialog)
  {
    RequestApi.getInstance().cancelTask(fragment, apiName);
  }
}
