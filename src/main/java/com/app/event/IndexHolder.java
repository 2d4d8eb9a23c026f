package com.app.event;

/**
 * desc: 头部菜单某类型消息被删除，index 为消息类型。
 */
public class IndexHolder {

    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
