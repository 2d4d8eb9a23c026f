package com.app.event;

/**
 * desc: 刷新信箱/收到的打招呼/问答列表，flag 为 true 时自动刷新。
 */
public class BoolFlag {

    private boolean flag;

    public BoolFlag() {
    }

    public BoolFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
