package com.app.model.request;

/**
 * Explain: 好友消息列表
 */
public class GetFriendMsgRequest {

	private int pageNum;// 页码
	private int pageSize;// 每页条数

	public GetFriendMsgRequest(int pageNum, int pageSize) {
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
