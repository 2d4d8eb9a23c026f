/*
 * Handler tied to a PayWebManager that prints the object of a message whose what is 1 to standard
 * output and ignores all other messages.
 */
package com.telnelia.wappay;

import android.os.Handler;
import android.os.Message;

class PayHandler extends Handler {

    final PayWebManager manager;

    PayHandler(PayWebManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            System.out.println(msg.obj);
            break;

        default:
            break;
        }
    }
}
