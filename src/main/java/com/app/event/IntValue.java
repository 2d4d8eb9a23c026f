package com.app.event;

/**
 * desc: 关注状态变化：1 关注，0 取消关注。
 */
public class IntValue {

    private int value;

    public IntValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
