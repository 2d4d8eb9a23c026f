/*
 * Shows a frameless prompt with cancel and OK buttons through one lazily created shared instance;
 * OK asks the host activity to open its crop-head-image dialog with a listener built around this
 * dialog, and both buttons dismiss. showSafely skips showing when the host is finishing or the
 * CustomDialog instance reports it is shown, and avoids adding the fragment twice. showPending is
 * set just before each show attempt and cleared on cancel or dismiss, so isShowPending tells
 * callers whether a show was requested and not yet closed.
 */
package com.app.widget.dialog;

import android.content.Context;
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
import com.app.ui.AAHLBaseActivity;
import com.base.util.Logger;
import com.base.util.http.ResponseCallback;

/**
 * 男性上传头像dialog
 */

public class ManUploadPortrait extends DialogFragment implements View.OnClickListener {

    private Button cancelButton;
    private Button okButton;
    /**
     * Created lazily by getInstance and never cleared here, so every caller shares the same dialog
     * object.
     */
    private static ManUploadPortrait instance;
    private boolean showPending = false;

    /**
     * Set by showSafely; if the dialog is shown another way it stays null and OK only dismisses.
     */
    AAHLBaseActivity activity;

    ResponseCallback cropCallback = new PortraitUploadCallback(this);

    public static ManUploadPortrait getInstance() {
        if (instance == null) {
            instance = new ManUploadPortrait();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME,
                StyleIds2.AgePickerTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout_ parameters are not
        // applied.
        View v = inflater.inflate(LayoutIds.man_upload_userportriait_dialog, null);
        bindButtons(v);
        return v;
    }

    private void bindButtons(View v)
    {
        cancelButton = (Button) v.findViewById(ViewIds.man_upload_userportrait_cancle);
        okButton = (Button) v.findViewById(ViewIds.man_upload_userportrait_ok);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view)
    {
        if (ViewIds.man_upload_userportrait_cancle == view.getId())
        {
            dismiss();
        }
        else if (ViewIds.man_upload_userportrait_ok == view.getId())
        {
            showCropDialog();

            dismiss();
        }
    }

    public void showSafely(FragmentManager manager, Context context) {

        // The cast throws ClassCastException for any context that is not an AAHLBaseActivity.
        activity = (AAHLBaseActivity)context;
        //先检查自定义打招呼dialog是否已经显示出来，如果已经显示出来，则这里不在显示
        if (activity != null && !activity.isFinishing() && manager != null)
        {
            CustomDialog cd = CustomDialog.getInstance();
            if (cd != null)
            {
                if (Logger.debugEnabled)
                    Logger.debug("登录 自定义打招呼CustomDialog isShow " + cd.isShown());

                if (CustomDialog.getInstance().isShown()) {
                    return;
                }
            }
            try {
                // isAdded prevents a second add of the shared instance while it is already
                // attached.
                if (!isAdded()) {
                    showPending = true;
                    super.show(manager, "dialog");
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                if (!isAdded()) {
                    showPending = true;
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.add(this, "dialog");
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        showPending = false;
        super.onCancel(dialog);
    }

    public boolean isShowPending() {
        return showPending;
    }

    @Override
    public void dismiss() {
        try {
            showPending = false;
            if (getDialog() != null) { // 同 dismissAllowingStateLoss: 已关闭时不再处理
                getDialog().dismiss(); // 对话框的onDismiss以允许状态丢失的方式移除本Fragment
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }

    /**
     * @description 显示裁剪头像窗口
     */
    private void showCropDialog() {
        // activity comes from showSafely; without it the crop dialog is not requested.
        if (activity != null) {

            activity.showInsertCropHeadImageDialog(new PortraitImageListener(this));
        }
    }
}
