package com.app.event;

/**
 * desc: 缘分筛选条件或资料改变，flag 为 true 时刷新。
 */
public class FlagBox {

    private boolean flag;

    public FlagBox(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
