/*
 * Callback receiving three untyped results, whose meaning is fixed by each caller.
 */
package com.app.widget.dialog;

/**
 * 完成回调
 */
public interface CompleteCallback {
    void onComplete(Object obj, Object obj2, Object obj3);
}
