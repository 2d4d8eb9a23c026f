/*
 * Thin singleton wrapper that forwards register, unregister and post to the greenrobot EventBus
 * default instance, so every caller shares one bus.
 */
package com.app.chat;

import de.greenrobot.event.EventBus;

public class EventBusHelper {

    private static EventBusHelper instance;

    public static synchronized EventBusHelper getInstance() {
        if (instance == null) {
            synchronized (EventBusHelper.class) {
                instance = new EventBusHelper();
            }
        }
        return instance;
    }

    /**
     * The default bus keeps a reference to obj until unregister is called with the same object.
     */
    public void register(Object obj) {
        EventBus.getDefault().register(obj);
    }

    public void unregister(Object obj) {
        EventBus.getDefault().unregister(obj);
    }

    public void post(Object obj) {
        EventBus.getDefault().post(obj);
    }

}
