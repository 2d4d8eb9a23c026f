package com.app.event;

/**
 * desc: 语音播放完毕，title 为播放的文件标识。
 */
public class TitleHolder {

    public String title;

    public TitleHolder(String title) {
        this.title = title;
    }
}
