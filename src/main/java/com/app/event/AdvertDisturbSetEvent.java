package com.app.event;

/**
 * desc: 从广告进入免打扰设置（新版页面）并设置后，页面关闭时发出。
 */
public class AdvertDisturbSetEvent {
}
