package com.app.event;

/**
 * desc: 语音录制上传完成（注册/红娘流程）。
 */
public class ReadyHolder {

    public boolean ready;

    public ReadyHolder(boolean ready) {
        this.ready = ready;
    }
}
