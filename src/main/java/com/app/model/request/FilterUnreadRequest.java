package com.app.model.request;

/**
 * Explain: 按免打扰设置过滤未读消息 (/msg/filterUnread)
 * (树中尚无构造它的调用方, 暂无参数)
 */
public class FilterUnreadRequest {

	public FilterUnreadRequest() {
	}

}
