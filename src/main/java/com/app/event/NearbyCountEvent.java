package com.app.event;

/**
 * desc: 附近的人数变化，更新附近标签数字。
 */
public class NearbyCountEvent {

    private int count;

    public NearbyCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
