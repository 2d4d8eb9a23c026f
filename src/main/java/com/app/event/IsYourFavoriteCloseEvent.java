package com.app.event;

/**
 * desc: "是否喜欢TA"页面关闭。
 */
public class IsYourFavoriteCloseEvent {
}
