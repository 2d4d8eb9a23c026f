package com.app.widget;

/**
 * 打招呼弹窗(PopupSayHelloView)的回调
 */
public interface SayHelloClickListener {
	/** 选了打招呼的答案, 参数为对方用户id */
	void onClickSayHello(String userId);

	/** 选了不打招呼的答案, 参数为对方用户id */
	void onClickNotSayHello(String userId);

	/** 所有推荐用户都已看过 */
	void showAllMemberDataOk();
}
