package com.app.model.request;

/**
 * Explain: 最近联系人列表
 */
public class GetRecentContactRequest {

	private int pageNum;// 页码
	private int pageSize;// 每页条数

	public GetRecentContactRequest(int pageNum, int pageSize) {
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
