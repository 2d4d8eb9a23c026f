/*
 * Shows a translucent dialog with an optional remote icon, an optional HTML message, and close and
 * OK buttons. newInstance packs the icon URL and the message into the arguments. onCreateView
 * reads them back, starts an image load sized to dialog_icon_width and fills in the message.
 * onActivityCreated then slides the content layout in from above. The loaded image goes to a
 * listener that holds this dialog and the icon view. The dialog must be created through
 * newInstance, because onCreateView reads the arguments bundle without checking it.
 */
package com.app.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.AAHLApplication;
import com.app.R;
import com.app.DimenRes;
import com.app.LayoutIds;
import com.app.ViewIds;
import com.base.util.text.StringUtils;

/**
 * ShowContactDialog（联系方式弹窗）
 * 【模块类型：联系方式弹窗】
 * 通过DialogFragment实现的联系方式弹窗，显示图标和消息内容。
 */
public class ShowContactDialog extends DialogFragment {

    /**
	 * 创建ShowContactDialog新实例
     *
	 * <p>工厂方法，使用Bundle传递图标URL和消息内容参数。</p>
     *
     * @param iconUrl 图标URL
     * @param msg 消息内容
     * @return ShowContactDialog实例
	 */
    public static ShowContactDialog newInstance(String iconUrl, String msg){
		// The keys "imageUrl" and "content" must match those read in onCreateView; renaming only
		// one side leaves that value null.
		ShowContactDialog f = new ShowContactDialog();
        // 创建Bundle参数对象
		Bundle args = new Bundle();
        // 向Bundle添加图标URL参数
        args.putString("imageUrl", iconUrl);
        // 向Bundle添加消息内容参数
		args.putString("content", msg);
        // 设置Fragment参数
		f.setArguments(args);
		return f;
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // 获取Bundle参数中的图标URL
        String imageurl=getArguments().getString("imageUrl");
        // 获取Bundle参数中的消息内容
        String content=getArguments().getString("content");
		// 使用LayoutInflater创建视图
        View view = inflater.inflate(LayoutIds.show_contact_dialog, container, false);
        // 获取图标ImageView
        final ImageView icon = (ImageView) view.findViewById(ViewIds.dialog_msg_icon);
        // 判断图标URL非空时
        if(!StringUtils.isEmpty(imageurl)){
            // 设置图标大小
            int size = (int) getResources().getDimension(DimenRes.dialog_icon_width);
            // 获取AAHLApplication实例使用图片加载器加载图片
            AAHLApplication.getInstance().getImageLoader().get(imageurl, new ShowContactDialogImageListener(this, icon), size, size, true);
        }
        // 获取消息TextView
        TextView msg = (TextView) view.findViewById(ViewIds.dialog_message);

        // 判断消息内容非空
        if(!StringUtils.isEmpty(content)){
			// 设置消息内容
            msg.setText(Html.fromHtml(content));
			// 确保TextView可见
            msg.setVisibility(View.VISIBLE);
        }

        // 获取关闭按钮ImageView并设置点击监听器
        ((ImageView) view.findViewById(ViewIds.btn_close)).setOnClickListener(new ShowContactDialogClickListener(this));

        // 获取确定按钮TextView并设置点击监听器
        ((TextView) view.findViewById(ViewIds.btn_ok)).setOnClickListener(new ShowContactBuyClickListener(this));
		// When content is empty the message keeps the visibility set in its layout; only non-empty
		// content is parsed as HTML and made visible. The icon arrives later through
		// ShowContactDialogImageListener, so it can show up after this view is returned.
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Uses the platform's translucent theme instead of the AgePickerTheme style used by the
		// other dialogs here.
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView has built the view. The 500 ms set below overrides any duration
		// given in the in_from_up resource.
		super.onActivityCreated(savedInstanceState);
        // 获取Fragment根视图
		View view = getView();
        // 判断视图非空
        if(view != null){
            // 获取对话框内容布局
			LinearLayout layout = (LinearLayout)view.findViewById(ViewIds.dialog_content_layout);
            // 加载向上滑入动画
			Animation animation = AnimationUtils.loadAnimation(AAHLApplication.getInstance(), R.anim.in_from_up);
            // 设置动画持续时间为500毫秒
			animation.setDuration(500);
            // 启动布局动画
			layout.startAnimation(animation);
            // 设置布局可见
			layout.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	// 关闭对话框，出现异常时改用父类的另一关闭方法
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
	public void show(FragmentManager fragmentManager, String tag) {
		try {
			super.show(fragmentManager, tag);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();

			mFragmentTransaction.add(this, tag);
			try {
				// A failing fallback commit is only logged, and the dialog is then not added.
				mFragmentTransaction.commitAllowingStateLoss();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}
}
