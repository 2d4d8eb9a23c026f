package com.app.event;

/**
 * desc: 发出了一封信，刷新信箱列表。
 */
public class EventSendHandwritingLetter {
}
