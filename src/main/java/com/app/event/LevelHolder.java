package com.app.event;

/**
 * desc: 新回复数（推送统计出的新消息条数）。
 */
public class LevelHolder {

    public int level;

    public LevelHolder(int level) {
        this.level = level;
    }
}
