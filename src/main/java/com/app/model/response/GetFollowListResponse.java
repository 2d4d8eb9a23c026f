package com.app.model.response;

import com.app.model.Search;

import java.util.ArrayList;

public class GetFollowListResponse {

	private int totalCount;
	private int pageSize;
	private int pageNum;
	private ArrayList<Search> listFollow;// 关注列表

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

	public ArrayList<Search> getListFollow() {
		return listFollow;
	}

	public void setListFollow(ArrayList<Search> listFollow) {
		this.listFollow = listFollow;
	}

}
