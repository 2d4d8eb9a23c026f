package com.app.event;

/**
 * desc: 未读消息数变化，更新消息标签数字与角标。
 */
public class MessageCountEvent {

    private int count;

    public MessageCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
