package com.base.widget;

import java.util.ArrayList;

/**
 * 选取多张图片的结果回调
 */
public interface MultiPictureListener {
	/**
	 * @param type  打开对话框时传入的类型
	 * @param paths 选中图片的文件路径
	 */
	void onPicturesSelected(int type, ArrayList<String> paths);
}
