/*
 * Shows a report form for a named user, with six reason options, a text field and a submit button.
 * setReportName must be called before the view is built, because initViews formats the name into
 * the header at that point. Each option has its own listener object that holds this dialog.
 * highlightOption paints all options in the normal style and then marks the one whose view id
 * equals its argument. selectedType starts at -1 on each view creation, and reading and sending it
 * is left to those listeners. The window resizes for the soft keyboard so the text field can stay
 * in view.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ColorRes;
import com.app.DrawableIds;
import com.app.LayoutIds;
import com.app.StringResourceIds;
import com.app.StyleIds2;
import com.app.ViewIds;

/**
 * ReportDialog（举报对话框）
 * 【模块类型：举报功能对话框】
 * 通过DialogFragment实现的用户举报功能对话框，支持多种举报原因、
 * 举报内容描述等功能。
 *
 * @see DialogFragment Android对话框碎片基类
 */
public class ReportDialog extends DialogFragment implements View.OnClickListener {

    /**
     * 举报原因选项
     */
    private TextView loveOption;
    private TextView eatOption;
    private TextView headOption;
    private TextView kiteOption;
    private TextView harassOption;
    private TextView otherOption;

    /**
     * Formatted into str_report_name; if it was never set, String.format prints "null" in its
     * place.
     */
    private String reportName;
    EditText reportEdit;

    /**
     * -1 means no reason has been chosen yet; initViews resets it each time the view is created.
     */
    int selectedType;

    public static ReportDialog newInstance() {
        ReportDialog f = new ReportDialog();

        return f;
    }
    public void setReportName(String name){
        this.reportName=name;

    }

    /**
     * The argument is a view id, not an index. For example, highlightOption(ViewIds.kite) leaves
     * five options in the normal style and gives kiteOption the pressed background and white text.
     * An id that matches none of the six leaves every option in the normal style.
     */
    void highlightOption(int position) {
        // All six are reset first, so at most one option is ever highlighted.
        loveOption.setBackgroundResource(DrawableIds.button_nor);
        // getResources needs the fragment to be attached to its activity; if it is not, the call
        // throws IllegalStateException.
        loveOption.setTextColor(getResources().getColor(ColorRes.report_dialog_text_n));
        eatOption.setBackgroundResource(DrawableIds.button_nor);
        eatOption.setTextColor(getResources().getColor(ColorRes.report_dialog_text_n));
        headOption.setBackgroundResource(DrawableIds.button_nor);
        headOption.setTextColor(getResources().getColor(ColorRes.report_dialog_text_n));
        kiteOption.setBackgroundResource(DrawableIds.button_nor);
        kiteOption.setTextColor(getResources().getColor(ColorRes.report_dialog_text_n));
        harassOption.setBackgroundResource(DrawableIds.button_nor);
        harassOption.setTextColor(getResources().getColor(ColorRes.report_dialog_text_n));
        otherOption.setBackgroundResource(DrawableIds.button_nor);
        otherOption.setTextColor(getResources().getColor(ColorRes.report_dialog_text_n));

        // The option ids are compared with ==, which works because resource ids are plain ints.
        if (position == ViewIds.love_transaction) {
            loveOption.setBackgroundResource(DrawableIds.button_pre);
            loveOption.setTextColor(getResources().getColor(ColorRes.white));
        } else if (position == ViewIds.eat_tube) {
            eatOption.setBackgroundResource(DrawableIds.button_pre);
            eatOption.setTextColor(getResources().getColor(ColorRes.white));
        } else if (position == ViewIds.head_no_true) {
            headOption.setBackgroundResource(DrawableIds.button_pre);
            headOption.setTextColor(getResources().getColor(ColorRes.white));
        } else if (position == ViewIds.kite) {
            kiteOption.setBackgroundResource(DrawableIds.button_pre);
            kiteOption.setTextColor(getResources().getColor(ColorRes.white));
        } else if (position == ViewIds.harass) {
            harassOption.setBackgroundResource(DrawableIds.button_pre);
            harassOption.setTextColor(getResources().getColor(ColorRes.white));
        } else if (position == ViewIds.other) {
            otherOption.setBackgroundResource(DrawableIds.button_pre);
            otherOption.setTextColor(getResources().getColor(ColorRes.white));
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds2.AgePickerTheme);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The dialog already exists here, because DialogFragment creates it before onCreateView
        // when it is shown as a dialog.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = inflater.inflate(LayoutIds.report_dialog, container, false);
        initViews(view);

        view.setOnTouchListener(new ReportTouchListener(this));

        return view;
    }
    private void initViews(View parent){
        loveOption = (TextView) parent.findViewById(ViewIds.love_transaction);
        eatOption = (TextView) parent.findViewById(ViewIds.eat_tube);
        headOption = (TextView) parent.findViewById(ViewIds.head_no_true);
        kiteOption = (TextView) parent.findViewById(ViewIds.kite);
        harassOption = (TextView) parent.findViewById(ViewIds.harass);
        otherOption = (TextView) parent.findViewById(ViewIds.other);
        reportEdit= (EditText) parent.findViewById(ViewIds.reportEdit);
        TextView report_name= (TextView) parent.findViewById(ViewIds.report_name);
        // The string resource is used as a format with reportName as its one argument.
        report_name.setText(String.format(getString(StringResourceIds.str_report_name), reportName));
        Button sure= (Button) parent.findViewById(ViewIds.sure);

        // Cleared on every view creation, so a rebuilt view starts with no reason selected even
        // when the fragment instance survives.
        selectedType = -1;
        loveOption.setOnClickListener( new LoveOptionListener(this));
        eatOption.setOnClickListener( new EatOptionListener(this));
        headOption.setOnClickListener(new HeadOptionListener(this));
        kiteOption.setOnClickListener(new KiteOptionListener(this));
        harassOption.setOnClickListener(new HarassOptionListener(this));
        otherOption.setOnClickListener(new OtherOptionListener(this));
        // Sending the report is handled by ReportSubmitListener, which receives this dialog.
        sure.setOnClickListener(new ReportSubmitListener(this));
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    /**
     * Clicks wired in initViews go to their dedicated listener objects, not to this method.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    public void dismiss() {

        try {
            // getDialog() can be null before creation or after teardown; the exception then routes
            // to super.dismiss().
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
            // This throws IllegalStateException once the host has saved its state; the catch then
            // adds the dialog with a state-loss commit.
            super.show(fragmentManager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
            mFragmentTransaction.add(this, tag);
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }
}
