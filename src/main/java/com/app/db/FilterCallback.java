package com.app.db;

/**
 * 过滤任务回调
 */
public interface FilterCallback {

    public void onFilterOk(int result);

}
