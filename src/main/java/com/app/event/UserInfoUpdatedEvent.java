package com.app.event;

/**
 * desc: 个人资料修改成功。
 */
public class UserInfoUpdatedEvent {
}
