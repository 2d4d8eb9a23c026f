package com.app.model.response;

/**
 * 批量设为已读（/msg/batchSetRead）的回应：调用方只判断请求是否完成，不读取回应的内容
 */
public class BatchSetReadResponse {
}
