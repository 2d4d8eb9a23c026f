/*
 * Mutable holder for a user id, an int record flag and an int where-type code; the constructor
 * sets all three and each setter replaces one of them.
 */
package com.app.model.request;

public class UserInfoRequest {

	private String uid;
	private int isRecord;

	/**
	 * A plain int with no range check, so any value is accepted, not only the 0 to 5 codes of
	 * UserInfoRequest$UserInfoReqWhereType.
	 */
	private int whereType;

	public UserInfoRequest(String uid, int isRecord, int whereType) {
		super();
		this.uid = uid;
		this.isRecord = isRecord;
		this.whereType = whereType;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getIsRecord() {
		return isRecord;
	}

	public void setIsRecord(int isRecord) {
		this.isRecord = isRecord;
	}

	public int getWhereType() {
		return whereType;
	}

	public void setWhereType(int whereType) {
		this.whereType = whereType;
	}
}
