package com.app.event;

/**
 * desc: 打招呼状态变化：enabled 是否已打招呼，text 为会员id，count 为列表位置。
 */
public class StatusRecord {

    private boolean enabled;
    private String text;
    private int count;

    public StatusRecord(boolean enabled, String text, int count) {
        this.enabled = enabled;
        this.text = text;
        this.count = count;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }
}
