package com.app.event;

/**
 * desc: 有新的头部消息，刷新首页头部菜单。
 */
public class EventShowHeadMenu {
}
