/*
 * Request body naming the users whose messages are deleted, with a type that defaults to 1.
 */
package com.app.model.request;

import com.base.util.text.StringUtils;

import java.util.ArrayList;

public class DeleteMsgRequest {
	private ArrayList<String> listUid;
	private int type = 1;

	/**
	 * A null or empty id leaves listUid null rather than an empty list; otherwise the list holds
	 * exactly that id and type stays 1.
	 */
	public DeleteMsgRequest(String sendUserId) {
		if (!StringUtils.isEmpty(sendUserId)) {
			listUid = new ArrayList<String>();
			listUid.add(sendUserId);
		}
	}

	public DeleteMsgRequest(int type, ArrayList<String> listUid) {
		this.type = type;
		this.listUid = listUid;
	}

	public ArrayList<String> getListUid() {
		return listUid;
	}

	public void setListUid(ArrayList<String> listUid) {
		this.listUid = listUid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
