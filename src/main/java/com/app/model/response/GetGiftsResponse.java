package com.app.model.response;

import com.app.model.Gift;

import java.util.List;

public class GetGiftsResponse {

	private List<Gift> list;// 礼物列表
	private int diamondCount;// 钻石余额

	public List<Gift> getList() {
		return list;
	}

	public void setList(List<Gift> list) {
		this.list = list;
	}

	public int getDiamondCount() {
		return diamondCount;
	}

	public void setDiamondCount(int diamondCount) {
		this.diamondCount = diamondCount;
	}

}
