package com.app.model.response;

import com.app.model.Notice;

import java.util.ArrayList;

public class GetMsgNoticeResponse {

	private int totalCount;
	private ArrayList<Notice> listNotice;// 通知列表

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public ArrayList<Notice> getListNotice() {
		return listNotice;
	}

	public void setListNotice(ArrayList<Notice> listNotice) {
		this.listNotice = listNotice;
	}

}
