package com.app.event;

/**
 * desc: 用户退出登录。
 */
public class EventLogout {
}
