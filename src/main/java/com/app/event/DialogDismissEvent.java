package com.app.event;

/**
 * desc: 自定义对话框退出动画结束并关闭。
 */
public class DialogDismissEvent {
}
