package com.app.event;

/**
 * desc: 关闭首页头部菜单，hidden 为 true 时生效。
 */
public class HiddenFlag {

    private boolean hidden;

    public HiddenFlag(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean getHidden() {
        return hidden;
    }
}
