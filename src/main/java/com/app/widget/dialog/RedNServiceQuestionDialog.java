/*
 * Shows a two-button confirmation dialog: cancel closes it, and OK starts RedNQuestionsActivity
 * and then closes it. getInstance keeps one shared instance in a static field, and onDestroy
 * clears that field, so a call after destruction builds a fresh dialog. showDialog adds the dialog
 * under the fixed tag "dialog" only when it is not already added. If the normal show throws, it
 * falls back to a state-loss commit. The button fields are set in initViews and released in
 * onDestroy.
 */
package com.app.widget.dialog;

import android.content.Context;
import android.content.Intent;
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
import com.app.ui.activity.RedNQuestionsActivity;

/**
 * RedNServiceQuestionDialog（红娘服务确认对话框）
 * 【模块类型：用户确认服务弹窗】
 * 通过DialogFragment实现的用户确认红娘服务功能对话框，
 * 提供取消和确定两种选择，确定后跳转到红娘服务问卷页面。
 *
 * @see DialogFragment Android对话框碎片基类
 * @see RedNQuestionsActivity 红娘服务问卷页面
 */
public class RedNServiceQuestionDialog extends DialogFragment implements View.OnClickListener {

    /**
     * 确定按钮
     */
    private Button okButton;

    /**
     * 取消按钮
     */
    private Button cancelButton;

    /**
     * 单例实例
     */
    private static RedNServiceQuestionDialog instance;

    /**
     * 获取RedNServiceQuestionDialog单例实例
     *
     * @return RedNServiceQuestionDialog单例实例
     */
    public static RedNServiceQuestionDialog getInstance() {
        // The instance is created lazily; the same object is returned until onDestroy clears the
        // field.
        if (instance == null) {
            instance = new RedNServiceQuestionDialog();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds2.AgePickerTheme);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        okButton = null;
        cancelButton = null;
        // The framework can recreate this fragment through its no-arg constructor, giving an
        // object other than the shared one. This check stops such a copy from clearing the field
        // that points at a live instance.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 创建并初始化对话框视图
     *
     * @param inflater 布局填充器
     * @param container 父视图容器
     * @param savedInstanceState 保存的实例状态
     * @return 创建的视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root gets no layout params from a container.
        View view = inflater.inflate(LayoutIds.redn_service_question_dialog, null);

        // 初始化视图
        initViews(view);

        return view;
    }

    /**
     * 初始化视图和设置监听器
     */
    private void initViews(View view) {
        // 初始化按钮控件并设置点击监听器
        cancelButton = (Button) view.findViewById(ViewIds.redn_dialog_cancle);
        okButton = (Button) view.findViewById(ViewIds.redn_dialog_ok);

        // 设置取消和确定按钮的点击监听
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * 处理按钮点击事件
     *
     * <p>用户点击事件处理：</p>
     * <ul>
     * <li><b>取消按钮</b>：关闭对话框</li>
     * <li><b>确定按钮</b>：跳转到红娘服务问卷页面</li>
     * </ul>
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Clicks from any view other than these two buttons fall through with no effect.
        if (ViewIds.redn_dialog_cancle == viewId) {
            dismiss();
        } else if (ViewIds.redn_dialog_ok == viewId) {
            openQuestions();
        }
    }

    /**
     * 打开红娘服务问卷页面
     *
     * <p>启动RedNQuestionsActivity页面，并关闭当前对话框。</p>
     */
    private void openQuestions() {
        Intent intent = new Intent(getActivity(), RedNQuestionsActivity.class);
        // The Intent is built from getActivity() while the fragment is still attached, and the
        // dialog is closed only after the launch.
        startActivity(intent);
        dismiss();
    }

    /**
     * 显示对话框，未添加时才显示
     *
     * @param manager FragmentManager对象
     * @param context 上下文
     */
    public void showDialog(FragmentManager manager, Context context) {
        try {
            // 先检查是否已经添加，避免重复添加
            if (!isAdded()) {
                // This is DialogFragment's own show, which throws IllegalStateException once the
                // host has saved its state.
                show(manager, "dialog");
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // 捕获异常后通过事务添加
            if (!isAdded()) {
                // The fallback still checks isAdded first, so a dialog that was already attached
                // is never added twice under "dialog".
                FragmentTransaction mt = manager.beginTransaction();
                mt.add(this, "dialog");
                mt.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 关闭对话框，出现异常时改用父类的另一关闭方法
     */
    @Override
    public void dismiss() {
        try {
            // getDialog() is null before the dialog is created or after teardown; the resulting
            // exception routes to super.dismiss().
            getDialog().dismiss(); // 对话框的onDismiss以允许状态丢失的方式移除本Fragment
        } catch (Exception e) {
            e.printStackTrace();
            super.dismiss();
        }
    }
}
