/*
 * Shows a check-in dialog with a close icon, a grid of days and a check-in button. newInstance
 * stores the count under "sign_count". onCreateView reads it back and hands it to SignDayAdapter
 * as the selected position. It also wires the close and check-in listeners, and the check-in
 * listener gets the same adapter the grid shows. The OnSignListener from setListener sits in a
 * package-private field. Unlike most dialogs here, dismiss goes straight to DialogFragment's own
 * dismiss.
 */
package com.app.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.app.LayoutIds;
import com.app.StyleIds2;
import com.app.ViewIds;
import com.app.widget.MyGridview.stationaryGridview;

/**
 * SignDialog（签到对话框）
 * 【模块类型：用户签到对话框】
 * 通过DialogFragment实现的用户签到功能对话框，
 * 显示签到日历和签到按钮，支持用户签到操作。
 *
 * @see DialogFragment Android对话框碎片基类
 */
public class SignDialog extends DialogFragment {

    // 声明签到监听器，用于回调签到结果
	OnSignListener listener;

    /**
     * 设置签到回调监听器
     *
     * @param listener 签到监听器，用于处理签到结果回调
     */
    public void setListener(OnSignListener listener) {
        this.listener = listener;
    }

    // 存储签到次数变量，默认值为0
    int signCount = 0;

    /**
     * 创建SignDialog实例的工厂方法
     *
     * <p><strong>业务逻辑：</strong>使用Bundle传递签到次数参数，
     * 创建SignDialog实例，实现签到计数功能。</p>
     *
     * @param signRule 签到次数
     * @return SignDialog实例，不会为null
     */
	public static SignDialog newInstance(int signRule){
		// The "sign_count" key must match the one read in onCreateView.
		SignDialog f = new SignDialog();
		// 创建Bundle参数传递对象
		Bundle args = new Bundle();
        // 向Bundle添加签到次数参数
        args.putInt("sign_count", signRule);
        // 设置Fragment参数
		f.setArguments(args);

		return f;
	}

	@Override
	public void show(final FragmentManager fragmentManager, final String tag) {

		try {
			super.show(fragmentManager, tag);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// Reached when show throws IllegalStateException after the host has saved its state;
			// the add is then committed allowing state loss.
			FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
			// 将Fragment添加到事务
			mFragmentTransaction.add(this, tag);
			// 提交事务
			mFragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // 设置无边框样式
		setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds2.AgePickerTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Needs the bundle set by newInstance; signCount is reloaded from it on every view
		// creation.
		signCount = getArguments().getInt("sign_count");
		View view = inflater.inflate(LayoutIds.sign_dialog, container, false);
        // 获取关闭对话框图标视图
        ImageView ivClose = (ImageView) view.findViewById(ViewIds.ivClose);
        // 获取签到网格视图
        stationaryGridview gvMySign = (stationaryGridview) view.findViewById(ViewIds.gvMySign);
        // 获取签到按钮
        Button btnSign = (Button) view.findViewById(ViewIds.btnSign);
        // 创建签到网格适配器
        SignDayAdapter signDayAdapter = new SignDayAdapter(this);
        // 清除默认选择器效果
        gvMySign.setSelector(new ColorDrawable(0));
        // 设置当前选中的签到位置
        signDayAdapter.setSelectedPosition(signCount);
        // 设置网格视图适配器
        gvMySign.setAdapter(signDayAdapter);
        // 设置关闭按钮点击监听器
        ivClose.setOnClickListener(new SignDialogClickListener(this));
        // 设置签到按钮点击监听器
        btnSign.setOnClickListener(new SignDialogCheckInListener(this, signDayAdapter));

		// The check-in listener was given the same adapter instance that the grid displays.
		return view;
	}

	@Override
	public void dismiss() {
		// Calls DialogFragment.dismiss() directly, which commits the removal without allowing
		// state loss, unlike the getDialog() path used elsewhere.
		super.dismiss();
	}

}
