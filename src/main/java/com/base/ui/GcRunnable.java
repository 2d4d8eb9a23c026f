/*
 * Asks the JVM to collect garbage and then run pending finalizers. Both calls are only requests,
 * not guarantees.
 */
package com.base.ui;

class GcRunnable implements Runnable {
    final BaseActivity activity;

    GcRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        System.gc();
        System.runFinalization();
    }
}
