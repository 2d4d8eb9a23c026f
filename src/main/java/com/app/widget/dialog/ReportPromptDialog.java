/*
 * Shows a prompt dialog with a single OK button. The button and touches on the root view are
 * handled by listener objects that receive this dialog. It has no factory method or arguments, so
 * it is created with its no-arg constructor. show and dismiss fall back the same way as the other
 * dialogs here: a state-loss commit when showing throws IllegalStateException, and the fragment's
 * own dismiss when closing the dialog window fails.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.LayoutIds;
import com.app.StyleIds2;
import com.app.ViewIds;

public class ReportPromptDialog extends DialogFragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds2.AgePickerTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.report_prompt_dialog, container, false);
        Button sure= (Button) view.findViewById(ViewIds.sure);
        // ViewIds.sure must exist in report_prompt_dialog, or this throws NullPointerException.
        sure.setOnClickListener(new ReportPromptOkListener(this));
        view.setOnTouchListener(new ReportPromptTouchListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void dismiss() {

        try {
            // A null getDialog() causes an exception here, which falls back to super.dismiss().
            getDialog().dismiss(); // 对话框的onDismiss以允许状态丢失的方式移除本Fragment
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            super.show(fragmentManager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // The state-loss commit lets the dialog be added after the host has saved its state,
            // though it may then be missing after a restore.
            FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
            mFragmentTransaction.add(this, tag);
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }
}
