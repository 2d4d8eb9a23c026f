/*
 * Request body carrying a single user id, set in the constructor and exposed by no accessor.
 */
package com.app.model.request;

public class GetShowGiftInfoRequest {

	public GetShowGiftInfoRequest(String uid) {
		this.userId = uid;
	}

	private String userId;

}
