/*
 * Refreshes the activity's head menu after a menu list loads. callBack chains a notice-count query
 * on the MessageCache. When the count arrives, it passes the unread count and the menus to
 * mMenuWindow, creating the window first if needed.
 */
package com.app.ui;

import com.app.db.MessageCache;
import com.app.db.ResultCallback;
import com.app.model.db.DBHeadMenu;
import com.app.ui.activity.HomeActivity;

import java.util.List;

class HeadMenuLoadCallback
        implements ResultCallback<List<DBHeadMenu>>
{
    final AAHLBaseActivity activity;
    final MessageCache db;

    HeadMenuLoadCallback(AAHLBaseActivity activity, MessageCache db)
    {
            this.activity = activity;
            this.db = db;
    }

    public void callBack(final List<DBHeadMenu> headMenus)
    {
        this.db.countNotices(new ResultCallback<Integer>()
        {
            public void callBack(final Integer unReaderNum)
            {
                // The window is created lazily from paddingTop; if it is still null afterwards, or
                // the menu list is null, nothing is refreshed.
                if (activity.mMenuWindow == null) {
                    activity.setShowHeadMenu(activity.paddingTop);
                }
                if ((activity.mMenuWindow != null) && (headMenus != null))
                {
                    activity.mMenuWindow.refreshMenus(unReaderNum, headMenus);
                    // On HomeActivity, with tab id 3000 and a visibility of 0, the window's
                    // visibility is switched to 4.
                    if ((activity instanceof HomeActivity)) {
                        if ((((HomeActivity) activity).getCurrentTabId() == 3000) && (activity.mMenuWindow.getVisibility() == 0)) {
                            activity.mMenuWindow.setVisibility(4);
                        }
                    }
                }
            }
        });
    }
}
