package com.app.model;

import java.io.Serializable;

/**
 * 择偶条件
 */
public class MatcherInfo implements Serializable {

	private static final long serialVersionUID = -4210319976081926170L;

	private Area area;// 地区

	private int minAge;// 最小年龄

	private int maxAge;// 最大年龄

	private int minHeight;// 最低身高

	private int maxHeight;// 最高身高

	private int minimumDiploma;// 最低学历

	private int income;// 收入

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
	}

	public int getMinAge() {
		return minAge;
	}

	public void setMinAge(int minAge) {
		this.minAge = minAge;
	}

	public int getMaxAge() {
		return maxAge;
	}

	public void setMaxAge(int maxAge) {
		this.maxAge = maxAge;
	}

	public int getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(int minHeight) {
		this.minHeight = minHeight;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public int getMinimumDiploma() {
		return minimumDiploma;
	}

	public void setMinimumDiploma(int minimumDiploma) {
		this.minimumDiploma = minimumDiploma;
	}

	public int getIncome() {
		return income;
	}

	public void setIncome(int income) {
		this.income = income;
	}
}
