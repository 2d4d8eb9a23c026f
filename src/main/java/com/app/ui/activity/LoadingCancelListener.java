/*
 * Cancels the identity screen's request when its loading dialog is closed with back, but only when
 * the stored API name is "/setting/verifyIdentity". Other names are ignored.
 */
package com.app.ui.activity;

import android.content.DialogInterface;

import com.app.net.RequestApi;
import com.base.widget.DialogCancelListener;

class LoadingCancelListener implements DialogCancelListener {
    final IdentityAuthActivity identityAuthActivity;
    final String apiName;

    LoadingCancelListener(IdentityAuthActivity activity, String apiName) {
        this.identityAuthActivity = activity;
        this.apiName = apiName;
    }

    @Override
    public void onBackCancel(DialogInterface dialog) {
        if("/setting/verifyIdentity".equals(this.apiName)) {
            RequestApi.getInstance().cancelTask(this.identityAuthActivity, this.apiName);
        }

    }
}
