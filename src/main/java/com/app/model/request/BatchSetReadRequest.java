package com.app.model.request;

import java.util.List;

/**
 * 批量设置消息已读
 */
public class BatchSetReadRequest {

	private List<String> listUid;

	public BatchSetReadRequest(List<String> listUid) {
		this.listUid = listUid;
	}

	public List<String> getListUid() {
		return listUid;
	}

	public void setListUid(List<String> listUid) {
		this.listUid = listUid;
	}

}
