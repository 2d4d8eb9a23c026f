/*
 * Wraps a list of MsgBoxId values for a batch update. The list is stored by reference, not copied.
 */
package com.app.model.request;

import com.app.model.MsgBoxId;

import java.util.List;

/**
 * 批量更新标准问题用户信息
 */
public class UpdateQaMsgBoxRequest {

	public List<MsgBoxId> getListId() {
		return listId;
	}

	public void setListId(List<MsgBoxId> listId) {
		this.listId = listId;
	}

	public UpdateQaMsgBoxRequest(List<MsgBoxId> listId) {
		this.listId = listId;
	}

	private List<MsgBoxId> listId;

}
