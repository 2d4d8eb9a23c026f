package com.app.db;

/**
 * 数据保存任务回调
 */
public interface SaveCallback {

    public void onSaveOk();

}
