package com.app.event;

/**
 * desc: 红娘问答的答案有变化，重新检查必填项。
 */
public class AnswerChangedEvent {
}
