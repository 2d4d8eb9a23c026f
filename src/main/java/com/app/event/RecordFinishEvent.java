package com.app.event;

/**
 * desc: 录音完成：filePath 录音文件路径，fileName 文件名，duration 时长（秒），finished 是否到时自动结束（需关闭录音框）。
 */
public class RecordFinishEvent {

    public String filePath;
    public String fileName;
    public int duration;
    public boolean finished;

    public RecordFinishEvent(String filePath, String fileName, int duration, boolean finished) {
        this.filePath = filePath;
        this.fileName = fileName;
        this.duration = duration;
        this.finished = finished;
    }
}
