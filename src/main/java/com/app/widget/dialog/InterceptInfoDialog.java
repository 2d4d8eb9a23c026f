/*
 * Shows a frameless dialog with cancel and confirm buttons, each wired to a listener that receives
 * this dialog, plus a touch listener on the whole root view; dismiss and show fall back to paths
 * that tolerate state loss.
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
import android.widget.TextView;

import com.app.LayoutIds;
import com.app.StyleIds2;
import com.app.ViewIds;

public class InterceptInfoDialog extends DialogFragment
{

    public InterceptInfoDialog()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The style and theme are set in onCreate because setStyle only takes effect before the
        // dialog is created.
        super.onCreate(savedInstanceState);

        //背景样式
        setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds2.AgePickerTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(LayoutIds.dialog_intercept_info, container, false);

        TextView cancel = (TextView) v.findViewById(ViewIds.cancel);
        cancel.setOnClickListener(new InterceptCloseClickListener(this));

        TextView sure = (TextView) v.findViewById(ViewIds.sure);
        sure.setOnClickListener(new CompleteInfoClickListener(this));


        // The touch listener covers the entire inflated root view, not only the buttons.
        v.setOnTouchListener(new InterceptOutsideTouchListener(this));

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void dismiss()
    {
        // Falls back to DialogFragment.dismiss when getDialog() is null or its dismiss throws.
        try
        {
            getDialog().dismiss(); // 对话框的onDismiss以允许状态丢失的方式移除本Fragment
        }
        catch (Exception e)
        {
            e.printStackTrace();
            super.dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag)
    {
        // Once the state is saved, super.show throws IllegalStateException; the fallback adds the
        // fragment with commitAllowingStateLoss, which here has no try of its own.
        try
        {
            super.show(manager, tag);
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }
}
