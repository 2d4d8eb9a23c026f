/*
 * Argument-free completion hook; the clean-messages OK listener calls it before dismissing.
 */
package com.app.widget.dialog;

/**
 * 完成监听
 */
public interface CompleteListener {
    void onComplete();
}
