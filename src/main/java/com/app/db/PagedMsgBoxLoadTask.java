package com.app.db;

import com.app.model.MsgBox;
import com.app.model.UserBase;
import com.base.task.BackgroundTask;
import com.base.util.Logger;
import com.base.util.db.table.TableMapper;
import com.base.util.text.StringUtils;
import com.google.gson.Gson;

import java.util.List;

/**
 * 分页加载消息盒子(问答消息盒子在列表头单独显示, 不在此列)
 */
class PagedMsgBoxLoadTask extends BackgroundTask<Void, Void, List<MsgBox>> {

    final MessageCache manager;
    final String uid;
    final int page;
    final int pageSize;
    final ResultCallback<List<MsgBox>> callback;
    /** 消息盒子的查询条件 */
    final String where;

    PagedMsgBoxLoadTask(MessageCache manager, String uid, int page, int pageSize, ResultCallback<List<MsgBox>> callback) {
        this(manager, "type!=6", uid, page, pageSize, callback);
    }

    /** 按查询条件 where 分页加载 */
    PagedMsgBoxLoadTask(MessageCache manager, String where, String uid, int page, int pageSize, ResultCallback<List<MsgBox>> callback) {
        this.where = where;
        this.manager = manager;
        this.uid = uid;
        this.page = page;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    protected List<MsgBox> doInBackground(Void... params) {
        List<MsgBox> messages = null;
        try {
            String sql = String.format("SELECT * FROM %s WHERE %s and ownedUid='%s' ORDER BY time desc limit %d,%d", TableMapper.forClass(MsgBox.class).getTableName(), where, uid, (page - 1) * pageSize, pageSize);
            messages = MessageCache.database.queryRaw(MsgBox.class, sql);
            if (messages != null && messages.size() > 0) {
                Gson gson = new Gson();
                for (MsgBox m : messages) {
                    String userJson = m.getUserJson();
                    if (!StringUtils.isEmpty(userJson)) {
                        m.setUserBase(gson.fromJson(userJson, UserBase.class));
                    }
                }
            }
            if (Logger.debugEnabled) Logger.verbose(getClass().getSimpleName() + " page " + page + " size " + (messages != null ? messages.size() : 0));
        } catch (Exception e) {
            e.printStackTrace();
            messages = null;
        }
        return messages;
    }

    @Override
    protected void onPostExecute(List<MsgBox> result) {
        deliverResult(result);
    }

    /** 返回结果 */
    protected void deliverResult(List<MsgBox> result) {
        if (callback != null) {
            callback.callBack(result);
        }
    }
}
