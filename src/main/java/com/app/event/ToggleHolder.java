package com.app.event;

/**
 * desc: 语音上传成功，通知改变开关。
 */
public class ToggleHolder {

    public boolean toggle;

    public ToggleHolder(boolean toggle) {
        this.toggle = toggle;
    }
}
