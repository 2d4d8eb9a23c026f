package com.app.event;

/**
 * desc: 广告网页（advertUrl）结束。
 */
public class AdvertFinishedEvent {
}
