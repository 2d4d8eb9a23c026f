/*
 * Connects direct children of a MyRadioGroup to the group's shared checked-change listener when
 * they are added, and disconnects them on removal. A RadioButton child is handled directly; for a
 * ViewGroup child, findRadioButton locates the button inside it. Each event is then passed to the
 * optional delegate.
 */
package com.base.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

class RadioGroupHierarchyListener
  implements android.view.ViewGroup.OnHierarchyChangeListener
{
  final MyRadioGroup group;
  android.view.ViewGroup.OnHierarchyChangeListener delegate;

  RadioGroupHierarchyListener(MyRadioGroup radioGroup)
  {
    group = radioGroup;
  }

  @Override
  public void onChildViewAdded(View parent, View child)
  {
    if ((parent == group) && ((child instanceof RadioButton)))
    {
      // A button with no id gets its hashCode as its id, so the checked-change listener has a
      // distinct id to report.
      if (child.getId() == View.NO_ID)
        child.setId(child.hashCode());

      ((RadioButton)child).setOnCheckedChangeListener(group.childOnCheckedChangeListener);
    }
    else if ((parent == group) && ((child instanceof ViewGroup)))
    {
      // The result is used without a null check, so every ViewGroup added directly to the group
      // must contain a RadioButton.
      RadioButton rb = group.findRadioButton((ViewGroup)child);
      if (rb.getId() == View.NO_ID)
        rb.setId(rb.hashCode());

      rb.setOnCheckedChangeListener(group.childOnCheckedChangeListener);
    }
    // The delegate gets every event, including children that are neither buttons nor groups and
    // children of other parents.
    if (delegate != null)
      delegate.onChildViewAdded(parent, child);
  }

  @Override
  public void onChildViewRemoved(View parent, View child)
  {
    if ((parent == group) && ((child instanceof RadioButton)))
      ((RadioButton)child).setOnCheckedChangeListener(null);
    else if ((parent == group) && ((child instanceof ViewGroup)))
      group.findRadioButton((ViewGroup)child).setOnCheckedChangeListener(null);
    if (delegate != null)
      delegate.onChildViewRemoved(parent, child);
  }
}
