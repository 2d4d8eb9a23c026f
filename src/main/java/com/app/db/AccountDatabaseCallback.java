/*
 * Single-method generic callback that hands one value of type T to its implementer.
 */
package com.app.db;

public interface AccountDatabaseCallback<T> {

	public void callBack(T t);

}
