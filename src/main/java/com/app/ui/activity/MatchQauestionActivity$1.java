/*
 * Routes taps on the action bar's left button to onBackPressed, so it acts like the system back
 * key.
 */
package com.app.ui.activity;

import android.view.View;

import com.base.ui.fragment.ActionBarClickListener;

class MatchQauestionActivity$1
  implements ActionBarClickListener
{
  final MatchQauestionActivity this$0;

  MatchQauestionActivity$1(MatchQauestionActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.this$0.onBackPressed();
  }
}
