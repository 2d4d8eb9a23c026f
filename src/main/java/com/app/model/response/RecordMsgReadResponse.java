package com.app.model.response;

/**
 * 记录消息已读的回应：调用方只判断请求是否完成，不读取回应的内容
 */
public class RecordMsgReadResponse {
}
