/*
 * Caches the views of one list row: two member cells, each with a layout, a say-hello image and a
 * video image, plus an advert flow layout and image. The constructor sets only the adapter, so
 * every view field starts null.
 */
package com.app.ui.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public class YuanFenNewUiTabFragment$YFMemberAdapter$ViewHolder
{
  RelativeLayout itemLayout0;
  RelativeLayout itemLayout1;
  ImageView iv_ad_flow;
  RelativeLayout rv_ad_flow;
  ImageView sayHello0;
  ImageView sayHello1;
  ImageView video0;
  ImageView video1;
  final YuanFenNewUiTabFragment$YFMemberAdapter adapter;

  public YuanFenNewUiTabFragment$YFMemberAdapter$ViewHolder(YuanFenNewUiTabFragment$YFMemberAdapter adapter)
  {
    this.adapter = adapter;
  }
}
