/*
 * Builds a scrolling header of clickable menu rows from DBHeadMenu entries, picking an icon by
 * menu type and, for the message type, filling the unread count into the text. refreshMenus
 * rebuilds every row on each call and shows a close icon only when at least one row was added. It
 * then posts a runnable with the row count to the scroll view, and hides the whole view when no
 * row survives. All rows share one click listener, and each row carries its DBHeadMenu as its tag.
 */
package com.app.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.DrawableIds;
import com.app.DimenRes;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.app.model.db.DBHeadMenu;
import com.base.util.Logger;
import com.base.util.text.StringUtils;

import java.util.List;

public class HeadMenuView extends RelativeLayout
{
  Context context;
  int itemHeight = 60;
  int currentIndex = -1;
  int step = 1;
  int scrollSpeed = 40;
  int rollInterval = 4000;
  Handler handler = null;
  Runnable rollRunnable = new MenuRollRunnable(this);

  LinearLayout container = null;
  ScrollView scrollView = null;

  public HeadMenuView(Context context) {
    super(context);
    initView(context);
  }
  public HeadMenuView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }
  public HeadMenuView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void initView(Context context) {
    this.context = context;
    // Starts hidden until refreshMenus adds a row.
    setVisibility(View.GONE);
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(LayoutIds.head_menu_layout, null, false);
    addView(view);
  }

  public void refreshMenus(int numMessage, List<DBHeadMenu> listMenus) {
    LayoutInflater inflater = LayoutInflater.from(context);
    if (handler == null) {
      handler = new Handler();
    }
    if (Logger.debugEnabled) {
      Logger.debug("refreshHeadMenu listHeadMeun " + (listMenus != null ? Integer.valueOf(listMenus.size()) : "null"));
      Logger.debug("refreshHeadMenu 未读消息数 " + numMessage);
    }

    if ((listMenus != null) && (listMenus.size() > 0)) {
      int menuSize = listMenus.size();
      itemHeight = ((int)getResources().getDimension(DimenRes.head_menu_height));
      container = ((LinearLayout)findViewById(ViewIds.mbx_contnet));
      ImageView closeIcon = (ImageView)findViewById(ViewIds.msg_close);
      // Hidden up front, so it stays hidden if every menu is filtered out.
      closeIcon.setVisibility(View.GONE);
      container.removeAllViews();
      for (int i = 0; i < menuSize; i++) {
        DBHeadMenu menu = listMenus.get(i);
        if (menu != null) {
          LinearLayout rollItem = (LinearLayout)inflater.inflate(LayoutIds.head_menu_item, null);
          rollItem.setTag(menu);
          rollItem.setOnClickListener(itemClickListener);
          TextView textView = (TextView)rollItem.findViewById(ViewIds.head_menu_text);
          ImageView imageView = (ImageView)rollItem.findViewById(ViewIds.head_menu_icon);
          String menuText = menu.getText();

          // Type 1 text is formatted with the unread count, so "%d new" with 3 gives "3 new"; with
          // no unread messages the text is set to null and the row is skipped. Type 2 and all
          // other types differ only in their icon.
          switch (menu.getTypeInt()) {
          case 1:
            imageView.setBackgroundResource(DrawableIds.head_menu_icon_message);
            if (numMessage > 0) {
              // If formatting throws, menuText keeps its unformatted value, because the assignment
              // never happened.
              try { menuText = String.format(menuText, new Object[] { Integer.valueOf(numMessage) });
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            else menuText = null;
            break;
          case 2:
            imageView.setBackgroundResource(DrawableIds.head_menu_icon_visitor);
            break;
          default:
            imageView.setBackgroundResource(DrawableIds.head_menu_icon_notification);
            break;
          }

          // Rows with null or empty text are never added, which is how the message row drops out
          // at zero unread.
          if (!StringUtils.isEmpty(menuText)) {
            textView.setText(Html.fromHtml(menuText));
            container.addView(rollItem);
          }
        }
      }
      int childCount = container.getChildCount();
      if (childCount > 0) {
        closeIcon.setVisibility(View.VISIBLE);
        closeIcon.setOnClickListener(new MenuCloseClickListener(this));
        scrollView = ((ScrollView)findViewById(ViewIds.scroll_view));
        scrollView.setVerticalScrollBarEnabled(false);

        scrollView.post(new MenuScrollToBottomRunnable(this, childCount));
        // An INVISIBLE view stays invisible; only a GONE or already VISIBLE view ends up VISIBLE.
        if (getVisibility() != View.INVISIBLE)
          setVisibility(View.VISIBLE);
      }
      else {
        setVisibility(View.GONE);
      }
    }
    else
      setVisibility(View.GONE);
  }

  /**
   * Although declared last, this initializer runs before any constructor body, so the listener is
   * set before initView or refreshMenus can run.
   */
  private View.OnClickListener itemClickListener = new MenuItemClickListener(this);
}
