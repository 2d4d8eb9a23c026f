package com.app.model.response;

/**
 * 注册问答答案提交（/recommend/sendRegQaAnswer）的回应：调用方只判断请求是否完成，不读取回应的内容
 */
public class SendRegQaAnswerResponse {
}
