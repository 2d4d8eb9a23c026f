/*
 * Holds at most one LoadingDialog at a time behind a lazily created shared instance. showDialog
 * dismisses any current dialog and replaces it, while the update, callback and dismiss calls do
 * nothing when no dialog has been shown.
 */
package com.base.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.base.widget.DialogCancelListener;
import com.base.widget.LoadingDialog;

public class LoadingDialogManager {
    private static LoadingDialogManager instance = null;

    private LoadingDialog dialog = null;


    public LoadingDialogManager() {
    }

    public static LoadingDialogManager getInstance() {
        if (instance == null) {
            instance = new LoadingDialogManager();
        }

        return instance;
    }

    public LoadingDialog getDialog() {
        return dialog;
    }

    /**
     * The reference is kept after dismissal, so later updateDialog or setDialogCallback calls
     * still reach the dismissed dialog.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    public void updateDialog(String msg, Drawable background) {
        if (dialog != null) {
            dialog.update(msg, background);
        }
    }

    public void showDialog(Activity context, String msg) {
        try {
            dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }


        dialog = new LoadingDialog(context);
        dialog.setMessage(msg);
        dialog.show();
    }

    /**
     * Call this after showDialog, since the listener goes only to the current dialog.
     */
    public void setDialogCallback(DialogCancelListener callback) {
        if (dialog != null) {
            dialog.setCancelListener(callback);
        }
    }


}
