package com.app.event;

/**
 * desc: 广告网页（advertUrl）关闭。
 */
public class AdvertClosedEvent {
}
