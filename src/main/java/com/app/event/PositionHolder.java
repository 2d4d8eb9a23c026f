package com.app.event;

/**
 * desc: 录音音量级别（0~8），用于显示声波条。
 */
public class PositionHolder {

    public int position;

    public PositionHolder(int position) {
        this.position = position;
    }
}
