package com.app.event;

/**
 * desc: 头像上传成功后通知缘分页刷新头像。
 */
public class ActiveHolder {

    private boolean active;

    public ActiveHolder(boolean active) {
        this.active = active;
    }

    public boolean getActive() {
        return active;
    }
}
