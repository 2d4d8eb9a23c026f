package com.app.widget.viewflow;

import com.app.ui.AAHLBaseActivity;
import com.app.ui.AvatarTycallback;
import com.app.widget.dialog.ItemSelectListener;

/**
 * SayHelloView 自定义招呼提示框的确定: 去上传头像
 */
class DialogListener implements ItemSelectListener {
	final SayHelloView view;

	DialogListener(SayHelloView view) {
		this.view = view;
	}

	@Override
	public void onItemClickListener(int i, String str) {
		if (view.activity instanceof AAHLBaseActivity) {
			((AAHLBaseActivity) view.activity).showInsertCropHeadImageDialog(new AvatarTycallback() {
				@Override
				public void confirm(boolean isTake) {
					// 头像的选择、裁剪和上传都由 AAHLBaseActivity 完成
				}

				@Override
				public void cancel() {
				}

				@Override
				public void uploadSuccess(String url) {
				}
			});
		}
	}
}
