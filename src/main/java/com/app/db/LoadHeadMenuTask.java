package com.app.db;

import com.app.model.db.DBHeadMenu;
import com.base.task.BackgroundTask;
import com.base.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载头部菜单列表
 */
class LoadHeadMenuTask extends BackgroundTask<Void, Void, List<DBHeadMenu>> {

    final MessageCache manager;
    final ResultCallback callback;

    LoadHeadMenuTask(MessageCache manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected List<DBHeadMenu> doInBackground(Void... params) {
        return loadHeadMenus();
    }

    @Override
    protected void onPostExecute(List<DBHeadMenu> result) {
        deliverResult(result);
    }

    protected List<DBHeadMenu> loadHeadMenus() {
        List<DBHeadMenu> menus = new ArrayList<>();

        try {
            List<DBHeadMenu> currMenus = MessageCache.database.findAll(DBHeadMenu.class);
            if (currMenus != null && currMenus.size() > 0) {
                for (DBHeadMenu o : currMenus) {
                    if (!o.isExpire()) {
                        menus.add(o);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        menus.add(new DBHeadMenu(1, 0L, "您有%s条新私信", ""));

        return menus;
    }

    /** 返回结果 */
    protected void deliverResult(List<DBHeadMenu> result) {
        callback.callBack(result);
    }
}
