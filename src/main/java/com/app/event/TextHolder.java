package com.app.event;

/**
 * desc: 手机认证成功，text 为认证的手机号。
 */
public class TextHolder {

    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
