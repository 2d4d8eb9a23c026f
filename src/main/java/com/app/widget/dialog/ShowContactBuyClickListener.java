/*
 * Opens the configured contact purchase web page from the show-contact dialog's activity, then
 * closes the dialog.
 */
package com.app.widget.dialog;

import android.view.View;

import com.app.AAHLApplication;
import com.app.model.PayUrlCfg;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.AAHLBaseActivity;
import com.base.util.text.StringUtils;

class ShowContactBuyClickListener implements View.OnClickListener {
    final ShowContactDialog dialog;

    ShowContactBuyClickListener(ShowContactDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        GetConfigInfoResponse configResponse = AAHLApplication.getInstance().getConfigInfo();
        if (configResponse != null) {
            PayUrlCfg payUrlCfg = configResponse.getPayUrlCfg();
            if (payUrlCfg != null) {
                String buyUrl = payUrlCfg.getShowContactBuyUrl();
                // If there is no config, no pay section or an empty URL, no page opens.
                if (!StringUtils.isEmpty(buyUrl)) {
                    // The dialog's activity must be an AAHLBaseActivity, or this cast throws.
                    AAHLBaseActivity activity = (AAHLBaseActivity) dialog.getActivity();
                    if (activity != null) {
                        activity.showWebViewActivity(buyUrl, "购买会员");
                    }
                }
            }
        }
        // Dismissal runs on every click, whether or not a page was opened.
        dialog.dismiss();
    }
}
