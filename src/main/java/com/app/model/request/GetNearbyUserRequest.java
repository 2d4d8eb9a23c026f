package com.app.model.request;

/**
 * Explain: 附近的人 (/nearby/getNearbyUser)
 * (树中尚无构造它的调用方, 暂无参数)
 */
public class GetNearbyUserRequest {

	public GetNearbyUserRequest() {
	}

}
