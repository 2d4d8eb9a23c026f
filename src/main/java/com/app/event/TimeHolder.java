package com.app.event;

/**
 * desc: 消息发送成功，time 为 1 时隐藏聊天页的提示文字。
 */
public class TimeHolder {

    private int time;

    public TimeHolder(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
