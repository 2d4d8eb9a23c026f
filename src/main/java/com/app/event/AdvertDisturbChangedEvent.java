package com.app.event;

/**
 * desc: 从广告进入免打扰设置并修改了设置后，页面关闭时发出。
 */
public class AdvertDisturbChangedEvent {
}
