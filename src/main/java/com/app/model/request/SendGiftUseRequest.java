/*
 * Request body holding only a user id, fixed by the constructor and exposed by no accessor.
 */
package com.app.model.request;

public class SendGiftUseRequest {
	private String userId;

	public SendGiftUseRequest(String userId) {
		this.userId = userId;
	}
	
}
