package com.app.event;

/**
 * desc: 通知设置相关页面关闭。
 */
public class CloseActivityEvent {
}
