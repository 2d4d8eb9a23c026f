package com.app.ui;

/**
 * 头像选择/上传回调
 */
public interface AvatarTycallback {
	/**
	 * 已选好图片, 开始上传
	 * @param isTake 是否取到了图片
	 */
	void confirm(boolean isTake);

	/**
	 * 取消选择
	 */
	void cancel();

	/**
	 * 上传成功
	 * @param url 头像缩略图地址
	 */
	void uploadSuccess(String url);
}
