package com.app.event;

/**
 * desc: 我的空间页不处理的事件。
 */
public class IgnoredEvent {
}
