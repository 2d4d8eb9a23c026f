package com.app.model.request;

import com.app.model.Area;

/**
 * Explain: 缘分列表
 */
public class GetYuanfenRequest {

	private Area area;// 地区
	private int pageNum;// 页码
	private int pageSize;// 每页条数

	public GetYuanfenRequest(Area area, int pageNum, int pageSize) {
		this.area = area;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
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
