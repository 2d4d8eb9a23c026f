package com.app.event;

/**
 * desc: 通知缘分页重新加载广告。
 */
public class AdvertReloadEvent {
}
