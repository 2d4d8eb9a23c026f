/*
 * Starts an is-paid request for the given pay id. The listener is called only when the server
 * reports the item as paid.
 */
package com.app.widget.dialog;

import com.app.model.request.IsPayRequest;
import com.app.model.response.IsPayResponse;
import com.app.net.RequestApi;
import com.app.ui.AAHLBaseActivity;

public class PayCheckHelper {

    public static void checkPay(final String payId, AAHLBaseActivity activity, com.android.volley.Response.Listener<IsPayResponse> callback) {
        IsPayRequest mRequest = new IsPayRequest(payId);
        RequestApi.getInstance().isPay(mRequest, IsPayResponse.class, new PayCheckCallback(activity, callback));
    }
}
