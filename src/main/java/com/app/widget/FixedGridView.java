/*
 * GridView that measures against a very large AT_MOST height, so it sizes itself to show all its
 * rows instead of scrolling inside a parent such as a ScrollView.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FixedGridView extends GridView
{
  public FixedGridView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
    int newHeightSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, newHeightSpec);}
}
