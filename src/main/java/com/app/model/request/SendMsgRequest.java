/*
 * Chat message request body with the target uid, content, a message box id and a type. The
 * three-argument constructor fixes type at 0; the four-argument one takes it from the caller.
 */
package com.app.model.request;

public class SendMsgRequest {

    private String uid;// 对方的ID
    private String content; // 内容
    private String msgBoxId;
    /**
     * The field initializer and the three-argument constructor both give 0, so type is 0 unless
     * the four-argument constructor or setType supplies another value.
     */
    private int type = 0;

    public SendMsgRequest(String uid, String content, String msgBoxId) {
        this.uid = uid;
        this.content = content;
        this.msgBoxId = msgBoxId;
        this.type = 0;
    }

    public SendMsgRequest(String uid, String content,
                          String msgBoxId, int type) {
        this.uid = uid;
        this.content = content;
        this.msgBoxId = msgBoxId;
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgBoxId() {
        return msgBoxId;
    }

    public void setMsgBoxId(String msgBoxId) {
        this.msgBoxId = msgBoxId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
