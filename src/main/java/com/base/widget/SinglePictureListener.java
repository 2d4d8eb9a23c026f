package com.base.widget;

/**
 * 选取单张图片的结果回调
 */
public interface SinglePictureListener {
	/**
	 * @param path 选中图片的文件路径
	 */
	void onResult(String path);
}
