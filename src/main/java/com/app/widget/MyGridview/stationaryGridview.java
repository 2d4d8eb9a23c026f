package com.app.widget.MyGridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView: 按全部内容的高度测量, 可放在ScrollView或对话框中整体显示
 */
public class stationaryGridview extends GridView
{
  public stationaryGridview(Context context)
  {
    super(context);
  }

  public stationaryGridview(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public stationaryGridview(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
    int newHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, newHeightSpec);}
}
