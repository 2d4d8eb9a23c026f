/*
 * Shows an introduction dialog from a fixed layout. Its OK button and touches on its root view are
 * handled by listener objects that receive this dialog. show falls back to a state-loss commit
 * when the normal show throws, and dismiss falls back to the fragment's own dismiss when closing
 * the dialog window fails.
 */
package com.app.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.LayoutIds;
import com.app.StyleIds2;
import com.app.ViewIds;

public class ReceiveLetterIntroduceDialog extends DialogFragment{

    public static ReceiveLetterIntroduceDialog newInstance() {
        ReceiveLetterIntroduceDialog f = new ReceiveLetterIntroduceDialog();

        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle may come before super.onCreate, because the style and theme are only read
        // later, when the dialog itself is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds2.AgePickerTheme);
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element gets no layout params from a container.
        View view =  inflater.inflate(LayoutIds.receiving_letter_introduce, null);
        if(view!=null){
            initViews(view);
        }
        return view;
    }
    private void initViews(View view){
        View layout=view.findViewById(ViewIds.btn_ok);
        // btn_ok must exist in receiving_letter_introduce, or setOnClickListener throws
        // NullPointerException.
        layout.setOnClickListener(new   ReceiveLetterOkListener(this));
        setupTouchListener(view);
    }
    private void setupTouchListener(View view){

        view.setOnTouchListener(new ReceiveLetterTouchListener(this));
    }
    @Override
    public void dismiss() {
        try {
            getDialog().dismiss(); // 对话框的onDismiss以允许状态丢失的方式移除本Fragment
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }
    @Override
    public void show(FragmentManager fragmentManager, String tag) {

        try {
            // There is no isAdded guard here, unlike NewAgePickerDialog.
            super.show(fragmentManager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
            mFragmentTransaction.add(this, tag);
            try {
                // The fallback commit has its own catch, so a second failure is only logged and
                // the dialog does not appear.
                mFragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
