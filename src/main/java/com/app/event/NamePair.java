package com.app.event;

/**
 * desc: 身份认证提交，first 为真实姓名，second 为身份证号。
 */
public class NamePair {

    public String first;
    public String second;

    public NamePair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
