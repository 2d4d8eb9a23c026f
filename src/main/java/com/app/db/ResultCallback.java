package com.app.db;

/**
 * 数据库操作结果回调
 */
public interface ResultCallback<T> {

    public void callBack(T result);

}
