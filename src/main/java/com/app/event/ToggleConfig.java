package com.app.event;

/**
 * desc: 个人资料/相册已修改，status 为 true 时刷新显示，enabled 为 true 时重新向服务器获取资料。
 */
public class ToggleConfig {

    private boolean status;
    private boolean enabled;

    public ToggleConfig() {
    }

    public ToggleConfig(boolean status) {
        this.status = status;
    }

    public ToggleConfig(boolean status, boolean enabled) {
        this.status = status;
        this.enabled = enabled;
    }

    public boolean getStatus() {
        return status;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
