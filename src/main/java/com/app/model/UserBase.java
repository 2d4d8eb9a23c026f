package com.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户基本信息
 */
public class UserBase implements Serializable {

	private static final long serialVersionUID = 3149173710067017643L;

	private String id;// 用户ID

	private String nickName;// 昵称

	private int gender;// 性别 0男 1女

	private int age;// 年龄

	private String height;// 身高

	private String income;// 收入

	private String maritalStatus;// 婚姻状况

	private Area area;// 地区

	private Image image;// 头像

	private String distance;// 距离

	private int level;// 等级

	private int isVipUser;// 是否VIP

	private int isMonthly;// 是否包月

	private int isBeanUser;// 是否金币用户

	private int isAuthentication;// 是否认证

	private int isWeiXin;// 是否有微信

	private int isVideo;// 是否有视频

	private int isLock;// 是否锁定

	private int isRead;// 是否已读

	private boolean isSayHello;// 是否已经打过招呼

	private List<UserVideo> videoViews;// 视频列表

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getIsVipUser() {
		return isVipUser;
	}

	public void setIsVipUser(int isVipUser) {
		this.isVipUser = isVipUser;
	}

	public int getIsMonthly() {
		return isMonthly;
	}

	public void setIsMonthly(int isMonthly) {
		this.isMonthly = isMonthly;
	}

	public int getIsBeanUser() {
		return isBeanUser;
	}

	public void setIsBeanUser(int isBeanUser) {
		this.isBeanUser = isBeanUser;
	}

	public int getIsAuthentication() {
		return isAuthentication;
	}

	public void setIsAuthentication(int isAuthentication) {
		this.isAuthentication = isAuthentication;
	}

	public int getIsWeiXin() {
		return isWeiXin;
	}

	public void setIsWeiXin(int isWeiXin) {
		this.isWeiXin = isWeiXin;
	}

	public int getIsVideo() {
		return isVideo;
	}

	public void setIsVideo(int isVideo) {
		this.isVideo = isVideo;
	}

	public int getIsLock() {
		return isLock;
	}

	public void setIsLock(int isLock) {
		this.isLock = isLock;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public boolean isSayHello() {
		return isSayHello;
	}

	public void setSayHello(boolean isSayHello) {
		this.isSayHello = isSayHello;
	}

	public List<UserVideo> getVideoViews() {
		return videoViews;
	}

	public void setVideoViews(List<UserVideo> videoViews) {
		this.videoViews = videoViews;
	}
}
