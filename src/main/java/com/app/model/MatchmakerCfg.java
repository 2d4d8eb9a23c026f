package com.app.model;

import java.io.Serializable;

/**
 * 红娘配置
 */
public class MatchmakerCfg implements Serializable {

	private static final long serialVersionUID = 2110019322108044641L;

	private String name;// 姓名

	private String work;// 职业

	private String unit;// 工作单位

	private String area;// 现住地

	private String nativePlace;// 老家

	private String character;// 性格

	private String quality;// 品质

	private int serviceCondition;// 服务条件

	private String serviceResult;// 服务结果

	private int isMatchmakerQa;// 是否做过红娘问答 1是 0否

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWork() {
		return work;
	}

	public void setWork(String work) {
		this.work = work;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public int getServiceCondition() {
		return serviceCondition;
	}

	public void setServiceCondition(int serviceCondition) {
		this.serviceCondition = serviceCondition;
	}

	public String getServiceResult() {
		return serviceResult;
	}

	public void setServiceResult(String serviceResult) {
		this.serviceResult = serviceResult;
	}

	public int getIsMatchmakerQa() {
		return isMatchmakerQa;
	}

	public void setIsMatchmakerQa(int isMatchmakerQa) {
		this.isMatchmakerQa = isMatchmakerQa;
	}
}
