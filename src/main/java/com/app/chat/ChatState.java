package com.app.chat;

import android.view.View;

/**
 * 聊天页共用的界面状态
 */
class ChatState {
	/** 聊天内容视图，动画结束后重设其上边距 */
	View contentView;
}
