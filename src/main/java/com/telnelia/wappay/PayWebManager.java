/*
 * Process-wide singleton that opens a payment page in ViewUrlActivity. init must store a Context
 * before the first getInstance, because the constructor throws otherwise. A failed call leaves
 * instance null, so getInstance works once init has run. openUrl keeps the url, title and callback
 * on the instance for reading through the getters, so a later call overwrites an earlier one. It
 * then starts the activity with the shared static context.
 */
package com.telnelia.wappay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public final class PayWebManager {

    private static PayWebManager instance;

    private static Context context;

    private IPayFinishCallback callback;

    private String url;

    private String title;

    private Handler handler;

    private PayWebManager() {
        super();
        this.handler = new PayHandler(this);

        if (null == context) {
            throw new IllegalArgumentException("must init Context first!");
        }
    }

    public static synchronized PayWebManager getInstance() {

        if (null == instance) {
            synchronized (PayWebManager.class) {
                if (null == instance) {
                    instance = new PayWebManager();
                }
            }
        }

        return instance;
    }

    public static void init(Context ctx) {
        context = ctx;
    }

    public final void openUrl(String u, String t, IPayFinishCallback c) {

        this.title = t;
        this.url = u;
        this.callback = c;

        // 拉起Web
        Intent intent = new Intent();
        intent.setClass(PayWebManager.context, ViewUrlActivity.class);
        intent.putExtra("url", u);
        // NEW_TASK is required because the stored context need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PayWebManager.this.getContext().startActivity(intent);
    }

    /* getters */

    public Context getContext() {
        return context;
    }

    public IPayFinishCallback getCallback() {
        return callback;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
