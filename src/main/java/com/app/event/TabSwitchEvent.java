package com.app.event;

/**
 * desc: 切换到首页某个标签（1 为消息标签，-1 不指定）。
 */
public class TabSwitchEvent {

    public boolean switchTab;
    public int tabIndex;

    public TabSwitchEvent(boolean switchTab, int tabIndex) {
        this.switchTab = switchTab;
        this.tabIndex = tabIndex;
    }
}
