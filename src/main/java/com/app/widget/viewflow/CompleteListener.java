package com.app.widget.viewflow;

import com.app.model.UserBase;

/**
 * 打招呼(SayHelloView)完成回调
 */
public interface CompleteListener {
	/**
	 * 打招呼成功
	 * @param position 列表中的位置
	 * @param callUser 被打招呼的用户
	 */
	void onSuccess(int position, UserBase callUser);
}
