/*
 * Profile update request body that holds profile fields with no logic of its own. Most numeric
 * fields are boxed Integer, so anything not set stays null. Only the blood type and diploma
 * getters turn null into 0; every other getter returns the stored value or null.
 */
package com.app.model.request;

import com.app.model.Area;
import com.app.model.CareAbout;
import com.app.model.MatcherInfo;

import java.util.ArrayList;

/**
 * 
 * Explain: 更新用户信息
 */
public class UploadMyInfoRequest {

    /**
     * Birthday, height and weight are free-form strings, so their format is whatever the caller
     * supplies.
     */
    private String birthday; // 生日
    private String height; // 身高
    private String weight; // 体重

    /**
     * Lists of integer codes, stored by reference, so later changes by the caller show up in the
     * request.
     */
    private ArrayList<Integer> listHobby; // 爱好
    private ArrayList<Integer> listDisposition; // 性格

    /**
     * Both areas are object references, shared with the caller rather than copied.
     */
    private Area area; // 城市
    private Area nativePlace; // 籍贯
    /**
     * Nested criteria object, also stored by reference.
     */
    private MatcherInfo matcherInfo; // 我要择偶的信息
    private CareAbout careAbout;

    /**
     * Boxed Integer fields default to null, whereas int fields would default to 0; that difference
     * is what the getters below rely on.
     */
    private Integer diploma; // 学历
    private Integer bloodType; // 血型
    private Integer charm;
    private Integer work;
    private Integer income;
    private Integer maritalStatus;
    private Integer houseStatus;
    private Integer yiDiLian; // 是否异地恋
    private Integer iLikeType;

    private Integer premaritalSex; // 可以接受婚前性行为
    private Integer parentsLiveWith; // 是否能接受与父母同住
    private Integer childStatus; // 有子女状态
    private String nickName;
    private String monologue; // 独白
    private Integer constellationId;// 星座
	
	
	public String getMonologue() {
		return monologue;
	}

	public void setMonologue(String monologue) {
		this.monologue = monologue;
	}

	public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public ArrayList<Integer> getListHobby() {
		return listHobby;
	}

	public void setListHobby(ArrayList<Integer> listHobby) {
		this.listHobby = listHobby;
	}

	public ArrayList<Integer> getListDisposition() {
		return listDisposition;
	}

	public void setListDisposition(ArrayList<Integer> listDisposition) {
		this.listDisposition = listDisposition;
	}

	public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public Area getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(Area nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Unboxes with null mapped to 0, so an unset blood type and a stored 0 look the same to
     * callers.
     */
    public int getBloodType() {
        return bloodType == null ? 0 : bloodType;
    }

    public void setBloodType(Integer bloodType) {
        this.bloodType = bloodType;
    }

    /**
     * Same null-to-0 mapping as getBloodType, here applied to diploma.
     */
    public int getDiploma() {
        return diploma == null ? 0 : diploma;
    }

    public void setDiploma(Integer diploma) {
        this.diploma = diploma;
    }

    /**
     * Returns null when unset. Assigning the result to an int unboxes it and throws
     * NullPointerException, and the same holds for the other Integer getters below.
     */
    public Integer getWork() {
        return work;
    }

    public void setWork(Integer work) {
        this.work = work;
    }

    public Integer getIncome() {
        return income;
    }

    public void setIncome(Integer income) {
        this.income = income;
    }

    public Integer getCharm() {
        return charm;
    }

    public void setCharm(Integer charm) {
        this.charm = charm;
    }

    public Integer getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(Integer maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public Integer getHouseStatus() {
        return houseStatus;
    }

    public void setHouseStatus(Integer houseStatus) {
        this.houseStatus = houseStatus;
    }

    public Integer getYiDiLian() {
        return yiDiLian;
    }

    public void setYiDiLian(Integer yiDiLian) {
        this.yiDiLian = yiDiLian;
    }

    public Integer getiLikeType() {
        return iLikeType;
    }

    /**
     * Accepts null, which leaves the field unset just like the other Integer setters.
     */
    public void setiLikeType(Integer iLikeType) {
        this.iLikeType = iLikeType;
    }

    public Integer getPremaritalSex() {
        return premaritalSex;
    }

    public void setPremaritalSex(Integer premaritalSex) {
        this.premaritalSex = premaritalSex;
    }

    public Integer getParentsLiveWith() {
        return parentsLiveWith;
    }

    public void setParentsLiveWith(Integer parentsLiveWith) {
        this.parentsLiveWith = parentsLiveWith;
    }

    public Integer getChildStatus() {
        return childStatus;
    }

    public void setChildStatus(Integer childStatus) {
        this.childStatus = childStatus;
    }

    public MatcherInfo getMatcherInfo() {
        return matcherInfo;
    }

    public void setMatcherInfo(MatcherInfo matcherInfo) {
        this.matcherInfo = matcherInfo;
    }

    /**
     * Returns null until setConstellationId has been called once.
     */
    public Integer getConstellationId() {
        return constellationId;
    }

    /**
     * Takes a primitive int, so unlike the other Integer setters it cannot be given null; once
     * set, the value cannot be cleared through this method.
     */
    public void setConstellationId(int constellationId) {
        this.constellationId = constellationId;
    }

    public CareAbout getCareAbout() {
        return careAbout;
    }

    /**
     * Stored by reference, like the other object fields.
     */
    public void setCareAbout(CareAbout careAbout) {
        this.careAbout = careAbout;
    }
}
