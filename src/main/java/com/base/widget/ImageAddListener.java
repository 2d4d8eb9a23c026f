package com.base.widget;

import android.graphics.Bitmap;

/**
 * 插入图片(拍照/相册/裁剪)完成的回调
 */
public interface ImageAddListener {
	/**
	 * @param path   图片文件路径
	 * @param bitmap 按屏幕尺寸解码后的图片, 解码失败为null
	 */
	void onAddImageFinish(String path, Bitmap bitmap);
}
