package com.app.event;

/**
 * desc: 有好友消息未读数，flag 为 true 时刷新最近联系人。
 */
public class FlagHolder {

    private boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
