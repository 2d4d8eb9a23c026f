package com.app.model.response;

import com.app.model.SeeMe;

import java.util.ArrayList;

public class GetSeeMeListResponse {

	private int totalCount;
	private int pageSize;
	private int pageNum;
	private ArrayList<SeeMe> listSeeMe;// 谁看过我列表

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public ArrayList<SeeMe> getListSeeMe() {
		return listSeeMe;
	}

	public void setListSeeMe(ArrayList<SeeMe> listSeeMe) {
		this.listSeeMe = listSeeMe;
	}

}
