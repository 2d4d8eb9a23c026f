/*
 * Callback type for handing a YuanFenNewUiTabFragment instance to whoever implements it.
 */
package com.app.ui.fragment;

public abstract interface YuanFenNewUiTabFragment$getYuanFenFragment
{
  public abstract void getFragment(YuanFenNewUiTabFragment fragment);
}
