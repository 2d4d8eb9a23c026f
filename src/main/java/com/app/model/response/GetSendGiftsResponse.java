package com.app.model.response;

import com.app.model.MyGift;

import java.util.List;

public class GetSendGiftsResponse {

	private int count;// 送出的礼物数
	private List<MyGift> list;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<MyGift> getList() {
		return list;
	}

	public void setList(List<MyGift> list) {
		this.list = list;
	}

}
