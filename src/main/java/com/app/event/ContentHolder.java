package com.app.event;

/**
 * desc: 录音过程中的提示文字（倒计时、失败、时间太短）。
 */
public class ContentHolder {

    public String content;

    public ContentHolder(String content) {
        this.content = content;
    }
}
