/*
 * Request body of four strings: user id, xgToken, content and a foreground value. The constructor
 * sets all four together, and each can be replaced through its setter.
 */
package com.app.model.request;

/**
 * 记录信鸽推送令牌
 */
public class RecordXGPushRequest {

    private String uid;
    private String xgToken;
    private String content;
    /**
     * Kept as text rather than a boolean, so whatever string the caller passes is sent unchanged.
     */
    private String foreground;

    public RecordXGPushRequest(
            String uid,
            String xgToken,
            String content,
            String foreground) {
        this.uid = uid;
        this.xgToken = xgToken;
        this.content = content;
        this.foreground = foreground;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getXgToken() {
        return xgToken;
    }

    public void setXgToken(String xgToken) {
        this.xgToken = xgToken;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getForeground() {
        return foreground;
    }

    public void setForeground(String foreground) {
        this.foreground = foreground;
    }
}
