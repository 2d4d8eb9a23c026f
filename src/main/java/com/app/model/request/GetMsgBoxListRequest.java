package com.app.model.request;

/**
 * Explain: 信箱列表
 */
public class GetMsgBoxListRequest {

	private int pageNum;// 页码
	private int pageSize;// 每页条数

	public GetMsgBoxListRequest(int pageNum, int pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
