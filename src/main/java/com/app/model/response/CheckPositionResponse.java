package com.app.model.response;

import com.app.model.Area;

public class CheckPositionResponse {

	private Area area;// 当前定位所在地区

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
	}

}
