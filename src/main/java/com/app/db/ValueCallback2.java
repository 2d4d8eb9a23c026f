package com.app.db;

public interface ValueCallback2<T> {

	public void callBack(T t);

}
