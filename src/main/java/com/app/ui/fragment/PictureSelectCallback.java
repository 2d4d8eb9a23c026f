package com.app.ui.fragment;

import android.graphics.Bitmap;

import com.base.util.text.StringUtils;
import com.base.widget.ImageAddListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图结果回调(h5上传相片/头像): 插入图片对话框选完图片后, 以选中的图片文件列表回调
 * onStart -> onSucceed(文件列表) / onFailed -> onFinally
 */
public abstract class PictureSelectCallback implements ImageAddListener {

	/** 开始处理选中的图片 */
	public abstract void onStart();

	/**
	 * 选图成功
	 * @param files 选中的图片, 元素为 {@link File}
	 */
	public abstract int onSucceed(List<Object> files);

	/** 选图失败 */
	public abstract int onFailed(int http, String errorInfo);

	/** 处理结束(成功或失败之后) */
	public abstract void onFinally();

	@Override
	public void onAddImageFinish(String path, Bitmap bitmap) {
		onStart();
		try {
			File file = StringUtils.isEmpty(path) ? null : new File(path);
			if (file != null && file.exists()) {
				List<Object> files = new ArrayList<Object>();
				files.add(file);
				onSucceed(files);
			} else {
				onFailed(0, "图片不存在: " + path);
			}
		} finally {
			onFinally();
		}
	}
}
