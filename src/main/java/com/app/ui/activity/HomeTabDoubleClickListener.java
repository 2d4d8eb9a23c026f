/*
 * Turns a double tap on a home tab into a PageHolder event on the event bus. Tab 1000 posts 1,
 * 2000 posts 2 and 5000 posts 4; any other tab posts nothing.
 */
package com.app.ui.activity;

import com.app.chat.EventBusHelper;
import com.app.event.PageHolder;
import com.base.widget.OnDoubleClickListener;

class HomeTabDoubleClickListener implements OnDoubleClickListener {
    final HomeActivity homeActivity;

    HomeTabDoubleClickListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onDoubleClick(int tabId) {
        switch(tabId) {
            case 1000:
                EventBusHelper.getInstance().post(new PageHolder(1));
                break;
            case 2000:
                EventBusHelper.getInstance().post(new PageHolder(2));
                break;
            case 5000:
                EventBusHelper.getInstance().post(new PageHolder(4));
        }

    }
}
