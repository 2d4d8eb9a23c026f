package com.app.event;

/**
 * desc: 回答了对方的问题，visible 为 true 时对方空间的问题数加一。
 */
public class VisibilityHolder {

    private boolean visible;

    public VisibilityHolder(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
