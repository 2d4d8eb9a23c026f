/*
 * Handles clicks on the middle button that setTabs shows in place of a tab. It reports the tab's
 * request code and position to focusListener without checking a radio button or switching the
 * TabHost.
 */
package com.base.widget;

import android.view.View;
import android.widget.RadioButton;

import com.base.IdRes;
import com.base.model.FragmentRequest;

/**
 * 中间Tab点击的事件。
 *
 */
class TabSelectListener
  implements View.OnClickListener
{

	final TabFragment fragment;
	final RadioButton button;

	TabSelectListener(TabFragment tabFragment,RadioButton buttonView){
		fragment = tabFragment;
		button = buttonView;
	}
  @Override
  public void onClick(View v)
  {
    FragmentRequest mode = (FragmentRequest)v.getTag(IdRes.tab_mode_obj);
    if (mode != null)
    {
      // The position comes from the hidden tab's RadioButton, whose tab_index tag equals the one
      // setTabs put on the middle button.
      int selectedPosition = ((Integer)button.getTag(IdRes.tab_index)).intValue();
      if (fragment.focusListener != null)
      {
    	  fragment.focusListener.OnFocusChange(mode.getRequestCode(), selectedPosition);
      }
    }
  }
}
