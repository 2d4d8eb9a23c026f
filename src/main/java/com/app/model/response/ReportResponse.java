package com.app.model.response;

/**
 * 举报（/space/report）的回应：调用方只判断请求是否完成，不读取回应的内容
 */
public class ReportResponse {
}
