package com.app.event;

/**
 * desc: 消息列表被触摸，checked 为 true 时收起软键盘。
 */
public class CheckedHolder {

    private boolean checked;

    public CheckedHolder(boolean checked) {
        this.checked = checked;
    }

    public boolean getChecked() {
        return checked;
    }
}
