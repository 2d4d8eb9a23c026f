package com.app.event;

/**
 * desc: 红娘服务开关变化，enabled 决定设置列表显示红娘项。
 */
public class EnabledHolder {

    public boolean enabled;

    public EnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
