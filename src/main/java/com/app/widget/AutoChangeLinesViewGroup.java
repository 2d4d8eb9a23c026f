/*
 * Lays out child views left to right in rows, starting a new row when the next child would pass
 * the group's width. onMeasure measures children at natural size and, when height is unknown, sums
 * the rows into a height; onLayout repeats the same row arithmetic to place children.
 */
package com.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.app.DimenRes;

public class AutoChangeLinesViewGroup extends ViewGroup
{
  /**
   * Static, so shared by every instance; each constructor overwrites both from dimension
   * resources. tagHeight acts as the horizontal gap after each child, tagWidth as the vertical gap
   * above each row.
   */
  private static int tagHeight = 10;
  private static int tagWidth = 10;

  public AutoChangeLinesViewGroup(Context context)
  {
    super(context);
    readTagSizes(context);
  }

  public AutoChangeLinesViewGroup(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    readTagSizes(context);
  }

  public AutoChangeLinesViewGroup(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readTagSizes(context);
  }

  private void readTagSizes(Context context) {
    tagHeight = (int)context.getResources().getDimension(DimenRes.nearby_releasse_thtem_tag_height);
    tagWidth = (int)context.getResources().getDimension(DimenRes.nearby_releasse_thtem_tag_width);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int count = getChildCount();

    int childTot = 0;
    int line = 0;
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      int width = child.getMeasuredWidth();
      int height = child.getMeasuredHeight();
      childTot += (width + tagHeight);
      int nHeight = (tagWidth + height) * line + tagWidth + height;
      if (childTot > getWidth())
      {
        childTot = width + tagHeight;
        // A child wider than the group is cut to the group width.
        if (childTot > getWidth()) {
          childTot = getWidth();
        }
        line++;
        nHeight = (tagWidth + height) * line + tagWidth + height;
        child.layout(0, nHeight - height, childTot - tagHeight, nHeight);
      }
      else
      {
        child.layout(childTot - width - tagHeight, nHeight - height, childTot - tagHeight, nHeight);
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);

    if ((height <= 0) || (width <= 0) || (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED))
    {
      int count = getChildCount();

      int childTot = 0;
      int nHeight = 0;
      int line = 0;
      for (int i = 0; i < count; i++) {
        View child = getChildAt(i);
        // Mode 0 is UNSPECIFIED, so each child reports its natural size.
        child.measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0));
        int tw = child.getMeasuredWidth();
        int th = child.getMeasuredHeight();
        childTot += (tw + tagHeight);
        nHeight = (tagWidth + th) * line + tagWidth + th;
        if (childTot > width)
        {
          childTot = tw + tagHeight;
          if (childTot > width) {
            childTot = width;
          }
          line++;
          nHeight = (tagWidth + th) * line + tagWidth + th;
        }
      }
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Runs after super so the computed height replaces super's; with no children it is 0.
      setMeasuredDimension(width, nHeight);
    }
    else {
      measureChildren(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0));
      setMeasuredDimension(width, height);
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
