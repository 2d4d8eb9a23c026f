package com.app.event;

/**
 * desc: 关闭首页头部消息菜单。
 */
public class EventHeadMenuClose {
}
