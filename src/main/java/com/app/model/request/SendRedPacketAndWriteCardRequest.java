/*
 * Request body holding only a user id, fixed by the constructor and exposed by no accessor.
 */
package com.app.model.request;

public class SendRedPacketAndWriteCardRequest {
	private String userId;

	public SendRedPacketAndWriteCardRequest(String userId) {
		this.userId = userId;
	}
	
}
