package com.app.model.request;

/**
 * Explain: 修改红娘资料
 */
public class ModifyDatingTextRequest {

	private String character;// 性格
	private String quality;// 品质
	private String name;// 姓名
	private String nativePlace;// 老家
	private String area;// 现住地
	private String work;// 职业
	private String unit;// 工作单位

	public ModifyDatingTextRequest(String character, String quality, String name, String nativePlace, String area, String work, String unit) {
		this.character = character;
		this.quality = quality;
		this.name = name;
		this.nativePlace = nativePlace;
		this.area = area;
		this.work = work;
		this.unit = unit;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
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

}
