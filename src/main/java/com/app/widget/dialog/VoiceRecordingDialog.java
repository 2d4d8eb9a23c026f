/*
 * Shows a two-button voice recording prompt whose title and message depend on the "from" argument
 * given to newInstance. When from is "otherSpaceImage", it shows a fixed title and the
 * str_like_send_voice text. Any other value, including null, shows the recording strings. The
 * first button and the close button each get a listener that holds this dialog. show and dismiss
 * fall back the same way as the other dialogs here.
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
import android.widget.TextView;

import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.StyleIds2;
import com.app.ViewIds;

// 语音录制提示对话框
public class VoiceRecordingDialog extends DialogFragment {

    /**
     * Filled from the arguments in onCreateView, and null until then.
     */
    String source;

    public static VoiceRecordingDialog newInstance(String from) {
        VoiceRecordingDialog f = new VoiceRecordingDialog();

        Bundle args = new Bundle();
        args.putString("from", from);

        f.setArguments(args);

        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(LayoutIds.voice_recording_dialog, container, false);

        // Null if newInstance was given null, which is why the check below tests for null before
        // calling equals.
        source = getArguments().getString("from");

        TextView title = (TextView) view.findViewById(ViewIds.title);
        TextView message = (TextView) view.findViewById(ViewIds.message);

        // 从他人空间图片进入时显示提示文字
        if (source != null && source.equals("otherSpaceImage")) {
            // The title here is a literal string; every other text in this dialog comes from
            // string resources.
            title.setText("提示");
            message.setText(getString(StringResourceIds.str_like_send_voice));
        } else {
            title.setText(getString(StringResourceIds.str_recording1));
            message.setText(getString(StringResourceIds.str_recording_message));// 语音录制界面文字
        }

        Button yesButton=(Button) view.findViewById(ViewIds.first_experience);
        yesButton.setOnClickListener(new VoiceRecordingDialogTranscribeListener(this));


        Button closeButton=(Button) view.findViewById(ViewIds.detel);
        closeButton.setOnClickListener(new VoiceRecordingDialogCloseListener(this));
        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds2.AgePickerTheme);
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
            FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
            mFragmentTransaction.add(this, tag);
            // The state-loss commit adds the dialog even after the host has saved its state.
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }

}
